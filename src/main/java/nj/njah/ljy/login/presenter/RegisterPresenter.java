/*
 * Drives a registration screen. sendCode requests a verification code and, after a 200 reply,
 * starts a countdown on the given button. checkPhoneCode verifies the entered code, and goRegister
 * submits phone, password, invite code and channel. Each request starts from UrlConfig's common
 * map and goes through the NetWorks singleton; on reply it either calls the RegisterView or toasts
 * the server message. Failed requests show a fixed error toast. The view has to be attached with
 * setRegisterView before replies arrive, and detachView clears it.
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
import nj.njah.ljy.login.impl.RegisterView;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.widget.CountDownButton;

public class RegisterPresenter extends BasePresenter {


    /**
     * Set by setRegisterView, cleared by detachView, and used without a check in the goRegister
     * and checkPhoneCode replies.
     */
    RegisterView registerView;


    public RegisterPresenter(Context context) {
        super(context);
    }

    public void setRegisterView(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    protected void detachView() {
        // A reply that lands after this throws on the null view inside onNext, and the catch there
        // only prints the stack trace.
        registerView = null;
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
                                // Only a 200 reply creates and starts a CountDownButton. The view
                                // is not told that a code was sent.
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
        map.put("inviterId", inviteCode);
        // The channel is read from the application singleton when the request is built. The invite
        // code is sent under the key inviterId.
        map.put("channel", BaseApplication.getInstance().channelName);
        NetWorks.getInstance().getRegister(context, map,
                new MyObserver<LoginModel>() {
                    @Override
                    public void onNext(LoginModel baseModel) {
                        try {
                            if (200 == baseModel.getCode()) {
                                registerView.onGetRegister(baseModel);
                            } else if (401 == baseModel.getCode() || 403 == baseModel.getCode()) {
                                // Codes 401 and 403 go to onGetRegister like 200, so the view must
                                // inspect getCode. For example, a 500 reply instead shows its
                                // message as a toast.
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


    /*
     * 验证验证码
     * */
    public void checkPhoneCode(Context context, String phone, String code) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("phone", phone);
        // The code parameter is sent under the key userCode.
        map.put("userCode", code);
        NetWorks.getInstance().checkPhoneCode(context, map,
                new MyObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        try {
                            // Unlike RegisterOrLoginPresenter, only 200 reaches onGetCheckCode
                            // here; a 202 reply becomes a toast.
                            if (200 == baseModel.getCode()) {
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

}
