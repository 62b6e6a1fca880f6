/*
 * Loads a single mall order's details by id and drives both the data and the loading state of a
 * MallOrderDetailsView. initLoadingView sets the view's loading flag to false. A successful reply
 * with code 200 delivers the order first and then sets the flag to true, while a non-200 code only
 * shows the server's message and leaves the flag unchanged. A request failure shows a fixed toast
 * and, if a view is still attached, calls onNetLoadingFail.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;
import nj.njah.ljy.mine.impl.MallOrderDetailsView;

/**
 * 商城订单详情
 */

public class MallOrderDetailsPresenter extends BasePresenter {
    /**
     * Package-private field, set by setMallOrderDetailsView and cleared by detachView.
     */
    MallOrderDetailsView mallOrderDetailsView;

    public MallOrderDetailsPresenter(Context context) {
        super(context);
    }

    public void setMallOrderDetailsView(MallOrderDetailsView mallOrderDetailsView) {
        this.mallOrderDetailsView = mallOrderDetailsView;
    }

    public void getMallOrderDetailsInfo(final Context context, String id) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("id", id);
        // No token is added; only the common parameters and the order id are sent.
        NetWorks.getInstance().getLookMallOrder(context, map, new MyObserver<MallOrderCheckStandModel>() {
            @Override
            public void onNext(MallOrderCheckStandModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallOrderDetailsView.onMallOrderDetailsData(model);
                        mallOrderDetailsView.onGetDataLoading(true);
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
                if (mallOrderDetailsView != null) {
                    mallOrderDetailsView.onNetLoadingFail();
                }
            }
        });
    }

    /**
     * Needs an attached view, because it calls the view directly without a null check.
     */
    public void initLoadingView(){
        mallOrderDetailsView.onGetDataLoading(false);
    }

    @Override
    protected void detachView() {
        mallOrderDetailsView = null;
    }
}
