/*
 * A single callback that receives the coupon list model for display.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.CouponsListModel;

public interface CouponsListView {

    /** 优惠券列表*/
    void onGetCouponsData(CouponsListModel model);
}
