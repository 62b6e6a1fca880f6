/*
 * Robolectric tests drive the direct recharge and package recharge screens up to the cashier
 * screen that each order opens. Each test calls TestSupport.server() before logging in or building
 * a screen, because the screens load their amounts, cards and coupons from it while being set up.
 * direct() and pack() build the two screens, and cashier() waits for the order-created toast,
 * opens the started cashier and waits for its order data. chooseCoupon() runs the coupon picker
 * and hands its result back to the package screen. Assertions compare exact shown texts, so the
 * currency sign, two-decimal formatting and bracketed savings all matter.
 */
package nj.njah.ljy.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.home.view.RechargeActivity;
import nj.njah.ljy.home.view.RechargeCheckStandActivity;
import nj.njah.ljy.home.view.RechargePackageActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mine.view.CouponsSelectListActivity;

import static nj.njah.ljy.TestSupport.*;
import static nj.njah.ljy.home.Home.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Direct recharge (油卡直冲) and package recharge (套餐充值), up to the cashier their orders lead to. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Returns only after the amount grid's adapter has entries, since the amounts arrive in a
     * reply after setup; callers read prices and press sure_btn right away.
     */
    private static RechargeActivity direct() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        await(() -> ((GridView) activity.findViewById(R.id.gv)).getAdapter().getCount() > 0);
        return activity;
    }

    /** The cashier that the order made on the screen leads to, once it shows the order. */
    static RechargeCheckStandActivity cashier(Activity activity) throws Exception {
        // The toast is awaited first so the order reply has arrived before next() looks for the
        // started cashier.
        await(() -> "创建订单成功".equals(toast()));
        RechargeCheckStandActivity cashier = open(next(activity, RechargeCheckStandActivity.class));
        // The cashier fills no_tv from its own reply, so an empty field means its data has not
        // come yet.
        await(() -> text(cashier, R.id.no_tv).length() > 0);
        return cashier;
    }

    @Test
    public void ordersTheChosenAmountForTheCentredCard() throws Exception {
        TestSupport.server();
        login("13800000000");
        RechargeActivity activity = direct();
        // Prices are read only once both of this account's cards have loaded into the page list.
        await(() -> ((RecyclerView) activity.findViewById(R.id.oil_page_rv)).getAdapter().getItemCount() == 2);
        // The first amount is preselected: 98.50 paid plus 1.50 saved makes 100, and after the
        // click below, 198.00 plus 2.00 makes 200.
        assertEquals("￥98.50", text(activity, R.id.total_price_tv));
        assertEquals("(省1.50元)", text(activity, R.id.save_price_tv));
        ((GridView) activity.findViewById(R.id.gv)).performItemClick(null, 1, 1);
        assertEquals("￥198.00", text(activity, R.id.total_price_tv));
        assertEquals("(省2.00元)", text(activity, R.id.save_price_tv));

        click(activity, R.id.sure_btn);
        RechargeCheckStandActivity cashier = cashier(activity);
        assertEquals("1000113200001234567", text(cashier, R.id.no_tv));
        assertEquals("售价198.00元/即时充值", text(cashier, R.id.packet_tv));
        // The order number on the cashier equals the orderNo extra the recharge screen passed to
        // it.
        assertEquals(cashier.getIntent().getStringExtra("orderNo"), text(cashier, R.id.order_no_tv));

        // A pull reloads the amounts: the first is chosen again, and it is the one ordered.
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.refresh)).autoRefresh());
        // Lets the refresh's reply land before the total is read.
        settle();
        assertEquals("￥98.50", text(activity, R.id.total_price_tv));
        // Clears the earlier order-created toast so cashier() waits for the new order's toast and
        // does not match the old one.
        ShadowToast.reset();
        click(activity, R.id.sure_btn);
        assertEquals("售价98.50元/即时充值", text(cashier(activity), R.id.packet_tv));
    }

    @Test
    public void withoutCardsOrdersAfterConfirming() throws Exception {
        TestSupport.server();
        login("13900000000");
        RechargeActivity activity = direct();
        // The one card is removed elsewhere, then a pull reloads the list empty.
        call("getDeleteOilCard", "id", "c3");
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.refresh)).autoRefresh());
        // add_oil_card_ll is what the screen shows once the card list comes back empty.
        await(() -> activity.findViewById(R.id.add_oil_card_ll).isShown());
        click(activity, R.id.sure_btn);
        confirm("当前账户暂未添加油卡，是否继续下单?");
        // With no card, the cashier shows this text in place of a card number.
        assertEquals("暂未添加油卡", text(cashier(activity), R.id.no_tv));
    }

    @Test
    public void noAmountsOrLoggedOut() throws Exception {
        // The backend has no amounts here, so the grid never fills.
        TestSupport.server().without("amounts");
        login("13800000000");
        // direct() is not used because it would wait for grid entries that never come.
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.recharge_ll).isShown());
        click(activity, R.id.sure_btn);
        assertEquals("当前无充值套餐", toast());

        // A fresh server brings the amounts back, so direct() below can finish loading.
        TestSupport.server();
        BaseApplication.getInstance().exitLogin(activity);
        RechargeActivity out = direct();
        click(out, R.id.sure_btn);
        confirm("请先登录");
        next(out, LoginActivity.class);
        // Going to login also finishes the recharge screen.
        assertTrue(out.isFinishing());
    }

    /**
     * Logs in, starts the package screen for itemId with adviceMoney as its starting amount, and
     * settles so the package details and coupon count are shown before the caller asserts.
     */
    private static ActivityController<RechargePackageActivity> pack(String itemId, int adviceMoney) throws Exception {
        login("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePackageActivity.class)
                .putExtra("itemId", itemId).putExtra("adviceMoney", adviceMoney);
        ActivityController<RechargePackageActivity> controller = Robolectric.buildActivity(RechargePackageActivity.class, intent).setup();
        TestSupport.settle();
        return controller;
    }

    @Test
    public void packageWithCouponIsOrderedAndTheCouponUsedUp() throws Exception {
        TestSupport.server();
        ActivityController<RechargePackageActivity> controller = pack("p3", 1000);
        RechargePackageActivity activity = controller.get();
        // p3: 12 months at 9.0: 12 × 1000 × 9.0 / 10.
        assertEquals("￥10800.00", text(activity, R.id.recharge_total_details_tv));
        // The original price 12000 is 12 × 1000, and the saving 1200 is 12000 − 10800.
        assertEquals("共12个月 原价12000.00元9.0折可省1200.00元", text(activity, R.id.buy_info_tv));
        assertEquals("有3张可用优惠券", text(activity, R.id.red_tv));

        click(activity, R.id.oil_plan_ll);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog plan = ShadowDialog.getLatestDialog();
        ListView rows = plan.findViewById(R.id.listView);
        // The plan dialog lists 12 rows, and close_ll dismisses it.
        assertEquals(12, rows.getAdapter().getCount());
        plan.findViewById(R.id.close_ll).performClick();
        assertFalse(plan.isShowing());

        // The picker gets the total and the package; its choice (k2, 20) is applied.
        Intent pick = chooseCoupon(activity, 3, 1);
        assertEquals(10800.0, pick.getDoubleExtra("inputMoney", 0), 0.001);
        assertEquals("12个月套餐", pick.getStringExtra("limitPacketName"));
        assertEquals("已选择20.00元优惠券", text(activity, R.id.red_tv));

        click(activity, R.id.sure_btn);
        RechargeCheckStandActivity cashier = cashier(activity);
        // 10780 is the 10800 total minus the 20 coupon.
        assertEquals("￥10780.00", text(cashier, R.id.pay_money_tv));
        assertEquals("-20.00", text(cashier, R.id.preferential_tv));
        assertEquals("9.0折/12个月", text(cashier, R.id.packet_tv));

        // Back on the package screen the coupon is dropped, and one fewer is usable.
        controller.pause().resume();
        await(() -> text(activity, R.id.red_tv).equals("有2张可用优惠券"));

        // A coupon chosen for the old total is dropped at a ± step: the order carries none.
        chooseCoupon(activity, 2, 0);
        assertEquals("已选择30.00元优惠券", text(activity, R.id.red_tv));
        // The + step raises the amount by 100: 12 × 1100 × 9.0 / 10 = 11880, matching the total
        // asserted below.
        click(activity, R.id.add_ll);
        settle();
        assertEquals("有2张可用优惠券", text(activity, R.id.red_tv));
        click(activity, R.id.sure_btn);
        cashier = cashier(activity);
        assertEquals("￥11880.00", text(activity, R.id.recharge_total_details_tv));
        assertEquals("￥11880.00", text(cashier, R.id.pay_money_tv));
        // The dropped coupon leaves no discount on the order.
        assertEquals("-0.00", text(cashier, R.id.preferential_tv));
    }

    /** Picks a row of the coupon picker that the screen opens, once it lists the usable coupons; the picker's intent. */
    private static Intent chooseCoupon(Activity activity, int usable, int row) throws Exception {
        // Waits for the picker to be started and builds it from that intent, then waits for it to
        // list the expected number of usable coupons.
        click(activity, R.id.coupons_ll);
        Intent pick = next(activity, CouponsSelectListActivity.class);
        CouponsSelectListActivity picker = open(pick);
        ListView list = picker.findViewById(R.id.lv);
        await(() -> list.getAdapter().getCount() == usable);
        // Picking a row sets the picker's result; receiveResult then hands that result code and
        // intent to the package screen as if the picker had finished.
        list.performItemClick(null, row, row);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return pick;
    }

    @Test
    public void activityDiscountStepsAndCouponThresholds() throws Exception {
        TestSupport.server();
        // 6 × 200 × 9.3 / 10 = 1116.00.
        RechargePackageActivity activity = pack("p2", 200).get();
        // p2: 6 months; its activity discount 9.3 applies instead of 9.5.
        assertEquals("￥1116.00", text(activity, R.id.recharge_total_details_tv));
        click(activity, R.id.add_ll);
        // One + step gives 300: 6 × 300 × 0.93 = 1674.00.
        assertEquals("￥1674.00", text(activity, R.id.recharge_total_details_tv));
        // Three − steps from 300 go to 200, then 100, and then stay at 100, the lowest amount: 6 ×
        // 100 × 0.93 = 558.00.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.reduce_ll);
        }
        assertEquals("100", text(activity, R.id.input_money_tv));
        assertEquals("￥558.00", text(activity, R.id.recharge_total_details_tv));
        // Usable: k1 (no threshold) only; k3 needs 2000, k2 is for the 12-month package.
        TestSupport.settle();
        assertEquals("有1张可用优惠券", text(activity, R.id.red_tv));
        // A tile shown for p3 (9.0: no fraction) and reused for p2 shows p2's 9.3 whole.
        GridView grid = activity.findViewById(R.id.gv);
        View tile = grid.getAdapter().getView(1, grid.getAdapter().getView(2, null, grid), grid);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.discount1_tv).getVisibility());
        // The discount is split over two views, and only together do they read 9.3.
        assertEquals("9.3", text(tile, R.id.discount_tv) + text(tile, R.id.discount1_tv));
        grid.performItemClick(null, 3, 3);
        // 24 × 100 = 2400, and 8.5 saves 15 %, which is 360, leaving a total of 2040.
        assertEquals("共24个月 原价2400.00元8.5折可省360.00元", text(activity, R.id.buy_info_tv));
        TestSupport.settle();
        // A total of 2040 passes k3's 2000 threshold, so k1 and k3 are now usable.
        assertEquals("有2张可用优惠券", text(activity, R.id.red_tv));
    }

    @Test
    public void amountChecksOnOrdering() throws Exception {
        TestSupport.server();
        int[] amounts = {0, 50, 150};
        String[] toasts = {"请输入充值金额", "套餐充值最低100元", "充值金额只能为100的倍数"};
        for (int i = 0; i < amounts.length; i++) {
            // Each amount gets a fresh login and package screen against the same server.
            RechargePackageActivity activity = pack("p1", amounts[i]).get();
            click(activity, R.id.sure_btn);
            assertEquals(toasts[i], toast());
            // No further screen was opened for a refused amount.
            assertNull(screen(activity));
        }
    }
}
