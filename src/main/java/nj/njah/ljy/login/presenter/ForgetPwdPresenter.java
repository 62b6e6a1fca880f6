/*
 * Drives the forgotten-password screen. sendCode asks for a verification code for a phone and, on
 * a 200 reply, starts a countdown on the given button. getSetLoginPwd submits phone, new password
 * and code, and hands a 200 reply to the attached ForgetPwdView. Both methods build their
 * parameters on UrlConfig's common map and send through the NetWorks singleton. Any other code is
 * shown as a toast of the server message, and a failed request shows a fixed error toast.
 * setForgetPwdView must run before getSetLoginPwd's reply arrives, and detachView clears the view.
 */
package nj.njah.ljy.login.presenter;

import android.content.Context;
import android.widget.Button;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.login.impl.ForgetPwdView;
import nj.njah.ljy.widget.CountDownButton;

public class ForgetPwdPresenter extends BasePresenter {

    ForgetPwdView forgetPwdView;

    public void setForgetPwdView(ForgetPwdView forgetPwdView) {
        this.forgetPwdView = forgetPwdView;
    }

    public ForgetPwdPresenter(Context context) {
        super(context);
    }

    @Override
    protected void detachView() {
        // A reply that arrives after this makes the view call in getSetLoginPwd throw on null. The
        // catch there only prints the stack trace and drops the result.
        forgetPwdView = null;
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
                        // A null reply makes getCode throw here. The catch prints the stack trace,
                        // and the user sees neither a toast nor a countdown.
                        try {
                            if (200 == baseModel.getCode()) {
                                // A new CountDownButton is built and started for each successful
                                // send. Other codes never touch the button and only show the
                                // server message.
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

    /*
     *设置登录密码
     * */
    public void getSetLoginPwd(Context context, String phone, String password, String userCode) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("phone", phone);
        map.put("password", password);
        // The verification code travels in the same request as the new password, under the key
        // userCode.
        map.put("userCode", userCode);

        NetWorks.getInstance().getSetLoginPwd(context, map,
                new MyObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        try {
                            if (200 == baseModel.getCode()) {
                                // Only code 200 reaches the view, so onGetForgetPwd only ever sees
                                // success; every other code ends at a toast.
                                forgetPwdView.onGetForgetPwd(baseModel);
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
