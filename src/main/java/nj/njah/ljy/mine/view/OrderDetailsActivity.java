/*
 * Shows the details of one order. initView links the presenter to this view, shows the loading
 * state, reads "orderNo" from the launching intent and asks the presenter for that order. The
 * presenter then calls back onGetOrderDetailsData to fill the text views, onGetDataLoading to
 * switch between the scroll view and the loading state, and onNetLoadingFail to offer a retry.
 * orderNo is the state shared between the first request and every retry.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.home.model.LianLianPayModel;
import nj.njah.ljy.mall.model.WXPayModel;
import nj.njah.ljy.mall.model.ZFBPayModel;
import nj.njah.ljy.mine.impl.OrderDetailsView;
import nj.njah.ljy.mine.model.OrderDetailsModel;
import nj.njah.ljy.mine.presenter.OrderDetailsPresenter;

public class OrderDetailsActivity extends BasePresenterActivity<OrderDetailsPresenter> implements OrderDetailsView {

    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.oil_no_tv)
    TextView oilNoTv;
    @Bind(R.id.oil_status_tv)
    TextView oilStatusTv;
    @Bind(R.id.oil_status_ll)
    LinearLayout oilStatusLl;
    @Bind(R.id.total_money_tv)
    TextView totalMoneyTv;
    @Bind(R.id.preferential_money_tv)
    TextView preferentialMoneyTv;
    @Bind(R.id.pay_money_tv)
    TextView payMoneyTv;
    @Bind(R.id.order_no_tv)
    TextView orderNoTv;
    @Bind(R.id.place_time_tv)
    TextView placeTimeTv;
    @Bind(R.id.pay_time_tv)
    TextView payTimeTv;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.pay_way_tv)
    TextView payWayTv;
    @Bind(R.id.pay_way1_tv)
    TextView payWay1Tv;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.preferential_ll)
    LinearLayout preferentialLl;
    @Bind(R.id.package_tv)
    TextView packageTv;

    /**
     * Stays null until initView reads the intent extra, and stays null if the extra is absent; the
     * retry listener reuses whatever value was read.
     */
    String orderNo = null;

    @Override
    public OrderDetailsPresenter setPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter already receives this activity in its constructor, and is also registered
        // here as the OrderDetailsView that receives the data callbacks.
        mPresenter.setOrderDetailsView(this);
        titleManager.setTitleTxt("订单详情");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        // The loading view is shown before the request starts, so the screen shows it while
        // waiting for onGetDataLoading.
        mPresenter.initLoadingView();

        orderNo = getIntent().getStringExtra("orderNo");

        mPresenter.getOrderDetailsData(context, orderNo);
    }

    @Override
    public void onGetOrderDetailsData(OrderDetailsModel model) {
        // With no model or no hykOrder, nothing is written, and every view keeps the text and
        // visibility from the layout.
        if (model != null && model.getHykOrder() != null) {
            if (model.getHykOrder().getGoodsName() != null) {
                nameTv.setText(model.getHykOrder().getGoodsName());
            }

            // Both a null and an empty card number show the "no card added yet" placeholder
            // instead.
            if (!StringUtils.isEmpty(model.getHykOrder().getCardNo())) {//加油卡号
                oilNoTv.setText(model.getHykOrder().getCardNo());
            } else {
                oilNoTv.setText("暂未添加油卡");
            }

            // Only goodsType "1" counts as instant top-up: the discount row is hidden and the
            // package shows the formatted price. Any other value, null included, is treated as a
            // cycle package with a discount and a month count.
            if (model.getHykOrder().getGoodsType() != null && model.getHykOrder().getGoodsType().equals("1")) {
                preferentialLl.setVisibility(View.GONE);
                packageTv.setText("售价" + StringUtils.formatDouble(model.getHykOrder().getPrices()) + "元/即时充值");
            } else {
                preferentialLl.setVisibility(View.VISIBLE);

                //如果活动折扣不为空，且 活动折扣小于等于（折扣），且活动折扣不等于0   则显示活动折扣   否则显示折扣
                if (!StringUtils.isEmpty(model.getHykOrder().getActivityDiscount()) &&
                        !StringUtils.isEmpty(model.getHykOrder().getDiscount()) &&
                        Double.parseDouble(model.getHykOrder().getActivityDiscount()) <= Double.parseDouble(model.getHykOrder().getDiscount()) &&
                        Double.parseDouble(model.getHykOrder().getActivityDiscount()) != 0) {
                    // The activity discount wins only if both discounts are non-empty, it is no
                    // greater than the normal discount and it is not zero. For example, activity
                    // "9.5" against discount "9.8" gives "9.5折(活动)/" plus the cycle months. A
                    // non-empty, non-numeric discount string makes Double.parseDouble throw
                    // NumberFormatException.
                    packageTv.setText(model.getHykOrder().getActivityDiscount() + "折(活动)/" + model.getHykOrder().getCycel() + "个月");
                } else {
                    // This branch is reached whenever any of the three conditions fails, for
                    // example an activity discount of "0" or one higher than the normal discount.
                    packageTv.setText(model.getHykOrder().getDiscount() + "折/" + model.getHykOrder().getCycel() + "个月");
                }
            }

            totalMoneyTv.setText(StringUtils.formatDouble(model.getHykOrder().getAmt()) + "元");

            // The red-packet amount is prefixed with a minus sign, to show it as a deduction from
            // the total.
            preferentialMoneyTv.setText("-" + StringUtils.formatDouble(model.getHykOrder().getRedpackageAmt()));

            payMoneyTv.setText("￥" + StringUtils.formatDouble(model.getHykOrder().getOrderMoney()));

            // The order number, create time and pay time are each written only when non-null;
            // otherwise the layout text stays.
            if (model.getHykOrder().getOrderNo() != null) {
                orderNoTv.setText(model.getHykOrder().getOrderNo());
            }

            if (model.getHykOrder().getCreateDateStr() != null) {
                placeTimeTv.setText(model.getHykOrder().getCreateDateStr() + "");
            }

            if (model.getHykOrder().getPayDateStr() != null) {
                payTimeTv.setText(model.getHykOrder().getPayDateStr() + "");
            }

            // The status codes "0" to "6" each map to a label, and null or any other code shows
            // "--". Only "2" (paid) also turns the label background green and reveals the
            // oil-status row.
            if (model.getHykOrder().getOrderStatus() != null && model.getHykOrder().getOrderStatus().equals("0")) {
                statusTv.setText("待支付");
            } else if (model.getHykOrder().getOrderStatus() != null && model.getHykOrder().getOrderStatus().equals("1")) {
                statusTv.setText("支付中");
            } else if (model.getHykOrder().getOrderStatus() != null && model.getHykOrder().getOrderStatus().equals("2")) {
                statusTv.setText("已支付");
                statusTv.setBackgroundResource(R.mipmap.order_status_img_green);
                oilStatusLl.setVisibility(View.VISIBLE);
                // In both modes, oilStatus "1" means finished. Any other value, null included,
                // shows "waiting to refuel" for instant orders and "refuel plan running" for cycle
                // orders.
                if (model.getHykOrder().getGoodsType() != null && model.getHykOrder().getGoodsType().equals("1")) {//即时模式
                    if (model.getHykOrder().getOilStatus() != null && model.getHykOrder().getOilStatus().equals("1")) {
                        oilStatusTv.setText("已完成");
                    } else {
                        oilStatusTv.setText("待加油");
                    }
                } else {//周期模式
                    if (model.getHykOrder().getOilStatus() != null && model.getHykOrder().getOilStatus().equals("1")) {
                        oilStatusTv.setText("已完成");
                    } else {
                        oilStatusTv.setText("加油计划执行中");
                    }
                }
            } else if (model.getHykOrder().getOrderStatus() != null && model.getHykOrder().getOrderStatus().equals("3")) {
                statusTv.setText("订单超时");
            } else if (model.getHykOrder().getOrderStatus() != null && model.getHykOrder().getOrderStatus().equals("4")) {
                statusTv.setText("已失效");
            } else if (model.getHykOrder().getOrderStatus() != null && model.getHykOrder().getOrderStatus().equals("5")) {
                statusTv.setText("已暂停");
            } else if (model.getHykOrder().getOrderStatus() != null && model.getHykOrder().getOrderStatus().equals("6")) {
                statusTv.setText("已退款");
            } else {
                statusTv.setText("--");
            }

            // The two pay-way rows depend on the balance part and the payable part. When both are
            // above zero, the balance row ends with "+" and the second row names the external
            // channel. For example, payType "1" gives the WeChat label with the formatted payable
            // amount. payType "2" selects Alipay, and empty or any other payType falls back to
            // quick pay.
            if (model.getHykOrder().getBalancePayment() > 0 && model.getHykOrder().getPayableMoney() > 0) {
                payWayTv.setText("账户余额 (" + StringUtils.formatDouble(model.getHykOrder().getBalancePayment()) + "元)+");
                if (!StringUtils.isEmpty(model.getHykOrder().getPayType()) && model.getHykOrder().getPayType().equals("2")) {
                    payWay1Tv.setText("支付宝支付 (" + StringUtils.formatDouble(model.getHykOrder().getPayableMoney()) + "元)");
                } else if (!StringUtils.isEmpty(model.getHykOrder().getPayType()) && model.getHykOrder().getPayType().equals("1")) {
                    payWay1Tv.setText("微信支付 (" + StringUtils.formatDouble(model.getHykOrder().getPayableMoney()) + "元)");
                } else {
                    payWay1Tv.setText("快捷支付 (" + StringUtils.formatDouble(model.getHykOrder().getPayableMoney()) + "元)");
                }
            } else if (model.getHykOrder().getBalancePayment() <= 0 && model.getHykOrder().getPayableMoney() > 0) {
                // With no balance used, only the external channel row remains. The channel is
                // chosen by payType exactly as in the branch above.
                payWayTv.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(model.getHykOrder().getPayType()) && model.getHykOrder().getPayType().equals("2")) {
                    payWay1Tv.setText("支付宝支付 (" + StringUtils.formatDouble(model.getHykOrder().getPayableMoney()) + "元)");
                } else if (!StringUtils.isEmpty(model.getHykOrder().getPayType()) && model.getHykOrder().getPayType().equals("1")) {
                    payWay1Tv.setText("微信支付 (" + StringUtils.formatDouble(model.getHykOrder().getPayableMoney()) + "元)");
                } else {
                    payWay1Tv.setText("快捷支付 (" + StringUtils.formatDouble(model.getHykOrder().getPayableMoney()) + "元)");
                }
            } else if (model.getHykOrder().getBalancePayment() > 0 && model.getHykOrder().getPayableMoney() <= 0) {
                // A balance-only payment drops the trailing "+" and hides the channel row. If both
                // amounts are zero or below, no branch runs and both rows keep their layout
                // content.
                payWayTv.setText("账户余额 (" + StringUtils.formatDouble(model.getHykOrder().getBalancePayment()) + "元)");
                payWay1Tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetDataLoading(boolean isSuccess) {
        // Success reveals the details and clears the loading overlay. Failure hides the details
        // and puts the loading view back.
        if (isSuccess) {
            sv.setVisibility(View.VISIBLE);
            appLoadingManager.networkSuccess();
        } else {
            sv.setVisibility(View.GONE);
            appLoadingManager.initLoadingView();
        }
    }


    @Override
    public void onNetLoadingFail() {
        // Confirming the failure dialog repeats the request with the same orderNo, which goes
        // through the same loading callbacks again.
        appLoadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.getOrderDetailsData(context, orderNo);
            }
        });
    }

    /**
     * These three payment callbacks are required by OrderDetailsView; on this screen they do
     * nothing when called.
     */
    @Override
    public void onGetRechargePay(LianLianPayModel model) {

    }

    @Override
    public void onGetRechargeZFBPay(ZFBPayModel model) {

    }

    @Override
    public void onGetRechargeWXPay(WXPayModel model) {

    }
}
