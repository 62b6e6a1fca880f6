/*
 * Exercises the order screens under Robolectric against the test server that TestSupport.server()
 * starts at the top of every test. The screens covered are the oil order list and its status tabs,
 * oil order details with a failed load and a retry, the mapping from status codes to texts, paging
 * on the order list, and the mall order list with its two detail screens. Rows are checked through
 * fresh adapter views from rows/texts. Pager tabs are reached through page, and started screens
 * are checked through next. One test points the ljy.root.url property at a dead address and puts
 * it back before retrying.
 */
package nj.njah.ljy.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.eventbus.BusOrderList;
import nj.njah.ljy.home.view.HtmlNoWebActivity;
import nj.njah.ljy.home.view.RechargeCheckStandActivity;
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;
import nj.njah.ljy.mine.model.OrderDetailsModel;
import nj.njah.ljy.mine.model.OrderListModel;
import nj.njah.ljy.mine.view.MallActualOrderDetailsActivity;
import nj.njah.ljy.mine.view.MallOrderDetailsActivity;
import nj.njah.ljy.mine.view.MallOrderListActivity;
import nj.njah.ljy.mine.view.OilOrderListActivity;
import nj.njah.ljy.mine.view.OrderDetailsActivity;
import nj.njah.ljy.mine.view.OrderListActivity;
import nj.njah.ljy.mine.view.fragment.OilOrderListFragment;

