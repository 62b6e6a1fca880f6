/*
 * Callbacks that MallDetailsPresenter uses to deliver the goods details and the order returned for
 * a goods id and num.
 */
package nj.njah.ljy.mall.impl;

import nj.njah.ljy.mall.model.MallDetailsModel;
import nj.njah.ljy.mall.model.MallOrderModel;

public interface MallDetailsView {
    void onMallDetailsData(MallDetailsModel model);
    void onMallOrderData(MallOrderModel model);
}
