package nj.njah.ljy.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
import nj.njah.ljy.home.view.RechargeCheckStandActivity;
import nj.njah.ljy.home.view.RechargePackageActivity;
import nj.njah.ljy.mine.view.CouponsSelectListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Package recharge (套餐充值): the package, the monthly amount, totals, coupons, the plan and the order. */
@RunWith(RobolectricTestRunner.class)
public class PackageRechargeTest {

    private static ActivityController<RechargePackageActivity> open(String itemId, int adviceMoney) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePackageActivity.class)
                .putExtra("itemId", itemId).putExtra("adviceMoney", adviceMoney);
        ActivityController<RechargePackageActivity> controller = Robolectric.buildActivity(RechargePackageActivity.class, intent).setup();
        TextView coupons = controller.get().findViewById(R.id.red_tv);
        TestSupport.await(() -> coupons.getText().toString().startsWith("有"));
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void packageWithCouponIsOrderedAndTheCouponUsedUp() {
        TestSupport.server();
        Home.login("13800000000");
        ActivityController<RechargePackageActivity> controller = open("p3", 1000);
        RechargePackageActivity activity = controller.get();
        // p3: 12 months at 9.0; 12 × 1000 × 9.0 / 10.
        assertEquals("￥10800.00", text(activity, R.id.recharge_total_details_tv));
        assertEquals("(省1200.00元)", text(activity, R.id.save_price_tv));
        assertEquals("共12个月 原价12000.00元9.0折可省1200.00元", text(activity, R.id.buy_info_tv));
        assertEquals("有3张可用优惠券", text(activity, R.id.red_tv));

        // The fuel plan: one row a month.
        Home.click(activity, R.id.oil_plan_ll);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog plan = ShadowDialog.getLatestDialog();
        ListView rows = plan.findViewById(R.id.listView);
        assertEquals(12, rows.getAdapter().getCount());
        TextView money = rows.getAdapter().getView(11, null, rows).findViewById(R.id.money_tv);
        assertEquals("1000.00元", money.getText().toString());
        plan.findViewById(R.id.close_ll).performClick();
        assertFalse(plan.isShowing());

        // The coupon picker gets the total and the package, and its choice is applied.
        Home.click(activity, R.id.coupons_ll);
        Intent pick = Home.next(activity, CouponsSelectListActivity.class);
        assertEquals(10800.0, pick.getDoubleExtra("inputMoney", 0), 0.001);
        assertEquals("12个月套餐", pick.getStringExtra("limitPacketName"));
        CouponsSelectListActivity picker = Home.open(pick);
        ListView list = picker.findViewById(R.id.lv);
        TestSupport.await(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1);
        assertEquals(101, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(pick, 101, shadowOf(picker).getResultIntent());
        assertEquals("已选择20.00元优惠券", text(activity, R.id.red_tv));

        Home.click(activity, R.id.sure_btn);
        TestSupport.await(() -> "创建订单成功".equals(ShadowToast.getTextOfLatestToast()));
        RechargeCheckStandActivity cashier = Home.open(Home.next(activity, RechargeCheckStandActivity.class));
        TextView pay = cashier.findViewById(R.id.pay_money_tv);
        TestSupport.await(() -> pay.getText().length() > 0);
        assertEquals("￥10780.00", pay.getText().toString());
        assertEquals("-20.00", text(cashier, R.id.preferential_tv));
        assertEquals("9.0折/12个月", text(cashier, R.id.packet_tv));

        // Back on the package screen the coupon is dropped and one fewer is usable.
        controller.pause().resume();
        TestSupport.await(() -> text(activity, R.id.red_tv).equals("有2张可用优惠券"));
    }

    @Test
    public void activityDiscountAndMonthlySteps() {
        TestSupport.server();
        Home.login("13800000000");
        RechargePackageActivity activity = open("p2", 200).get();
        // p2: 6 months, discount 9.5 but activity discount 9.3 applies.
        assertEquals("￥1116.00", text(activity, R.id.recharge_total_details_tv));
        assertEquals("(省84.00元)", text(activity, R.id.save_price_tv));
        Home.click(activity, R.id.add_ll);
        assertEquals("300", text(activity, R.id.input_money_tv));
        assertEquals("￥1674.00", text(activity, R.id.recharge_total_details_tv));
        for (int i = 0; i < 3; i++) {
            Home.click(activity, R.id.reduce_ll);
        }
        assertEquals("100", text(activity, R.id.input_money_tv));
        assertEquals("￥558.00", text(activity, R.id.recharge_total_details_tv));
        // Another package tapped is priced at the same monthly amount.
        GridView packages = activity.findViewById(R.id.gv);
        packages.performItemClick(null, 3, 3);
        assertEquals("共24个月 原价2400.00元8.5折可省360.00元", text(activity, R.id.buy_info_tv));
    }

    @Test
    public void amountChecksOnOrdering() {
        TestSupport.server();
        Home.login("13800000000");
        int[] amounts = {0, 50, 150};
        String[] toasts = {"请输入充值金额", "套餐充值最低100元", "充值金额只能为100的倍数"};
        for (int i = 0; i < amounts.length; i++) {
            RechargePackageActivity activity = open("p1", amounts[i]).get();
            Home.click(activity, R.id.sure_btn);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(null, Home.screen(activity));
        }
    }
}
