/*
 * Exercises the user's coupon lists, coupon choice, messages, notices and monthly oil plan under
 * Robolectric, each test first setting up the stub server through TestSupport.server(). The
 * helpers inDays and list turn day offsets into the screens' date format and wait for a list to
 * reach a given row count. Row texts and views come from OrdersTest's texts and rows. Changes made
 * through one screen, such as using a coupon or reading a message, are checked again on another
 * screen after its refetch.
 */
package nj.njah.ljy.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mine.view.CouponsActivity;
import nj.njah.ljy.mine.view.CouponsListActivity;
import nj.njah.ljy.mine.view.CouponsSelectListActivity;
import nj.njah.ljy.mine.view.MessageActivity;
import nj.njah.ljy.mine.view.MessageCenterActivity;
import nj.njah.ljy.mine.view.NoticeActivity;
import nj.njah.ljy.mine.view.NoticeDetailsActivity;
import nj.njah.ljy.mine.view.OilPlanActivity;
import nj.njah.ljy.mine.view.StaleCouponsListActivity;

import static nj.njah.ljy.TestSupport.call;
import static nj.njah.ljy.TestSupport.login;
import static nj.njah.ljy.mine.OrdersTest.next;
import static nj.njah.ljy.mine.OrdersTest.rows;
import static nj.njah.ljy.TestSupport.text;
import static nj.njah.ljy.mine.OrdersTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: coupons, choosing a coupon, messages, notices, the oil plan and the coupons host. */
@RunWith(RobolectricTestRunner.class)
public class CouponsMessagesTest {

