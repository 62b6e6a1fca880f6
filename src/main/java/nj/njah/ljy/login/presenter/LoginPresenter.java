/*
 * Sends a phone-and-password login and routes the reply. It adds both values to the common request
 * parameters, calls NetWorks.getLogin, hands code-200 replies to the attached LoginView and shows
 * any other reply's message as a toast. The view is set through setLoginView and cleared by
 * detachView.
 */
package nj.njah.ljy.login.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.login.impl.LoginView;
import nj.njah.ljy.login.model.LoginModel;

/**
 * Presenter for the phone and password login.
 */
public class LoginPresenter extends BasePresenter {

    LoginView loginView;

    public LoginPresenter(Context context) {
        super(context);
    }

    public void setLoginView(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    protected void detachView() {
        loginView = null;
    }

    /*
     * 登录
     * */
    public void goLogin(Context context, String phone, String pwd) {
        // Starts from UrlConfig's common map, so the shared parameters travel with the phone and
        // password.
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("phone", phone);
        map.put("password", pwd);
        NetWorks.getInstance().getLogin(context, map,
                new MyObserver<LoginModel>() {
                    @Override
                    public void onNext(LoginModel loginModel) {
                        // Any exception during handling, for example from a null reply or an unset
                        // view, is printed and not rethrown, so the screen gets no callback.
                        try {
                            if (200 == loginModel.getCode()) {
                                loginView.onGetLoginData(loginModel);
                            } else {
                                ToastManager.showToast(context, loginModel.getMsg());
                            }
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reported through onError give one fixed toast, not the reply's
                        // message.
                        ToastManager.showToast(context, "访问错误");
                    }
                });
    }
}
