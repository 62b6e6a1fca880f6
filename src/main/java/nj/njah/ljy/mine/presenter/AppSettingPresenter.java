/*
 * Fetches the app version for a settings screen and passes it to an attached AppSettingView. The
 * view is set with setAppSettingView before getAppVersion is called, and detachView clears it. A
 * reply with code 200 goes to the view, any other code shows the server's message as a toast, and
 * a request failure shows a fixed error toast.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mine.impl.AppSettingView;
import nj.njah.ljy.mine.model.AppSettingModel;

/**
 * 应用设置
 */

public class AppSettingPresenter extends BasePresenter {
    /**
     * Receiver of results; it is null until setAppSettingView runs and becomes null again after
     * detachView.
     */
    private AppSettingView appSettingView;

    public AppSettingPresenter(Context context) {
        super(context);
    }

    public void setAppSettingView(AppSettingView appSettingView) {
        this.appSettingView = appSettingView;
    }

    /**
     * Sends only the common parameters, with no user token, and uses the context field inherited
     * from BasePresenter for the request and both toasts.
     */
    public void getAppVersion() {
        Map<String, String> map = UrlConfig.getCommonMap();

        NetWorks.getInstance().getAppVersion(context, map, new MyObserver<AppSettingModel>() {
            @Override
            public void onNext(AppSettingModel model) {
                try {
                    if (200 == model.getCode()) {
                        appSettingView.onGetAppVersion(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    @Override
    protected void detachView() {
        appSettingView = null;
    }
}
