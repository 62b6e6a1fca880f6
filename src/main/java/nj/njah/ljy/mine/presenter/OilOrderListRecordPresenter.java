/*
 * Loads a page of order records for one oil card and passes them through onGetOrderListData to the
 * same OrderListView interface that OilOrderListPresenter uses. The card id is sent under the key
 * cardId along with the page number. Unlike the other order requests here, no user token is added.
 * Replies with code 200 go to the view, other codes show the server's message, and failures show a
 * fixed toast.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mine.impl.OrderListView;
import nj.njah.ljy.mine.model.OrderListModel;

public class OilOrderListRecordPresenter extends BasePresenter {
    /**
     * Set by setOrderListView and cleared by detachView.
     */
    private OrderListView orderListView;

    public void setOrderListView(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    public OilOrderListRecordPresenter(Context context) {
        super(context);
    }

    public void getOrderListData(final Context context, String oilCardId, int currPage) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("cardId", oilCardId);
        map.put("currPage", "" + currPage);

        NetWorks.getInstance().getOilOrderRecordList(context, map, new MyObserver<OrderListModel>() {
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
