/*
 * Backs a combined register-or-login screen with four requests: checkPhone asks whether a phone is
 * registered, checkPhoneCode verifies an entered code, sendCode requests a code and starts a
 * countdown on the button, and goRegister creates an account. Each call builds parameters on
 * UrlConfig's common map and sends through the NetWorks singleton. In onNext, selected codes are
 * passed to the RegisterOrLoginView, any other code becomes a toast of the server message, and a
 * failed request shows a fixed error toast. Non-200 codes also reach the view, so its callbacks
 * must read getCode to tell outcomes apart. setRegisterView must come before any reply, and
 * detachView clears the view.
 */
package nj.njah.ljy.login.presenter;

import android.content.Context;
import android.widget.Button;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.login.impl.RegisterOrLoginView;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.widget.CountDownButton;

public class RegisterOrLoginPresenter extends BasePresenter {

    /**
     * Set only through setRegisterView and cleared by detachView. Every reply handler below calls
     * it without a null check.
     */
    RegisterOrLoginView registerView;


    public RegisterOrLoginPresenter(Context context) {
        super(context);
    }

    public void setRegisterView(RegisterOrLoginView registerView) {
        this.registerView = registerView;
    }

    @Override
    protected void detachView() {
        // A reply that lands after this finds the field null. The call on it throws, and the
        // surrounding catch prints the stack trace and drops the result.
        registerView = null;
    }

    /*
     * 检查用户手机号是否被注册
     * */
    public void checkPhone(Context context, String phone) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("phone", phone);
        NetWorks.getInstance().checkPhone(context, map,
                new MyObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        // A null reply makes getCode throw. The catch prints the stack trace, and
                        // nothing reaches the user or the view.
                        try {
                            if (200 == baseModel.getCode()) {
                                registerView.onGetCheckPhone(baseModel);
                            } else if (402 == baseModel.getCode()) {
                                // A 402 reply is forwarded exactly like 200 rather than toasted,
                                // so onGetCheckPhone receives both and must branch on getCode
                                // itself.
                                registerView.onGetCheckPhone(baseModel);
                            } else {
                                ToastManager.showToast(context, baseModel.getMsg());
                            }
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures never reach the view; only the fixed error toast is
                        // shown.
                        ToastManager.showToast(context, "访问错误");
                    }
                });
    }

    /*
     * 验证验证码
     * */
    public void checkPhoneCode(Context context, String phone, String userCode) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("phone", phone);
        // The entered code is sent under the key userCode.
        map.put("userCode", userCode);
        NetWorks.getInstance().checkPhoneCode(context, map,
                new MyObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        try {
                            if (200 == baseModel.getCode()) {
                                registerView.onGetCheckCode(baseModel);
                            } else if (202 == baseModel.getCode()) {
                                // A 202 reply is also handed to onGetCheckCode instead of a toast.
                                // For example, a reply with code 500 only shows its message, while
                                // 200 and 202 both reach the view.
                                registerView.onGetCheckCode(baseModel);
                            } else {
                                ToastManager.showToast(context, baseModel.getMsg());
                            }
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.showToast(context, "访问错误");
                    }
                });
    }

    /*
     * 发送验证码
     * */
    public void sendCode(Context context, String phone, String type, Button getCodeBtn) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("phone", phone);
        map.put("type", type);
        NetWorks.getInstance().getRegisterCode(context, map,
                new MyObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        try {
                            if (200 == baseModel.getCode()) {
                                // The countdown is created and started only after a 200 reply,
                                // with a new CountDownButton on each success. Other codes leave
                                // the button untouched and show the server message.
                                CountDownButton countDownButton = new CountDownButton(60000, 1000, context, getCodeBtn, 1);
                                countDownButton.start();
                            } else {
                                ToastManager.showToast(context, baseModel.getMsg());
                            }
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.showToast(context, "访问错误");
                    }
                });
    }

    /**
     * 注册
     */
    public void goRegister(Context context, String phone, String pwd, String inviteCode) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("phone", phone);
        map.put("password", pwd);
        // The invite code is sent under the key inviterId. The channel is read from the
        // application singleton's channelName field at call time.
        map.put("inviterId", inviteCode);
        map.put("channel", BaseApplication.getInstance().channelName);
        NetWorks.getInstance().getRegister(context, map,
                new MyObserver<LoginModel>() {
                    @Override
                    public void onNext(LoginModel baseModel) {
                        try {
                            if (200 == baseModel.getCode()) {
                                registerView.onGetRegister(baseModel);
                            } else if (401 == baseModel.getCode() || 403 == baseModel.getCode()) {
                                // Codes 401 and 403 also reach onGetRegister, so the view gets
                                // three distinct codes through one callback. Any other non-200
                                // code ends as a toast.
                                registerView.onGetRegister(baseModel);
                            } else {
                                ToastManager.showToast(context, baseModel.getMsg());
                            }
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.showToast(context, "访问错误");
                    }
                });
    }
}
