package nj.njah.ljy.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.home.view.RechargeActivity;
import nj.njah.ljy.home.view.RechargeCheckStandActivity;
import nj.njah.ljy.login.view.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Direct recharge (油卡直冲): cards, amounts, the order and its way to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private static String text(RechargeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RechargeActivity open() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        GridView amounts = activity.findViewById(R.id.gv);
        TestSupport.await(() -> amounts.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void ordersTheChosenAmountForTheCentredCard() {
        TestSupport.server();
        Home.login("13800000000");
        RechargeActivity activity = open();
        RecyclerView cards = activity.findViewById(R.id.oil_page_rv);
        TestSupport.await(() -> cards.getAdapter().getItemCount() == 2);
        assertTrue(cards.isShown());
        // The first amount is chosen: its sale price and the saving against its face value.
        assertEquals("￥98.50", text(activity, R.id.total_price_tv));
        assertEquals("(省1.50元)", text(activity, R.id.save_price_tv));
        GridView amounts = activity.findViewById(R.id.gv);
        amounts.performItemClick(null, 1, 1);
        assertEquals("￥198.00", text(activity, R.id.total_price_tv));
        assertEquals("(省2.00元)", text(activity, R.id.save_price_tv));

        Home.click(activity, R.id.sure_btn);
        TestSupport.await(() -> "创建订单成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = Home.next(activity, RechargeCheckStandActivity.class);
        RechargeCheckStandActivity cashier = Home.open(next);
        TextView card = cashier.findViewById(R.id.no_tv);
        TestSupport.await(() -> card.getText().length() > 0);
        assertEquals("1000113200001234567", card.getText().toString());
        assertEquals("200.00元", ((TextView) cashier.findViewById(R.id.total_money_tv)).getText().toString());
        assertEquals("售价198.00元/即时充值", ((TextView) cashier.findViewById(R.id.packet_tv)).getText().toString());
        assertEquals(next.getStringExtra("orderNo"), ((TextView) cashier.findViewById(R.id.order_no_tv)).getText().toString());
    }

    @Test
    public void withoutCardsOrdersAfterConfirming() {
        TestSupport.server().without("cards");
        Home.login("13800000000");
        RechargeActivity activity = open();
        TestSupport.await(() -> activity.findViewById(R.id.add_oil_card_ll).isShown());
        Home.click(activity, R.id.sure_btn);
        Home.confirm("当前账户暂未添加油卡，是否继续下单?");
        TestSupport.await(() -> "创建订单成功".equals(ShadowToast.getTextOfLatestToast()));
        RechargeCheckStandActivity cashier = Home.open(Home.next(activity, RechargeCheckStandActivity.class));
        TextView card = cashier.findViewById(R.id.no_tv);
        TestSupport.await(() -> card.getText().length() > 0);
        assertEquals("暂未添加油卡", card.getText().toString());
    }

    @Test
    public void noAmountsOrLoggedOut() {
        TestSupport.server().without("amounts");
        Home.login("13800000000");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TestSupport.await(() -> activity.findViewById(R.id.recharge_ll).isShown());
        Home.click(activity, R.id.sure_btn);
        assertEquals("当前无充值套餐", ShadowToast.getTextOfLatestToast());

        BaseApplication.getInstance().exitLogin(activity);
        TestSupport.server();
        RechargeActivity out = open();
        Home.click(out, R.id.sure_btn);
        Home.confirm("请先登录");
        Home.next(out, LoginActivity.class);
        assertTrue(out.isFinishing());
    }
}
