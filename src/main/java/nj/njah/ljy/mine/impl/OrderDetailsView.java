/*
 * Callbacks for the order details screen: order data, a network failure signal and a loading
 * success flag. It also has three payment callbacks, each carrying a different provider's model:
 * LianLianPayModel, WXPayModel or ZFBPayModel. An implementer must handle all six even if it uses
 * only one payment route.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.home.model.LianLianPayModel;
import nj.njah.ljy.mall.model.WXPayModel;
import nj.njah.ljy.mall.model.ZFBPayModel;
import nj.njah.ljy.mine.model.OrderDetailsModel;

public interface OrderDetailsView {
    /** 订单详情 */
    void onGetOrderDetailsData(OrderDetailsModel model);
    /** 网络异常 */
    void onNetLoadingFail();
    /** 数据加载 */
    void onGetDataLoading(boolean isSuccess);

    /** 获取ll*/
    void onGetRechargePay(LianLianPayModel model);
    /** 获取微信*/
    void onGetRechargeWXPay(WXPayModel model);
    /** 获取支付宝*/
    void onGetRechargeZFBPay(ZFBPayModel model);

}