import static java.util.Arrays.asList;
import static nj.njah.ljy.TestSupport.call;
import static nj.njah.ljy.TestSupport.login;
import static nj.njah.ljy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: oil and mall orders, their details and the order list host. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** The rows the list's adapter makes. */
    static List<View> rows(ListView lv) {
        // Each row is inflated anew with a null convertView and is never attached to the ListView,
        // so performClick on it only reaches a click listener that the adapter set on the row
        // itself.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            rows.add(lv.getAdapter().getView(i, null, lv));
        }
        return rows;
    }

    static List<String> texts(ListView lv, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(lv)) {
            // A row without this id gives null from findViewById, and the cast and getText then
            // fail with a NullPointerException.
            texts.add(String.valueOf(((TextView) row.findViewById(id)).getText()));
        }
        return texts;
    }

    static List<String> texts(Activity a, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(a, id));
        }
        return texts;
    }

    static Intent next(Activity a, Class<?> expected) {
        // Robolectric removes the intent from the queue of started activities, so repeated calls
        // check launches in the order they happened. With no launch left, next is null and
        // getComponent throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The list of the pager's page once it holds count rows. */
    private static ListView page(FragmentActivity a, int position, int count) {
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(position);
        TestSupport.await(() -> true);
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", so
        // this finds the fragment of the page just selected.
        ListView lv = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position)
                .getView().findViewById(R.id.lv);
        // The count must match exactly. Rows that were appended twice would never satisfy this
        // wait.
        TestSupport.await(() -> lv.getAdapter().getCount() == count);
        return lv;
    }

    private static String rechargeR1() {
        // Creates a pending 100 recharge order for goods r1 on card c1 and returns its order
        // number. The tests expect it to become the first row of the "all" tab.
        return call("getRecharge", "goodsId", "r1", "cardId", "c1", "isCustom", "0", "amt", "100").get("orderNo").getAsString();
    }

    @Test
    public void oilOrdersByStatusOpenCashierOrDetailsAndReloadAfterPayment() {
        TestSupport.server();
        login("13800000000");
        String orderNo = rechargeR1();
        ActivityController<OilOrderListActivity> c = Robolectric.buildActivity(OilOrderListActivity.class).setup();
        OilOrderListActivity a = c.get();
        // Four seeded orders plus the one just created give 5 rows, newest first.
        ListView all = page(a, 0, 5);
        assertEquals(asList("待支付", "已完成", "订单超时", "加油计划执行中", "已完成"), texts(all, R.id.status_tv));
        assertEquals(asList("即时充值", "待支付", "100元即时充值", "1000 1132 0000 1234 567", "￥100.00"),
                TestSupport.texts(rows(all).get(0)));

        // The pending order opens the cashier with its order number, while the completed one opens
        // the details screen.
        rows(all).get(0).performClick();
        assertEquals(orderNo, next(a, RechargeCheckStandActivity.class).getStringExtra("orderNo"));
        rows(all).get(1).performClick();
        next(a, OrderDetailsActivity.class);

        // A payment elsewhere (BusOrderList) reloads every page when it shows again.
        rechargeR1();
        EventBus.getDefault().post(new BusOrderList());
        c.pause().resume();
        page(a, 0, 6);
        assertEquals(asList("加油计划执行中"), texts(page(a, 1, 1), R.id.status_tv));
        assertEquals(asList("已完成", "已完成"), texts(page(a, 2, 2), R.id.status_tv));
        // Returning to tab 0 after tabs 1 and 2 must still give 6 rows, not a second copy
        // appended.
        page(a, 0, 6);
    }

    @Test
    public void orderDetailsShowTheOrderPayWaysAndRetry() throws Exception {
        TestSupport.server();
        login("13800000000");
        String orderNo = rechargeR1();
        // The details carry the internal id that the payment call needs, as distinct from the
        // order number.
        JsonObject order = call("getOrderDetails", "orderNo", orderNo).getAsJsonObject("hykOrder");
        // Balance (50) first, Alipay for the rest; the Alipay stand-in leaves it unpaid.
        call("getRechargeOilZFBPay", "id", order.get("id").getAsString(), "type", "1", "payType", "2", "chnl", "0");

        String root = System.getProperty("ljy.root.url");
        // Port 1 on localhost refuses connections, so every request of the screens below fails.
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        Intent intent = new Intent().putExtra("orderNo", orderNo);
        // Details left before their failed load answers: no crash (an uncaught exception on the main thread).
        assertEquals(List.of(), TestSupport.crashes(() -> {
            Robolectric.buildActivity(OrderDetailsActivity.class, intent).create().destroy();
            Robolectric.buildActivity(MallOrderDetailsActivity.class, new Intent().putExtra("id", "1")).create().destroy();
        }));
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // A failed load shows the common failure layout and hides the content scroll view.
        TestSupport.await(() -> a.findViewById(R.id.common_fail_ll).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.sv).getVisibility());
        // The address is restored before the retry. The test expects the retried request to reach
        // the server.
        System.setProperty("ljy.root.url", root);
        a.findViewById(R.id.common_retry_btn).performClick();
        TestSupport.await(() -> a.findViewById(R.id.sv).isShown());

        // Price 98.50 is split as balance 50.00 + Alipay 48.50 = 98.50. The card number appears
        // without the groups of four seen in the list row. The pay time is "--" because the order
        // is still unpaid.
        assertEquals(asList("100元即时充值", "1000113200001234567", "售价98.50元/即时充值", "待支付", orderNo, "--",
                "账户余额 (50.00元)+", "支付宝支付 (48.50元)"), texts(a, R.id.name_tv, R.id.oil_no_tv, R.id.package_tv,
                R.id.status_tv, R.id.order_no_tv, R.id.pay_time_tv, R.id.pay_way_tv, R.id.pay_way1_tv));
    }

    @Test
    public void orderStateTexts() {
        TestSupport.server();
        login("13800000000");
        OilOrderListActivity a = Robolectric.buildActivity(OilOrderListActivity.class).setup().get();
        // Four seeded orders fill page 1 before the handmade page is fed in.
        page(a, 0, 4);
        OilOrderListFragment f = (OilOrderListFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":0");
        StringBuilder json = new StringBuilder();
        // Each triple is orderStatus, goodsType, oilStatus. Lenient Gson accepts the unquoted keys
        // and single quotes.
        String[][] states = {{"0", "0", "0"}, {"1", "0", "0"}, {"2", "0", "0"}, {"2", "0", "1"}, {"2", "1", "0"},
                {"2", "1", "1"}, {"3", "1", "0"}, {"4", "1", "0"}, {"5", "0", "0"}, {"6", "0", "0"}, {"9", "0", "0"}};
        for (String[] s : states) {
            json.append(json.length() == 0 ? "" : ",").append("{orderStatus:'").append(s[0]).append("',goodsType:'").append(s[1])
                    .append("',oilStatus:'").append(s[2]).append("',amt:1}");
        }
        // The call is made directly rather than through the server, so 4 + 11 = 15 rows follow.
        f.onGetOrderListData(new Gson().fromJson("{code:200,list:[" + json + "]}", OrderListModel.class));
        ListView lv = f.getView().findViewById(R.id.lv);
        // Page 1 has come: the next page appends.
        assertEquals(asList("已完成", "订单超时", "加油计划执行中", "已完成", "待支付", "支付中", "加油计划执行中", "已完成", "待加油",
                "已完成", "订单超时", "已失效", "已暂停", "已退款", "--"), texts(lv, R.id.status_tv));

        // Built without an intent and only created, so the screen is fed the model by hand.
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class).create().get();
        List<String> shown = new ArrayList<>();
        for (String[] s : states) {
            d.onGetOrderDetailsData(new Gson().fromJson("{hykOrder:{orderStatus:'" + s[0] + "',goodsType:'" + s[1]
                    + "',oilStatus:'" + s[2] + "',discount:'9.5',activityDiscount:'9.3',cycel:'6'}}", OrderDetailsModel.class));
            // Only status 2 also shows the oil state, for example {2,1,0} reads 已支付/待加油.
            shown.add(text(d, R.id.status_tv) + ("2".equals(s[0]) ? "/" + text(d, R.id.oil_status_tv) : ""));
        }
        assertEquals(asList("待支付", "支付中", "已支付/加油计划执行中", "已支付/已完成", "已支付/待加油", "已支付/已完成",
                "订单超时", "已失效", "已暂停", "已退款", "--"), shown);
        // Of discount 9.5 and activity discount 9.3, the activity one is shown and marked, with
        // cycel 6 as the months.
        assertEquals("9.3折(活动)/6个月", text(d, R.id.package_tv));
    }

    @Test
    public void ordersPageOneReplacesLaterPagesAppendEmptyShowsNoData() {
        TestSupport.server();
        login("13900000000");
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        // This user starts with one order, a 500 recharge.
        TestSupport.await(() -> lv.getAdapter().getCount() == 1);
        // Ten more orders make 11 in all.
        for (int i = 0; i < 10; i++) {
            call("getRecharge", "goodsId", "r2", "isCustom", "0", "amt", "200");
        }
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        refresh.autoRefresh();
        // A refresh gives exactly 10 rows. Page 1 therefore holds 10 and replaces what the list
        // held.
        TestSupport.await(() -> lv.getAdapter().getCount() == 10);
        // Moves the main looper's clock 2.1 s forward before the next load is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        refresh.autoLoadMore();
        // The 11th row is the oldest order, so loading more appended rather than replaced.
        TestSupport.await(() -> lv.getAdapter().getCount() == 11);
        assertEquals("500元即时充值", texts(lv, R.id.name_tv).get(10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        refresh.autoLoadMore();
        TestSupport.await(() -> true);
        // A page with no further orders leaves the 11 rows as they were.
        assertEquals(11, lv.getAdapter().getCount());
        assertTrue(refresh.isShown());

        // This user has no plan running: the first page of that tab is empty.
        OilOrderListActivity running = Robolectric.buildActivity(OilOrderListActivity.class).setup().get();
        // The no-data layout sits two levels above the list inside the fragment's view.
        View page = ((View) page(running, 1, 0).getParent().getParent()).findViewById(R.id.no_data_ll);
        TestSupport.await(page::isShown);
    }

    @Test
    public void mallOrdersBySendStatusOpenTheirDetails() {
        TestSupport.server();
        login("13800000000");
        MallOrderListActivity a = Robolectric.buildActivity(MallOrderListActivity.class).setup().get();
        // The mall tabs split orders by send status. The "all" tab holds one shipped, one waiting
        // and one completed order.
        ListView all = page(a, 0, 3);
        assertEquals(asList("已发货", "待发货", "已完成"), texts(all, R.id.status_tv));
        assertEquals(asList("车载手机支架", "视频会员月卡", "汽车香薰"), texts(all, R.id.name_tv));
        rows(all).get(0).performClick();
        // The shipped goods order opens the physical-goods details, while the waiting virtual item
        // opens the other screen. Each screen gets the order's id.
        String actualId = next(a, MallActualOrderDetailsActivity.class).getStringExtra("id");
        rows(all).get(1).performClick();
        String virtualId = next(a, MallOrderDetailsActivity.class).getStringExtra("id");
        assertEquals(asList("视频会员月卡"), texts(page(a, 1, 1), R.id.name_tv));
        assertEquals(asList("汽车香薰"), texts(page(a, 3, 1), R.id.name_tv));

        MallActualOrderDetailsActivity d = Robolectric.buildActivity(MallActualOrderDetailsActivity.class,
                new Intent().putExtra("id", actualId)).setup().get();
        TestSupport.await(() -> d.findViewById(R.id.sv).isShown());
        // Name and phone are joined with four spaces.
        assertEquals(asList("已发货", "张三    13800000000", "江苏省南京市玄武区中山路1号", "支付宝支付"),
                texts(d, R.id.status_tv, R.id.address_name_tv, R.id.address_details_tv, R.id.pay_way_tv));
        // An order without a remark hides the remark row. See the end of mallOrderStateTexts for
        // one with a remark.
        assertEquals(View.GONE, d.findViewById(R.id.remark_ll).getVisibility());
        d.findViewById(R.id.kd_ll).performClick();
        Intent kd = next(d, HtmlNoWebActivity.class);
        assertEquals("物流信息", kd.getStringExtra("title"));
        // The courier name is URL-encoded twice. The second pass turns each % of the first into
        // %25.
        assertEquals(UrlConfig.COURIER_INFO + "?id=4300000000001&orderno=" + text(d, R.id.order_no_tv)
                + "&type=yunda&typeStr=" + encode(encode("韵达快递")), kd.getStringExtra("htmlUrl"));

        MallOrderDetailsActivity v = Robolectric.buildActivity(MallOrderDetailsActivity.class,
                new Intent().putExtra("id", virtualId)).setup().get();
        TestSupport.await(() -> v.findViewById(R.id.sv).isShown());
        // Two items make up a total of 30.00.
        assertEquals(asList("待发货", "视频会员月卡", "2", "30.00元"), texts(v, R.id.status_tv, R.id.name_tv, R.id.num_tv, R.id.total_money_tv));
    }

    @Test
    public void mallOrderStateTexts() {
        TestSupport.server();
        // No login and no intent, so both screens are only created and then fed models directly.
        MallActualOrderDetailsActivity d = Robolectric.buildActivity(MallActualOrderDetailsActivity.class).create().get();
        MallOrderDetailsActivity v = Robolectric.buildActivity(MallOrderDetailsActivity.class).create().get();
        String[][] states = {{"0", "0"}, {"1", "0"}, {"2", "0"}, {"2", "1"}, {"2", "2"}, {"3", "0"}, {"4", "0"}};
        List<String> shown = new ArrayList<>();
        for (String[] s : states) {
            MallOrderCheckStandModel m = new Gson().fromJson("{mallOrder:{status:'" + s[0] + "',sendStatus:'" + s[1]
                    + "',remark:'请工作日送货'}}", MallOrderCheckStandModel.class);
            d.onMallOrderDetailsData(m);
            v.onMallOrderDetailsData(m);
            // The courier row is read only when visible. In the expected texts it shows only for
            // status 2.
            shown.add(text(v, R.id.status_tv) + "/" + text(d, R.id.status_tv)
                    + (d.findViewById(R.id.kd_ll).getVisibility() == View.VISIBLE ? "/" + text(d, R.id.kd_status_tv) : ""));
        }
        // Both screens map status alike. For status 2, sendStatus 0, 1 and 2 give 待发货, 已发货 and
        // 已完成. The courier row shows 待发货 when not yet sent and the latest logistics line after
        // that.
        assertEquals(asList("待支付/待支付", "支付中/支付中", "待发货/待发货/待发货", "已发货/已发货/最新一条物流信息",
                "已完成/已完成/最新一条物流信息", "订单超时/订单超时", "已失效/已失效"), shown);
        // The remark holds the value from the last model fed, since each state carried it.
        assertEquals("请工作日送货", text(d, R.id.remark_tv));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // UTF-8 support is required on every Java platform, so the checked exception cannot
            // happen here and becomes an AssertionError.
            throw new AssertionError(e);
        }
    }
}
