/*
 * Callbacks that MallCheckStandPresenter drives. They carry a loading flag (false when loading
 * starts, true once the order answer arrives), a network-failure signal, the order model and one
 * result for each payment request.
 */
package nj.njah.ljy.mall.impl;

import nj.njah.ljy.home.model.LianLianPayModel;
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;
import nj.njah.ljy.mall.model.WXPayModel;
import nj.njah.ljy.mall.model.ZFBPayModel;

public interface MallCheckStandView {
    void onGetDataLoading(boolean isSuccess);
    void onNetLoadingFail();
    void onMallOrderData(MallOrderCheckStandModel model);
    void onPayMallOrderData(LianLianPayModel model);
    void onPayMallOrderZFBData(ZFBPayModel model);
    void onPayMallOrderWXData(WXPayModel model);
}
