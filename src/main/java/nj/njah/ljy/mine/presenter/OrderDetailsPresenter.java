/*
 * Loads order details and requests payment parameters for account and fuel-card recharges,
 * delivering the results to an OrderDetailsView. Each request method starts from UrlConfig's
 * common parameter map, adds the user token and its own fields, and passes the map to a NetWorks
 * call. That call's MyObserver hands the parsed model to the view on a success code, or shows the
 * server message as a toast otherwise. The view must be set through setOrderDetailsView before any
 * request runs, and detachView clears it, so callbacks that arrive afterwards find a null view.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.home.model.LianLianPayModel;
import nj.njah.ljy.mall.model.WXPayModel;
import nj.njah.ljy.mall.model.ZFBPayModel;
import nj.njah.ljy.mine.impl.OrderDetailsView;
import nj.njah.ljy.mine.model.OrderDetailsModel;

public class OrderDetailsPresenter extends BasePresenter {
    /**
     * Receiver for every callback; null until setOrderDetailsView is called and null again after
     * detachView.
     */
    private OrderDetailsView orderDetailsView;

    public void setOrderDetailsView(OrderDetailsView orderDetailsView) {
        this.orderDetailsView = orderDetailsView;
    }

    public OrderDetailsPresenter(Context context) {
        super(context);
    }

    @Override
    protected void detachView() {
        orderDetailsView = null;
    }


    /**
     * Tells the view that loading has started; getOrderDetailsData later reports true once a
     * response arrives, so the two calls bracket one load.
     */
    public void initLoadingView() {
        orderDetailsView.onGetDataLoading(false);
    }

    /**
     * 获取订单详情数据
     *
     * @param context
     */
    public void getOrderDetailsData(final Context context, String orderNo) {
        // orderNo is concatenated with an empty string, so a null order number is sent as the text
        // "null" instead of throwing.
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("orderNo", "" + orderNo);
        NetWorks.getInstance().getOrderDetails(context, map, new MyObserver<OrderDetailsModel>() {
            @Override
            public void onNext(OrderDetailsModel model) {
                try {
                    // Only code 200 counts as success here; any other code shows the server's
                    // message. The loading flag is set back to true in both cases.
                    if (200 == model.getCode()) {
                        orderDetailsView.onGetOrderDetailsData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                    orderDetailsView.onGetDataLoading(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
                // Unlike onNext, the error path checks for a detached view before reporting the
                // failure.
                if (orderDetailsView != null) {
                    orderDetailsView.onNetLoadingFail();
                }
            }
        });
    }

    /**
     * 获取账户充值支付数据
     *
     * @param context
     */
    public void getRechargePay(final Context context, String id, int type, int payType) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        // chnl is always "0"; type and payType are sent as decimal strings, e.g. payType 2 becomes
        // "2".
        map.put("chnl", "0");
        map.put("id", "" + id);
        map.put("type", "" + type);
        map.put("payType", "" + payType);
        NetWorks.getInstance().getRechargePay(context, map, new MyObserver<LianLianPayModel>() {
            @Override
            public void onNext(LianLianPayModel model) {
                try {
                    // Payment responses accept 201 as well as 200 as success, and neither branch
                    // touches the loading state.
                    if (200 == model.getCode() ||
                            201 == model.getCode()) {
                        orderDetailsView.onGetRechargePay(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }


    /**
     * 获取支付宝充值加油卡
     *
     * @param context
     */
    public void getRechargeOilZFBPay(final Context context, String id, int type, int payType) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        // Same parameter set as getRechargePay; only the NetWorks endpoint differs, and the result
        // arrives as a ZFBPayModel through onGetRechargeZFBPay.
        map.put("chnl", "0");
        map.put("id", "" + id);
        map.put("type", "" + type);
        map.put("payType", "" + payType);
        NetWorks.getInstance().getRechargeOilZFBPay(context, map, new MyObserver<ZFBPayModel>() {
            @Override
            public void onNext(ZFBPayModel model) {
                try {
                    if (200 == model.getCode() ||
                            201 == model.getCode()) {
                        orderDetailsView.onGetRechargeZFBPay(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }


    /**
     * 获取微信充值加油卡
     *
     * @param context
     */
    public void getRechargeOilWXPay(final Context context, String id, int type, int payType) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        // Same parameters again, sent to getRechargeOilWXPay and delivered as a WXPayModel.
        map.put("chnl", "0");
        map.put("id", "" + id);
        map.put("type", "" + type);
        map.put("payType", "" + payType);
        NetWorks.getInstance().getRechargeOilWXPay(context, map, new MyObserver<WXPayModel>() {
            @Override
            public void onNext(WXPayModel model) {
                try {
                    if (200 == model.getCode() ||
                            201 == model.getCode()) {
                        orderDetailsView.onGetRechargeWXPay(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }
}
