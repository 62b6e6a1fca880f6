/*
 * Loads one page of the user's coupons filtered by status and hands the result to a
 * CouponsListView. The page number and status are sent as decimal strings alongside the user
 * token. A reply with code 200 reaches onGetCouponsData, other codes show the server's message as
 * a toast, and failed requests show a fixed error toast. setCouponsListView must run before the
 * reply arrives, and detachView clears the view.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mine.impl.CouponsListView;
import nj.njah.ljy.mine.model.CouponsListModel;

/**
 * 优惠券列表
 */

public class CouponsListPresenter extends BasePresenter {
    private CouponsListView couponsListView;

    public CouponsListPresenter(Context context) {
        super(context);
    }

    public void setCouponsListView(CouponsListView couponsListView) {
        this.couponsListView = couponsListView;
    }

    /**
     * The context parameter shadows the inherited field, so the toasts in the callbacks use the
     * caller's context. For example, currPage 3 and status 1 become the strings "3" and "1"
     * through string concatenation.
     */
    public void getCouponsListData(final Context context, int currPage, int status) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("currPage", "" + currPage);
        map.put("status", "" + status);
        map.put("token", BaseApplication.getInstance().getUserToken());

        NetWorks.getInstance().getAllCouponsList(context, map, new MyObserver<CouponsListModel>() {
            @Override
            public void onNext(CouponsListModel model) {
                try {
                    if (200 == model.getCode()) {
                        couponsListView.onGetCouponsData(model);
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
        couponsListView = null;
    }
}
