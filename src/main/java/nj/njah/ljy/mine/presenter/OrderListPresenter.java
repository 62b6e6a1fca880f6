/*
 * Adds a two-argument shortcut to the inherited paged order request that always passes -1, the
 * value the order tab activities use for 全部.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

/**
 * 我的订单列表
 */

public class OrderListPresenter extends OilOrderListPresenter {

    public OrderListPresenter(Context context) {
        super(context);
    }

    /**
     * 获取一页订单，不按状态筛选
     */
    public void getOrderListData(final Context context, int currPage) {
        getOrderListData(context, currPage, -1);
    }
}
