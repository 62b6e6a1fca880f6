/*
 * A single callback that receives one load of the mall order list.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.MallOrderListModel;

public interface MallOrderView {

    /** 订单列表 */
    void onGetMallOrderData(MallOrderListModel model);
}
