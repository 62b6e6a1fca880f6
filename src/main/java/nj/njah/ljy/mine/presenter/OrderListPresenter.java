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
 * 我的订单列表
 */

public class OrderListPresenter extends BasePresenter {
    private OrderListView orderListView;

    public OrderListPresenter(Context context) {
        super(context);
    }

    public void setOrderListView(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    /**
     * 获取一页订单，不按状态筛选
     */
    public void getOrderListData(final Context context, int currPage) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("currPage", "" + currPage);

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
