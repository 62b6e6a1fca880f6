/*
 * Callbacks that RechargePresenter uses to deliver oil list, offer list, order, coupon and
 * plan-time replies to the recharge screen, plus loading and failure signals.
 */
package nj.njah.ljy.home.impl;

import nj.njah.ljy.home.model.DialogOilPlanTime;
import nj.njah.ljy.home.model.HomeModel;
import nj.njah.ljy.home.model.RechargeOrderModel;
import nj.njah.ljy.mine.model.CouponsListModel;
import nj.njah.ljy.mine.model.MineModel;

public interface RechargeView {

    void onNetLoadingFail();

    void onGetDataLoading(boolean loading);

    void onGetOilListData(MineModel model);

    void onGetRechargeList(HomeModel model);

    void onGetRecharge(RechargeOrderModel model);

    void onGetCouponsListData(CouponsListModel model);

    void onOilPlanTime(DialogOilPlanTime model);

}
