/*
 * Same callback shape as the coupon list view, but used for coupon selection.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.CouponsListModel;

public interface CouponsSelectView {

    /** 优惠券选择列表*/
    void onGetCouponsData(CouponsListModel model);
}
