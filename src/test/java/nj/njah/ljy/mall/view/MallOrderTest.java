/*
 * Drives the mall's ordering screens under Robolectric against the stub server: the physical order
 * form, the free oil-card screen, both cashier screens, the WeChat pay entry and the result page.
 * Each test logs a user in and reaches a cashier in one of two ways. It can tap through the
 * screens with form and next, or it can create the order directly over the network layer with
 * order. The cashier is then opened by id, and the test checks its texts, the stub's stock and the
 * activity it starts next. Pay SDK answers are played by hand, either by calling the cashier's
 * result listener or by building the WeChat entry activity with an errCode extra.
 */
package nj.njah.ljy.mall.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.mall.MallShopTest.Reply;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mall.model.MallOrderModel;
import nj.njah.ljy.mine.view.AddressListActivity;
import nj.njah.ljy.widget.FragmentIndicator;
import nj.njah.ljy.wxapi.WXPayEntryActivity;
import stubserver.StubServer;

import static nj.njah.ljy.TestSupport.login;
import static nj.njah.ljy.TestSupport.text;
import static nj.njah.ljy.mall.MallShopTest.buy;
import static nj.njah.ljy.mall.MallShopTest.click;
import static nj.njah.ljy.mall.MallShopTest.details;
import static nj.njah.ljy.mall.MallShopTest.dialog;
import static nj.njah.ljy.mall.MallShopTest.params;
import static nj.njah.ljy.mall.MallShopTest.next;
import static nj.njah.ljy.mall.MallShopTest.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering in the mall: the physical order form, the free oil card, both cashiers and the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {
    /**
     * Handle on the stub backend, so a test can change its data while screens are open, as with
     * drop and backdate below.
     */
    private StubServer server;

    @Before
    public void grant() {
        // Both permissions are granted before any screen starts, so no screen stops at a
        // permission request. The double Alipay tap below counts on this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Taken from TestSupport before each test, so server edits in one test go to the stub that
        // test's screens are talking to.
        server = TestSupport.server();
    }

    /** A new unpaid order of the logged-in user, made as the details screen makes it. */
    private static String order(String goodsId, String num) {
        // The empty body makes an anonymous subclass, so the type argument MallOrderModel stays in
        // the class signature where reflection can read it.
        Reply<MallOrderModel> reply = new Reply<MallOrderModel>() { };
        NetWorks.getInstance().getMallOrder(RuntimeEnvironment.getApplication(),
                params("token", BaseApplication.getInstance().getUserToken(), "goodsId", goodsId, "num", num), reply);
        // The id of the new order is what cashier puts in the "id" extra, just as the details
        // screen would pass it.
        return reply.get().getHykMallOrder().getId();
    }

    /**
     * Builds the cashier with the order id as its only extra and runs it through setup. It then
     * waits until the order number text starts with "M", which the tests take to mean the order
     * has loaded. Every assertion on cashier texts comes after this wait.
     */
    private static <T extends Activity> T cashier(Class<T> cls, String id) {
        T cashier = Robolectric.buildActivity(cls, new Intent().putExtra("id", id)).setup().get();
        TestSupport.await(() -> text(cashier, R.id.order_no_tv).startsWith("M"));
        return cashier;
    }

    /**
     * The form is built from the exact intent the details screen started after buy, so it gets the
     * same goods and count extras as in the app.
     */
    private static MallActualActivity form(String goodsId) throws Exception {
        MallDetailsActivity details = details(goodsId);
        buy(details);
        return Robolectric.buildActivity(MallActualActivity.class, next(details, MallActualActivity.class)).setup().get();
    }

    @Test
    public void physicalOrderTakesTheDefaultOrAPickedAddressToItsCashier() throws Exception {
        login("13800000000");
        MallActualActivity form = form("105");
        // The default address arrives by a network call, so its name is awaited before the address
        // text is checked.
        TestSupport.await(() -> "张三".equals(text(form, R.id.name_tv)));
        assertEquals("江苏省南京市玄武区中山路1号", text(form, R.id.address_detail_tv));
        assertTrue(TestSupport.texts(form.getWindow().getDecorView()).containsAll(
                Arrays.asList("填写订单", "车载手机支架", "￥29.90", "1", "29.90")));

        click(form.findViewById(R.id.address_ll));
        Intent pick = next(form, AddressListActivity.class);
        // The picker is opened in mode 1 and given the id of the address the form shows now (d1).
        assertEquals(1, pick.getIntExtra("flag", 0));
        assertEquals("d1", pick.getStringExtra("addressId"));
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        TestSupport.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Row 1 is the second of the two addresses. Its result is handed back to the form by hand,
        // because separately built activities don't deliver results to each other.
        shadowOf(lv).performItemClick(1);
        shadowOf(form).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("江苏省南京市鼓楼区汉中路2号", text(form, R.id.address_detail_tv));

        ((EditText) form.findViewById(R.id.remark_edt)).setText("请工作日送货");
        click(form.findViewById(R.id.buy_btn));
        TestSupport.await(() -> "创建订单成功".equals(ShadowToast.getTextOfLatestToast()));
        MallActualCheckStandActivity cashier = cashier(MallActualCheckStandActivity.class,
                next(form, MallActualCheckStandActivity.class).getStringExtra("id"));
        assertEquals("￥29.90", text(cashier, R.id.pay_money_tv));
        assertEquals("张三    13800000000", text(cashier, R.id.address_name_tv));
        assertEquals("江苏省南京市鼓楼区汉中路2号", text(cashier, R.id.address_details_tv));
        // Stock is read after the order is created and before anything is paid, so 49 reflects the
        // amount taken at creation.
        assertEquals(49, stock("105"));
        // LianLian answering paid (the test plays the pay SDK): the order form closes too
        cashier.mResultListener.onResult(new JSONObject().put("ret_code", "0000").put("ret_msg", "交易成功"));
        // The form closes asynchronously after the pay answer and has to be awaited, while the
        // cashier is already finishing when the listener returns.
        TestSupport.await(() -> form.isFinishing());
        assertTrue(cashier.isFinishing());
        next(cashier, RechargeMallResultsActivity.class);

        // an oil card bought from its details: only the freight is paid, through the oil-card order
        MallActualActivity card = form("110");
        assertEquals("普通快递 运费10.00元", text(card, R.id.kd_money_tv));
        // The total equals the 10.00 freight alone, so the card itself is charged nothing.
        assertEquals("￥10.00", text(card, R.id.total_money_tv));
        TestSupport.await(() -> "张三".equals(text(card, R.id.name_tv)));
        click(card.findViewById(R.id.buy_btn));
        cashier = cashier(MallActualCheckStandActivity.class, next(card, MallActualCheckStandActivity.class).getStringExtra("id"));
        assertEquals("￥10.00", text(cashier, R.id.pay_money_tv));
    }

    /**
     * This user has no address. The order form and the free-card screen must both refuse with the
     * same toast and start no activity.
     */
    @Test
    public void noAddressIsRefused() throws Exception {
        login("13900000000");
        MallActualActivity form = form("106");
        // The select-address prompt only shows once the address fetch has come back empty, so it
        // is awaited before buy is tapped.
        TestSupport.await(() -> form.findViewById(R.id.select_address_tv).isShown());
        click(form.findViewById(R.id.buy_btn));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        FreeReceiveOilActivity free = Robolectric.buildActivity(FreeReceiveOilActivity.class).setup().get();
        TestSupport.await(() -> text(free, R.id.oil_name_tv).length() > 0);
        click(free.findViewById(R.id.buy_btn));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(shadowOf(free).getNextStartedActivity());
    }

    @Test
    public void freeOilCardIsClaimedAndItsFreightPaidAtTheCashier() throws Exception {
        login("13800000000");
        ActivityController<FreeReceiveOilActivity> screen = Robolectric.buildActivity(FreeReceiveOilActivity.class).setup();
        FreeReceiveOilActivity free = screen.get();
        // Both cards and the default address load separately, so the wait covers the second card's
        // name and the recipient together.
        TestSupport.await(() -> text(free, R.id.oil_name1_tv).length() > 0 && "张三".equals(text(free, R.id.name_tv)));
        assertEquals("中国石化加油卡", text(free, R.id.oil_name_tv));
        assertEquals("剩余库存：100", text(free, R.id.oil_inventory_tv));
        assertEquals("中国石油加油卡", text(free, R.id.oil_name1_tv));
        assertEquals("剩余库存：50", text(free, R.id.oil_inventory1_tv));
        assertEquals(4, ((ListView) free.findViewById(R.id.lv)).getAdapter().getCount());

        // Tapping sy_rl picks the second card, and the cashier then names that card. The stock of
        // goods 111 falls to 49, which ties that card to goods 111.
        click(free.findViewById(R.id.sy_rl));
        click(free.findViewById(R.id.buy_btn));
        MallActualCheckStandActivity cashier = cashier(MallActualCheckStandActivity.class,
                next(free, MallActualCheckStandActivity.class).getStringExtra("id"));
        assertEquals("中国石油加油卡", text(cashier, R.id.name_tv));
        assertEquals("￥10.00", text(cashier, R.id.pay_money_tv));
        assertEquals(49, stock("111"));

        // Alipay tapped twice, both permissions granted: it starts once per tap
        ShadowToast.reset();
        // Two taps in a row. After the await, the 300 ms sleep and settle give any late third
        // toast time to appear, so the exact count of 2 shows one start per tap and no more.
        click(cashier.findViewById(R.id.button));
        click(cashier.findViewById(R.id.button));
        TestSupport.await(() -> ShadowToast.shownToastCount() >= 2);
        Thread.sleep(300);
        TestSupport.settle();
        assertEquals(2, ShadowToast.shownToastCount());
        // the countdown runs out on the screen: paying is refused there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        click(cashier.findViewById(R.id.button));
        assertEquals("订单已超时，请重新下单", text(dialog(), R.id.dialog_msg_tv));

        // back on the card screen, whose refetch has only the first card left: that one is ordered
        server.drop("goods", "id", "111");
        // Pausing and resuming makes the screen fetch the cards again. With goods 111 gone, the
        // second card's row is hidden and buy falls back to the first card.
        screen.pause().resume();
        TestSupport.await(() -> !free.findViewById(R.id.sy_rl).isShown());
        click(free.findViewById(R.id.buy_btn));
        cashier = cashier(MallActualCheckStandActivity.class, next(free, MallActualCheckStandActivity.class).getStringExtra("id"));
        assertEquals("中国石化加油卡", text(cashier, R.id.name_tv));
    }

    @Test
    public void everyChannelAnswersUnpaidAndWeChatPaidLeadsToTheResult() throws Exception {
        login("13900000000");
        MallDetailsActivity details = details("101");
        // An order of 2 units of goods 101, opened straight at the general cashier. Its pay amount
        // 99.00 matches the total line.
        MallCheckStandActivity cashier = cashier(MallCheckStandActivity.class, order("101", "2"));
        assertEquals("￥99.00", text(cashier, R.id.pay_money_tv));
        assertEquals("话费充值50元", text(cashier, R.id.name_tv));
        assertEquals("2", text(cashier, R.id.num_tv));
        assertEquals("99.00元", text(cashier, R.id.total_money_tv));
        assertTrue(text(cashier, R.id.time_tv).matches("(29|30):\\d\\d"));

        // Alipay is chosen first
        click(cashier.findViewById(R.id.button));
        TestSupport.await(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so the next await can only pass on a new cancel from the kj_ll
        // channel.
        ShadowToast.reset();
        click(cashier.findViewById(R.id.kj_ll));
        click(cashier.findViewById(R.id.button));
        TestSupport.await(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        click(cashier.findViewById(R.id.wx_ll));
        click(cashier.findViewById(R.id.button));
        Intent answer = next(cashier, WXPayEntryActivity.class);
        // Built from the cashier's intent without an errCode, the entry reports a cancel and
        // closes itself, and the cashier stays open for another try.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("用户取消操作", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertFalse(cashier.isFinishing());

        // WeChat answering paid (the test plays the WeChat app)
        wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(answer).putExtra("wxpay.errCode", 0)).setup().get();
        assertTrue(cashier.isFinishing());
        Activity result = Robolectric.buildActivity(RechargeMallResultsActivity.class,
                next(wx, RechargeMallResultsActivity.class)).setup().get();
        assertTrue(details.isFinishing());
        assertTrue(TestSupport.texts(result.getWindow().getDecorView()).contains("支付成功"));
        click(result.findViewById(R.id.back_mall_btn));
        // The back-to-mall button asks MainActivity for tab 1.
        assertEquals(1, next(result, MainActivity.class).getIntExtra("targetTab", 0));
    }

    @Test
    public void cashierClosedBeforeItsOrderFailsToLoad() throws Exception {
        String root = System.getProperty("ljy.root.url");
        // Port 1 on localhost has nothing listening, so the cashier's order fetch fails. The
        // activity is destroyed right after create, before that failure is handled.
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        try {
            // No crash may come from the late failure reaching a destroyed screen, and the error
            // toast still shows.
            assertEquals(List.of(), TestSupport.crashes(() ->
                    Robolectric.buildActivity(MallActualCheckStandActivity.class, new Intent().putExtra("id", "m1")).create().destroy()));
            assertEquals("访问错误", ShadowToast.getTextOfLatestToast());
        } finally {
            // The root URL is restored even when an assertion fails, so later tests reach the stub
            // again.
            System.setProperty("ljy.root.url", root);
        }
    }

    @Test
    public void timedOutOrderIsRefusedAndLeadsToTheMallTab() {
        login("13900000000");
        MallCheckStandActivity waited = cashier(MallCheckStandActivity.class, order("101", "1"));
        // the countdown runs out on the screen: paying is refused there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        click(waited.findViewById(R.id.button));
        assertEquals("订单已超时，请重新下单", text(dialog(), R.id.dialog_msg_tv));

        String id = order("103", "1");
        MallCheckStandActivity open = cashier(MallCheckStandActivity.class, id);
        // the countdown ran out while the cashier was open: the backend refuses the payment
        server.backdate("mallOrders", id, 31 * 60);
        click(open.findViewById(R.id.button));
        TestSupport.await(() -> "订单已超时，请重新下单".equals(ShadowToast.getTextOfLatestToast()));
        // Goods 103 stock is read after the refused payment.
        assertEquals(500, stock("103"));

        // A cashier opened fresh on the same order loads it as already late and refuses locally
        // with the dialog. Its confirm button closes the cashier and heads for the main screen.
        MallCheckStandActivity late = cashier(MallCheckStandActivity.class, id);
        click(late.findViewById(R.id.button));
        assertEquals("订单已超时，请重新下单", text(dialog(), R.id.dialog_msg_tv));
        click(dialog().findViewById(R.id.dialog_confirm_btn));
        assertTrue(late.isFinishing());
        Intent toMall = next(late, MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The intent is delivered as a new intent to a running MainActivity. The await with a
        // constant true only lets pending main-thread work run before the indicator is read, and
        // the indicator must show tab 1.
        main.newIntent(toMall);
        TestSupport.await(() -> true);
        assertEquals(1, FragmentIndicator.mCurIndicator);
    }
}
