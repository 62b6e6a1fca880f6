/*
 * Receives three results from a presenter, a FreeReceiveOilModel, a MallOrderModel and a
 * MallOneAddress, each through its own callback.
 */
package nj.njah.ljy.mall.impl;

import nj.njah.ljy.mall.model.FreeReceiveOilModel;
import nj.njah.ljy.mall.model.MallOneAddress;
import nj.njah.ljy.mall.model.MallOrderModel;

public interface FreeReceiveOilView {
    void onGetFreeReceiveOilData(FreeReceiveOilModel model);
    void onMallOrderData(MallOrderModel model);
    void onMallActualData(MallOneAddress model);
}
