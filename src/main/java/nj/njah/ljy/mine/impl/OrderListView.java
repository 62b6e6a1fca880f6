/*
 * A single callback that receives the order list model for display.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.OrderListModel;

public interface OrderListView {
    /** 我的订单列表 */
    void onGetOrderListData(OrderListModel model);
}