    /**
     * Formats now plus the given days as yyyy-MM-dd. The long literal keeps the product in long
     * arithmetic, so 10 days gives 864,000,000 ms, and a negative count such as -2 gives a date in
     * the past.
     */
    private static String inDays(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /**
     * Waits until the list's adapter holds exactly count rows, so callers read rows only after the
     * fetch has filled it.
     */
    private static ListView list(android.app.Activity a, int id, int count) {
        ListView lv = a.findViewById(id);
        TestSupport.await(() -> lv.getAdapter().getCount() == count);
        return lv;
    }

    @Test
    public void usableAndStaleCouponsAndGoUse() {
        TestSupport.server();
        login("13800000000");
        // A package bought with coupon k1 uses it up.
        call("getRechargePackage", "goodsId", "p3", "cardId", "c1", "stagesAmt", "500", "redpackageId", "k1");
        // After k1 is used, three coupons stay usable for this user, in the order the assertions
        // give.
        CouponsListActivity a = Robolectric.buildActivity(CouponsListActivity.class).setup().get();
        ListView lv = list(a, R.id.rv_coupons, 3);
        assertEquals(asList("即时充值红包", "套餐专享红包", "加油套餐红包"), texts(lv, R.id.title_tv));
        assertEquals(asList("5元", "20元", "30元"), texts(lv, R.id.money_tv));
        assertEquals(asList("仅限即时充值使用", "仅限12个月套餐", "仅限加油套餐使用"), texts(lv, R.id.limit_tv));
        assertEquals(asList("加油金额满100元可用", "加油金额满1000元可用", "加油金额满2000元可用"), texts(lv, R.id.limit_money_tv));
        // The first coupon's expiry date is ten days from today, with two spaces after the label.
        assertEquals("过期时间  " + inDays(10), texts(lv, R.id.time_tv).get(0));
        assertEquals(View.VISIBLE, rows(lv).get(0).findViewById(R.id.go_use_tv).getVisibility());
        assertEquals(View.GONE, rows(lv).get(0).findViewById(R.id.use_flag_iv).getVisibility());
        // Go-use opens MainActivity on tab 0 and closes the coupon list.
        rows(lv).get(0).findViewById(R.id.go_use_tv).performClick();
        assertEquals(0, next(a, MainActivity.class).getIntExtra("targetTab", -1));
        assertTrue(a.isFinishing());

        // The right title button opens the stale list, which holds used and expired coupons.
        a.findViewById(R.id.common_right_ll).performClick();
        StaleCouponsListActivity s = Robolectric.buildActivity(StaleCouponsListActivity.class,
                next(a, StaleCouponsListActivity.class)).setup().get();
        ListView stale = list(s, R.id.rv_coupons, 3);
        assertEquals(asList("新人专享红包", "加油套餐红包", "国庆加油节红包"), texts(stale, R.id.title_tv));
        List<View> rows = rows(stale);
        // Row 0 carries the used icon and row 2 the expired icon, and used rows hide go-use.
        assertEquals(R.mipmap.ic_used, shadowOf(((ImageView) rows.get(0).findViewById(R.id.use_flag_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_expaired, shadowOf(((ImageView) rows.get(2).findViewById(R.id.use_flag_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.go_use_tv).getVisibility());
        // A refresh keeps to the stale coupons.
        ((SmartRefreshLayout) s.findViewById(R.id.refresh)).autoRefresh();
        TestSupport.await(() -> true);
        assertEquals(asList("新人专享红包", "加油套餐红包", "国庆加油节红包"), texts(stale, R.id.title_tv));

        // The host of the coupon list page shows the coupons of its flag (status).
        CouponsActivity staleHost = Robolectric.buildActivity(CouponsActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        assertEquals("新人专享红包", texts(list(staleHost, R.id.lv, 3), R.id.title_tv).get(0));

        // With no coupons, the empty view replaces the refresh layout entirely.
        login("13900000000");
        CouponsListActivity none = Robolectric.buildActivity(CouponsListActivity.class).setup().get();
        TestSupport.await(() -> none.findViewById(R.id.no_data_ll).isShown());
        assertEquals(View.GONE, none.findViewById(R.id.refresh).getVisibility());
    }

    /**
     * Opens the coupon picker for an amount and a package name, always for goods p3.
     */
    private static CouponsSelectListActivity select(double money, String packageName) {
        Intent intent = new Intent().putExtra("inputMoney", money).putExtra("limitPacketName", packageName).putExtra("goodsId", "p3");
        return Robolectric.buildActivity(CouponsSelectListActivity.class, intent).setup().get();
    }

    @Test
    public void chooseACouponByPackageAndThreshold() {
        TestSupport.server();
        login("13800000000");
        // At 1500 on the 12-month package, row 0 needs 2000 and is ignored. Row 1 (k2) needs 1000
        // and is limited to the 12-month package, so it is accepted.
        CouponsSelectListActivity a = select(1500, "12个月套餐");
        ListView lv = list(a, R.id.lv, 3);
        assertEquals(asList("加油套餐红包", "套餐专享红包", "新人专享红包"), texts(lv, R.id.title_tv));
        List<View> rows = rows(lv);
        // 30 needs 2000: not usable at 1500, the tap does nothing.
        lv.performItemClick(rows.get(0), 0, 0);
        assertFalse(a.isFinishing());
        lv.performItemClick(rows.get(1), 1, 1);
        assertTrue(a.isFinishing());
        // A chosen coupon comes back as result code 101 with its id and amount (20.0).
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("k2", shadowOf(a).getResultIntent().getExtras().getString("redId"));
        assertEquals(20.0, shadowOf(a).getResultIntent().getDoubleExtra("redMoney", 0), 0);

        // Another package: the coupon limited to 12 months is not usable; the unlimited one is.
        CouponsSelectListActivity b = select(3000, "6个月套餐");
        // At 3000 on the 6-month package, row 1 fails on the package limit, not the amount. Row 0
        // (k3, needs 2000) is accepted.
        ListView lv2 = list(b, R.id.lv, 3);
        rows = rows(lv2);
        lv2.performItemClick(rows.get(1), 1, 1);
        assertFalse(b.isFinishing());
        lv2.performItemClick(rows.get(0), 0, 0);
        assertEquals("k3", shadowOf(b).getResultIntent().getStringExtra("redId"));

        CouponsSelectListActivity c = select(1500, "12个月套餐");
        list(c, R.id.lv, 3);
        // The right title button returns the same result code with an empty id, which means no
        // coupon.
        c.findViewById(R.id.common_right_ll).performClick();
        assertEquals(101, shadowOf(c).getResultCode());
        assertEquals("", shadowOf(c).getResultIntent().getStringExtra("redId"));
        assertTrue(c.isFinishing());
    }

    /**
     * The title's text colour marks the read state: black for unread and light grey for read.
     */
    private static int colour(View row) {
        return ((TextView) row.findViewById(R.id.title_tv)).getCurrentTextColor();
    }

    @Test
    public void messagesReadOneAndAllAndTheDotsFollow() {
        TestSupport.server();
        login("13800000000");
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.findViewById(R.id.bottomLy4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The red dot on tab 4 appears once unread messages are found.
        TestSupport.await(() -> main.findViewById(R.id.mine_msg_red_img).isShown());

        ActivityController<MessageCenterActivity> cc = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity center = cc.get();
        // The unread count 2 matches the two black rows in the message list.
        TestSupport.await(() -> "2".equals(text(center, R.id.msg_no_tv)));
        assertEquals("红包即将过期", text(center, R.id.msg_new_tv));
        assertEquals("关于系统升级维护的公告", text(center, R.id.notice_new_tv));
        center.findViewById(R.id.msg_ll).performClick();

        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, next(center, MessageActivity.class)).setup().get();
        ListView lv = list(m, R.id.lv, 4);
        assertEquals(asList("红包即将过期", "订单支付成功", "充值卡兑换成功", "欢迎加入"), texts(lv, R.id.title_tv));
        int black = m.getResources().getColor(R.color.text_color_black);
        int grey = m.getResources().getColor(R.color.text_color_light_gray);
        List<View> rows = rows(lv);
        assertEquals(asList(black, black, grey, grey), asList(colour(rows.get(0)), colour(rows.get(1)),
                colour(rows.get(2)), colour(rows.get(3))));

        // Tapping a row marks it read (grey) and expands it into content1_tv. The next row stays
        // unread.
        lv.performItemClick(rows.get(0), 0, 0);
        TestSupport.await(() -> colour(rows(lv).get(0)) == grey);
        View open = rows(lv).get(0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.content1_tv).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.content_tv).getVisibility());
        assertEquals(black, colour(rows(lv).get(1)));
        // Pausing and resuming the center refetches its count, which drops from 2 to 1.
        cc.pause().resume();
        TestSupport.await(() -> "1".equals(text(center, R.id.msg_no_tv)));

        // Read-all greys every row. The center then shows an empty count rather than 0, and the
        // main screen's dot disappears after its own refetch.
        m.findViewById(R.id.common_right_ll).performClick();
        TestSupport.await(() -> colour(rows(lv).get(1)) == grey);
        cc.pause().resume();
        TestSupport.await(() -> "".equals(text(center, R.id.msg_no_tv)));
        mc.pause().resume();
        TestSupport.await(() -> !main.findViewById(R.id.mine_msg_red_img).isShown());
    }

    @Test
    public void noticesOpenTheirDetailsOrShowNone() {
        TestSupport.server();
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView lv = list(a, R.id.lv, 3);
        assertEquals(asList("关于系统升级维护的公告", "加油套餐新增24个月档位", "关于节假日充值到账时间的说明"), texts(lv, R.id.title_tv));
        rows(lv).get(0).performClick();
        NoticeDetailsActivity d = Robolectric.buildActivity(NoticeDetailsActivity.class,
                next(a, NoticeDetailsActivity.class)).setup().get();
        assertEquals("关于系统升级维护的公告", text(d, R.id.title_tv));
        // The notice detail's date is two days before today.
        assertEquals(inDays(-2), text(d, R.id.time_tv));
        assertEquals("本周六凌晨2点至4点系统升级，期间暂停充值服务。", text(d, R.id.content_tv).trim());

        // Without notices, the list screen shows its empty view.
        TestSupport.server().without("notices");
        NoticeActivity none = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        TestSupport.await(() -> none.findViewById(R.id.no_data_ll).isShown());
    }

    @Test
    public void oilPlanOfAMonth() {
        TestSupport.server();
        login("13800000000");
        OilPlanActivity a = Robolectric.buildActivity(OilPlanActivity.class).setup().get();
        // The plan opens on the current month, and its pending list fills asynchronously.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(a, R.id.month_tv));
        TestSupport.await(() -> ((android.view.ViewGroup) a.findViewById(R.id.ready_ll)).getChildCount() > 0);
        // The 12-month package paid 65 days ago credits 500 next month.
        a.findViewById(R.id.next_month_tv).performClick();
        // Calendar.add rolls December over into January of the next year, so the expected month
        // label holds in any month.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(next.getTime()), text(a, R.id.month_tv));
        // Next month shows 500.00 pending and nothing yet credited.
        TestSupport.await(() -> "待到账：500.00元".equals(text(a, R.id.ready_money_tv)));
        assertEquals("已到账：0.00元", text(a, R.id.end_money_tv));
        assertTrue(TestSupport.texts(a.findViewById(R.id.ready_ll)).get(0).contains("12个月套餐  1000 1132 0000 1234 567  500.00元"));
        // The credited list holds only its empty-record row.
        assertEquals(asList("暂无记录"), TestSupport.texts(a.findViewById(R.id.end_ll)));
    }
}
