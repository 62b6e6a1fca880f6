/*
 * Fetches the welcome-screen data using only the common parameters and tells the WelcomeView
 * whether it can be used. A reply counts as success only when it is non-null, getHykAd is non-null
 * and the code is 200.
 */
package nj.njah.ljy.login.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.login.impl.WelcomeView;
import nj.njah.ljy.login.model.WelcomeModel;

public class WelcomePresenter extends BasePresenter {
    WelcomeView welcomeView;



    public WelcomePresenter(Context context) {
        super(context);
    }

    public void setWelcomeView(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    public void getWelcomeOpenImg(Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        NetWorks.getInstance().getWelcomeOpenImg(context, map, new MyObserver<WelcomeModel>() {
            @Override
            public void onNext(WelcomeModel data) {
                try {
                    // Any reply that lacks the ad data or has another code goes to onFailData. For
                    // example, code 200 with a null getHykAd still fails.
                    if (data!=null&&data.getHykAd()!=null&&data.getCode()==200) {
                        welcomeView.onSuccessData(data);
                    } else {
                        welcomeView.onFailData();
                    }
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }

            // On a request error neither onSuccessData nor onFailData is called, and nothing is
            // shown.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void detachView() {
        // A reply that arrives after this throws on the null view; the catch prints the stack
        // trace and drops it.
        welcomeView = null;
    }
}
