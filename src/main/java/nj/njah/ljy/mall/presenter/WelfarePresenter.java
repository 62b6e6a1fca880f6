/*
 * Loads an activity list from the find-list endpoint for a WelfareView and drives its loading
 * state. initLoadingView sends false, and a 200 answer delivers the FindModel and then sends true
 * through setLoadingView. Non-200 answers toast the server message when present without changing
 * loading state, and a network failure toasts and calls onNetLoadingFail. The view must be set
 * with setWelfareView before any call and is cleared by detachView.
 */
package nj.njah.ljy.mall.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.find.model.FindModel;
import nj.njah.ljy.mall.impl.WelfareView;

public class WelfarePresenter extends BasePresenter {
    /**
     * Dereferenced without null checks in onError, initLoadingView and setLoadingView, so these
     * must only run while a view is set.
     */
    WelfareView welfareView;
    public WelfarePresenter(Context context) {
        super(context);
    }

    public void setWelfareView(WelfareView welfareView) {
        this.welfareView = welfareView;
    }

    public void getActListData(final Context context){
        Map<String, String> map = UrlConfig.getCommonMap();
        // Sends only the common map to the find-list endpoint.
        NetWorks.getInstance().getFindList(context, map, new MyObserver<FindModel>() {
            @Override
            public void onNext(FindModel model) {
                try {
                    if (200 == model.getCode()) {
                        if (null != model) {
                            welfareView.onGetActivitiesData(model);
                        }
                        // Loading ends only after data was delivered; a non-200 answer leaves the
                        // view in its loading state.
                        setLoadingView();
                    } else {
                        if (null != model && null != model.getMsg()) {
                            ToastManager.showToast(context, model.getMsg());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
                // Reports the failure to the view in addition to the toast.
                welfareView.onNetLoadingFail();
            }
        });
    }

    /**
     * Marks loading as started. Call it before getActListData so that the later true from
     * setLoadingView follows it.
     */
    public void initLoadingView() {
        welfareView.onGetDataLoading(false);
    }

    /**
     * Marks loading as finished; getActListData calls it after a 200 answer delivers data.
     */
    public void setLoadingView() {
        welfareView.onGetDataLoading(true);
    }
    @Override
    protected void detachView() {
        welfareView = null;
    }
}
