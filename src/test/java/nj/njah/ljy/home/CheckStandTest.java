/*
 * Exercises the recharge cashier and what follows a payment: paying from balance, the Alipay,
 * quick-pay and WeChat channels, timed-out orders, WeChat's answer screen and the two in-app web
 * pages. Orders and balance top-ups are made through TestSupport.call on the server API, and then
 * the cashier is opened for an order number. Home.click clears the app's fast-click clock before
 * every tap, so repeated taps on the pay button are not dropped. awaitToast resets the toast
 * record after a match, so a later wait only sees newer toasts.
 */
package nj.njah.ljy.home;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.home.view.HtmlNoWebActivity;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.home.view.RechargeActivity;
import nj.njah.ljy.home.view.RechargeCheckStandActivity;
import nj.njah.ljy.home.view.RechargePackageActivity;
import nj.njah.ljy.home.view.RechargeResultsActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.wxapi.WXPayEntryActivity;

import static nj.njah.ljy.TestSupport.*;
import static nj.njah.ljy.home.Home.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier (收银台), the recharge result, WeChat's answer and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class CheckStandTest {

    /** A new direct recharge of r1 (98.50) for card c1, as RechargeActivity orders it. */
    private static String order() throws Exception {
        // An empty amt with isCustom 0 orders the fixed r1 package rather than a custom amount.
        // The order number is read from the JSON reply.
        return call("getRecharge", "cardId", "c1", "cardNo", "1000113200001234567", "isCustom", "0", "amt", "",
                "goodsId", "r1").get("orderNo").getAsString();
    }

    private static RechargeCheckStandActivity cashier(String orderNo) {
        // The order number is the only extra the cashier is started with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeCheckStandActivity.class).putExtra("orderNo", orderNo);
        RechargeCheckStandActivity cashier = Robolectric.buildActivity(RechargeCheckStandActivity.class, intent).setup().get();
        // The cashier loads the order asynchronously. The amount label turning non-empty marks
        // that the details have arrived.
        await(() -> text(cashier, R.id.pay_money_tv).length() > 0);
        return cashier;
    }

    private static void exchange(String cardNo, String password) throws Exception {
        call("getBalanceRecharge", "caredno", cardNo, "password", password);
    }

    private static void awaitToast(String toast) {
        await(() -> toast.equals(toast()));
        // After the reset, the same text shown again later cannot be matched by an old toast.
        ShadowToast.reset();
    }

    @Test
    public void balanceThatCoversPaysAndClosesTheRechargeScreens() throws Exception {
        TestSupport.server();
        login("13800000000");
        // After this card the balance reads 150.00, which covers the 98.50 order, so the combined
        // line shows balance only.
        exchange("8800000000000001", "123456");
        // The recharge screen is opened first so the test can check that a successful payment
        // finishes it too.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RechargeCheckStandActivity cashier = cashier(order());
        assertEquals("可消费余额(150.00)", text(cashier, R.id.balance_pay_tv));
        assertEquals("(余额支付98.50元)", text(cashier, R.id.combination_pay_tv));
        // The countdown starts at 30:00. Accepting 29:5x allows for seconds passing before it is
        // read.
        assertTrue(text(cashier, R.id.time_tv).matches("29:5\\d|30:00"));
        click(cashier, R.id.button);
        await(cashier::isFinishing);
        Intent result = next(cashier, RechargeResultsActivity.class);
        assertEquals("1", result.getStringExtra("type"));
        assertEquals("油卡充值成功，请留意到账通知", text(open(result), R.id.hint_tv));
        assertTrue(recharge.isFinishing());

        // 51.50 + 50 left; the balance is spent elsewhere while a cashier counting on it is open.
        exchange("8800000000000002", "654321");
        RechargeCheckStandActivity second = cashier(order());
        assertEquals("(余额支付98.50元)", text(second, R.id.combination_pay_tv));
        // A third order is paid from the balance through the API, leaving 101.50 − 98.50 = 3.00.
        // The open second cashier still shows 98.50 from balance, so its tap must fail and the
        // screen must stay open.
        String other = call("getOrderDetails", "orderNo", order()).getAsJsonObject("hykOrder").get("id").getAsString();
        call("getRechargePay", "chnl", "0", "id", other, "type", "1", "payType", "0");
        click(second, R.id.button);
        awaitToast("余额不足");
        assertFalse(second.isFinishing());
    }

    @Test
    public void outsideChannelsAnswerUnpaid() throws Exception {
        TestSupport.server();
        login("13800000000");
        // Granted so the tap reaches the outside channel instead of stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String orderNo = order();
        RechargeCheckStandActivity cashier = cashier(orderNo);
        // Balance 50 of 98.50: the balance pays its part, Alipay the rest.
        assertEquals("(支付宝支付48.50)元", text(cashier, R.id.zfb_pay_tv));
        click(cashier, R.id.button);
        awaitToast("用户取消支付");
        // After the cancelled attempt, the pay-way label shows combined payment.
        await(() -> text(cashier, R.id.pay_way_tv).equals("组合支付"));

        click(cashier, R.id.kj_ll);
        assertEquals("(快捷支付48.50)元", text(cashier, R.id.kj_pay_tv));
        click(cashier, R.id.button);
        awaitToast("用户取消支付");

        click(cashier, R.id.wx_ll);
        assertEquals("(微信支付48.50)元", text(cashier, R.id.wx_pay_tv));
        click(cashier, R.id.button);
        // The WeChat route starts another screen. That intent is opened as WXPayEntryActivity,
        // which finishes with the cancelled toast while the cashier stays open.
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        assertTrue(open(next(cashier, WXPayEntryActivity.class)).isFinishing());
        assertEquals("用户取消操作", toast());
        assertFalse(cashier.isFinishing());
        JsonObject order = call("getOrderDetails", "orderNo", orderNo).getAsJsonObject("hykOrder");
        // Order status "0" means the order is still unpaid after the cancelled attempts.
        assertEquals("0", order.get("orderStatus").getAsString());

        // Paid meanwhile by balance: WeChat's "already paid" leads to the result as the other channels do.
        exchange("8800000000000001", "123456");
        // This card brings the 50 balance to 150, and the order is paid through the API. The
        // cashier's next tap then meets an already-paid order and goes to the result screen.
        call("getRechargePay", "chnl", "0", "id", order.get("id").getAsString(), "type", "1", "payType", "0");
        click(cashier, R.id.button);
        await(cashier::isFinishing);
        assertEquals("1", next(cashier, RechargeResultsActivity.class).getStringExtra("type"));
    }

    @Test
    public void timedOutOrderLeadsBackToTheHomeTab() throws Exception {
        TestSupport.server();
        login("13800000000");
        String orderNo = null;
        // The loop keeps the last order with status "3" on page 1. If there is none, orderNo stays
        // null.
        for (JsonElement o : call("getOrderList", "oilStatus", "", "currPage", "1").getAsJsonArray("list")) {
            if ("3".equals(o.getAsJsonObject().get("orderStatus").getAsString())) {
                orderNo = o.getAsJsonObject().get("orderNo").getAsString();
            }
        }
        RechargeCheckStandActivity cashier = cashier(orderNo);
        click(cashier, R.id.button);
        confirm("订单已超时，请重新下单");
        // targetTab 0 sends MainActivity to the home tab, and the cashier finishes.
        assertEquals(0, next(cashier, MainActivity.class).getIntExtra("targetTab", -1));
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void weChatAnswers() throws Exception {
        TestSupport.server();
        login("13800000000");
        RechargePackageActivity pack = Robolectric.buildActivity(RechargePackageActivity.class).setup().get();
        // The package screen has loaded once its red_tv text starts with "有".
        await(() -> text(pack, R.id.red_tv).startsWith("有"));
        // These static flags are set so that WeChat's answers are handled as a recharge-package
        // payment rather than a mall one.
        UrlConfig.isMallWxPay = false;
        UrlConfig.isRechargePacket = true;
        // Each code is paired by index with the toast expected for it. The last code, 0, shows no
        // toast and starts the result screen, which is why wx keeps the last activity for next.
        int[] codes = {-2, -3, -1, 0};
        String[] toasts = {"用户取消操作", "发送请求失败", "支付失败", null};
        WXPayEntryActivity wx = null;
        for (int i = 0; i < codes.length; i++) {
            // WeChat's answer (its stand-in only answers cancelled; 0 = paid).
            Intent answer = new Intent().putExtra("wxpay.type", 5).putExtra("wxpay.errCode", codes[i]);
            // The reset makes a null from toast() mean that this answer showed no toast.
            ShadowToast.reset();
            wx = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
            assertTrue(wx.isFinishing());
            assertEquals(toasts[i], toast());
        }
        Intent result = next(wx, RechargeResultsActivity.class);
        assertEquals("0", result.getStringExtra("type"));
        assertEquals("套餐购买成功，将按月为您的油卡充值", text(open(result), R.id.hint_tv));
        // A successful package payment also finishes the package screen opened at the start.
        assertTrue(pack.isFinishing());
    }

    @Test
    public void webPagesShowTheirAddressAndShare() {
        String url = UrlConfig.NOTICE_ID + "n1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlNoWebActivity.class)
                .putExtra("title", "官方公告").putExtra("htmlUrl", url);
        HtmlNoWebActivity notice = Robolectric.buildActivity(HtmlNoWebActivity.class, intent).setup().get();
        // The page loads the given URL and shows the title, with no right-hand action.
        assertEquals(url, shadowOf((WebView) notice.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("官方公告", text(notice, R.id.common_title_tv));
        assertFalse(notice.findViewById(R.id.common_right_tv).isShown());

        // Reusing the intent keeps the title and htmlUrl and adds the share fields, which turn the
        // right-hand action into a share button.
        intent.setClass(RuntimeEnvironment.getApplication(), HtmlWebActivity.class)
                .putExtra("shareUrl", UrlConfig.INVITE_FRIEND).putExtra("shareTitle", "邀请好友");
        HtmlWebActivity web = Robolectric.buildActivity(HtmlWebActivity.class, intent).setup().get();
        assertEquals("分享", text(web, R.id.common_right_tv));
        web.findViewById(R.id.common_right_ll).performClick();
        // The share goes through a chooser, so the real share intent is read from its
        // EXTRA_INTENT, with the title and link joined by a newline.
        Intent share = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("邀请好友\n" + UrlConfig.INVITE_FRIEND, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
