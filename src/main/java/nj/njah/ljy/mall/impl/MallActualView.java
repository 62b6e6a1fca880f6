/*
 * Callbacks through which a presenter hands a view a MallOrderModel and a MallOneAddress result.
 */
package nj.njah.ljy.mall.impl;

import nj.njah.ljy.mall.model.MallOneAddress;
import nj.njah.ljy.mall.model.MallOrderModel;

public interface MallActualView {
    void onMallOrderData(MallOrderModel model);
    void onMallActualData(MallOneAddress model);
}
