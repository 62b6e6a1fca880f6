/*
 * Loads a page of the user's oil card orders, optionally filtered by oilStatus, and forwards them
 * to an OrderListView. The request carries the user token and the page number. Replies with code
 * 200 reach onGetOrderListData, other codes show the server's message, and failures show a fixed
 * toast. The view is attached by setOrderListView and cleared by detachView.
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
import nj.njah.ljy.mine.impl.OrderListView;
import nj.njah.ljy.mine.model.OrderListModel;

/**
 * 油卡订单列表
 */

public class OilOrderListPresenter extends BasePresenter {
    private OrderListView orderListView;

    public OilOrderListPresenter(Context context) {
        super(context);
    }

    public void setOrderListView(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    public void getOrderListData(final Context context, int currPage, int oilStatus) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("currPage", "" + currPage);
        // A value of -1 means no oilStatus filter is sent. For example, (1, -1) sends only
        // currPage "1", while (1, 0) also sends oilStatus "0".
        if (-1 != oilStatus) {
            map.put("oilStatus", "" + oilStatus);
        }

        NetWorks.getInstance().getOrderList(context, map, new MyObserver<OrderListModel>() {
            @Override
            public void onNext(OrderListModel model) {
                try {
                    if (200 == model.getCode()) {
                        orderListView.onGetOrderListData(model);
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
        orderListView = null;
    }
}
