/*
 * Robolectric tests walk through the mall: the mall tab and screen, a category list, goods details
 * and ordering, the nearby oil stations and the welfare screen. The static helpers are shared:
 * Reply and params call NetWorks the way the screens do, stock reads a goods item's stock back,
 * and click idles the main looper so posted work has run. next skips started intents that have no
 * component, and details opens a goods screen once its data shows. Ordering tests go through
 * buy(), which waits out the buy button's one-second guard, and dialog() reads the latest dialog's
 * views. The station tests set ljy.* system properties to choose the location fix or error, and
 * clear them afterwards.
 */
package nj.njah.ljy.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.find.view.ActivitiesCenterActivity;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mall.adapter.MallAdapter;
import nj.njah.ljy.mall.adapter.WelfareAdapter;
import nj.njah.ljy.mall.model.MallDetailsModel;
import nj.njah.ljy.mall.model.MallOrderModel;
import nj.njah.ljy.mall.view.MallActivity;
import nj.njah.ljy.mall.view.MallCheckStandActivity;
import nj.njah.ljy.mall.view.MallDetailsActivity;
import nj.njah.ljy.mall.view.MallFragment;
import nj.njah.ljy.mall.view.MallTypeListActivity;
import nj.njah.ljy.mall.view.NearOilStationActivity;
import nj.njah.ljy.mall.view.WelfareActivity;
import stubserver.StubServer;

import static nj.njah.ljy.TestSupport.login;
import static nj.njah.ljy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall as a user browses it: the mall tab and screen, a category, a goods item and buying it, the
 * nearby stations and the welfare screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShopTest {

    /** A reply of the backend to a call made through NetWorks as the app makes it. */
    public static class Reply<T> extends MyObserver<T> {
        /**
         * Stays null until a reply arrives; get() waits on it.
         */
        T value;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            // An error reply becomes an AssertionError instead of leaving get() waiting on a value
            // that never comes.
            throw new AssertionError(e);
        }

        /**
         * Waits until onNext has stored a non-null value, then returns it.
         */
        public T get() {
            TestSupport.await(() -> value != null);
            return value;
        }
    }

    /**
     * Adds key/value pairs on top of the common map, with later keys overwriting ones already
     * there; for example, params("id", "103") adds id=103. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    public static Map<String, String> params(String... kv) {
        Map<String, String> map = UrlConfig.getCommonMap();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Fetches the item's details through the application context and waits for the reply, so each
     * call reads the backend's current stock.
     */
    public static int stock(String id) {
        Reply<MallDetailsModel> reply = new Reply<MallDetailsModel>() { };
        NetWorks.getInstance().getMallDetails(RuntimeEnvironment.getApplication(), params("id", id), reply);
        return reply.get().getHykMallGoods().getStock();
    }

    public static void click(View view) {
        view.performClick();
        // Runs the main-looper tasks the click posted, so their effects are visible on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts (skipping permission requests), once it starts one. */
    public static Intent next(Activity activity, Class<?> expected) {
        TestSupport.await(() -> {
            Intent intent = shadowOf(activity).peekNextStartedActivity();
            // An intent with a component ends the wait. One without a component is removed by
            // getNextStartedActivity, which returns that same intent, so the check stays false and
            // the next poll looks at the following intent.
            return intent != null && (intent.getComponent() != null || shadowOf(activity).getNextStartedActivity() == null);
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails if the screen started is not the expected class.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static View dialog() {
        // The decor view lets callers find views in the latest dialog's layout by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the details screen's buy button, past its double-tap guard (a second of real time). */
    public static void buy(MallDetailsActivity details) throws InterruptedException {
        Thread.sleep(1000);
        click(details.findViewById(R.id.buy_btn));
    }

    public static MallDetailsActivity details(String id) {
        Intent intent = new Intent().putExtra("id", id);
        MallDetailsActivity details = Robolectric.buildActivity(MallDetailsActivity.class, intent).setup().get();
        // The name field is filled only from the details reply, so a non-empty name means the
        // screen has its data.
        TestSupport.await(() -> text(details, R.id.name_tv).length() > 0);
        return details;
    }

    @Test
    public void mallTabShowsBannersCategoriesAndGoods() {
        StubServer server = TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bottomLy2));
        // Finds the MallFragment among the attached fragments; get() throws if it is absent.
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MallFragment).findFirst().get().getView();
        // The fourth category label appears once the categories have loaded.
        TestSupport.await(() -> "加油卡".equals(text(tab, R.id.type_tv4)));
        assertEquals("商城", text(tab, R.id.title_txt));
        RecyclerView sections = tab.findViewById(R.id.mall_rv);
        TestSupport.await(() -> sections.getChildCount() > 0);
        // 热卖 first, then one section per category that has goods
        assertEquals(5, sections.getAdapter().getItemCount());
        RecyclerView cells = sections.getChildAt(0).findViewById(R.id.child_rv);
        TestSupport.await(() -> cells.getChildCount() > 0);
        assertTrue(TestSupport.texts(sections.getChildAt(0)).containsAll(Arrays.asList("热卖", "￥49.50")));
        click(cells.getChildAt(0));
        // The first hot cell opens goods 101.
        assertEquals("101", next(main, MallDetailsActivity.class).getStringExtra("id"));

        ViewGroup banner = tab.findViewById(R.id.mall_banner);
        TestSupport.await(() -> banner.getChildCount() > 0);
        click(banner.getChildAt(0));
        Intent page = next(main, HtmlWebActivity.class);
        assertEquals("车品特惠", page.getStringExtra("title"));
        // The first banner opens a web page for activity a2.
        assertTrue(page.getStringExtra("htmlUrl").endsWith("/web/activity.html?id=a2"));

        click(tab.findViewById(R.id.type_ll2));
        Intent type = next(main, MallTypeListActivity.class);
        assertEquals("2", type.getStringExtra("id"));
        assertEquals("视频会员", type.getStringExtra("name"));

        // pull to refresh loads the sections again; with three categories, the fourth tile opens the
        // list without one
        server.drop("categories", "keystr", "5");
        ((MallAdapter) sections.getAdapter()).setDataList(null);
        ((SmartRefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh();
        TestSupport.await(() -> sections.getAdapter().getItemCount() == 4);
        click(tab.findViewById(R.id.type_ll4));
        // With one category fewer, the fourth tile opens the list with no id extra.
        assertNull(next(main, MallTypeListActivity.class).getStringExtra("id"));
    }

    @Test
    public void categoryListsItsGoodsOrTheEmptyView() {
        TestSupport.server();
        Intent intent = new Intent().putExtra("id", "3").putExtra("name", "汽车用品");
        MallTypeListActivity list = Robolectric.buildActivity(MallTypeListActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.mall_rv);
        // Category 3 has two goods; its name and theirs show on the screen.
        TestSupport.await(() -> grid.getChildCount() == 2);
        assertTrue(TestSupport.texts(list.getWindow().getDecorView()).containsAll(
                Arrays.asList("汽车用品", "车载手机支架", "￥29.90", "汽车香薰")));
        click(grid.getChildAt(1));
        assertEquals("106", next(list, MallDetailsActivity.class).getStringExtra("id"));

        intent = new Intent().putExtra("id", "9").putExtra("name", "空");
        MallTypeListActivity empty = Robolectric.buildActivity(MallTypeListActivity.class, intent).setup().get();
        // A category with no goods shows no_data_ll.
        TestSupport.await(() -> empty.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void virtualGoodsAreOrderedThroughTheConfirmDialog() throws Exception {
        TestSupport.server();
        // Clearing the token logs the user out.
        BaseApplication.getInstance().setUserToken(null);
        MallDetailsActivity details = details("103");
        assertEquals("视频会员月卡", text(details, R.id.name_tv));
        assertEquals("热门视频平台会员31天", text(details, R.id.name1_tv));
        assertEquals("15.00", text(details, R.id.price_tv));

        // logged out: the hint dialog leads to the login
        buy(details);
        click(dialog().findViewById(R.id.dialog_confirm_btn));
        next(details, LoginActivity.class);
        // Going to login also finishes the details screen.
        assertTrue(details.isFinishing());

        login("13900000000");
        MallDetailsActivity again = details("103");
        click(again.findViewById(R.id.select_num_ll));
        View num = dialog();
        click(num.findViewById(R.id.add_ll));
        click(num.findViewById(R.id.sure_btn));
        // One + step and sure set the quantity to 2.
        assertEquals("2", text(again, R.id.buy_num_tv));
        buy(again);
        // 2 × 15.00 = 30.00 in the confirm dialog.
        assertTrue(text(dialog(), R.id.dialog_msg_tv).contains("合计金额：30.00元"));
        click(dialog().findViewById(R.id.dialog_confirm_btn));
        TestSupport.await(() -> "创建订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(next(again, MallCheckStandActivity.class).getStringExtra("id").length() > 0);
        // The backend's stock for 103 reads 498 after this order of two.
        assertEquals(498, stock("103"));
    }

    @Test
    public void quantityStaysWithinOneAndTheStockAndEmptyStockIsRefused() throws Exception {
        TestSupport.server();
        login("13800000000");
        MallDetailsActivity details = details("106");
        click(details.findViewById(R.id.select_num_ll));
        View num = dialog();
        // − at quantity 1 stays at 1.
        click(num.findViewById(R.id.reduce_ll));
        assertEquals("1", text(num, R.id.input_num_tv));
        for (int i = 0; i < 25; i++) {
            click(num.findViewById(R.id.add_ll));
        }
        // 25 + steps stop at 20.
        assertEquals("20", text(num, R.id.input_num_tv));
        click(num.findViewById(R.id.close_ll));
        // Closing the dialog without sure keeps the earlier quantity of 1.
        assertEquals("1", text(details, R.id.buy_num_tv));

        MallDetailsActivity soldOut = details("104");
        buy(soldOut);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any order, so no screen is started.
        assertNull(shadowOf(soldOut).getNextStartedActivity());

        // the stock ran out after the screen showed it: the backend refuses
        MallDetailsActivity late = details("102");
        // An order of 999 placed straight through NetWorks empties 102's stock after the details
        // screen has shown it.
        NetWorks.getInstance().getMallOrder(late, params("token", BaseApplication.getInstance().getUserToken(),
                "goodsId", "102", "num", "999"), new Reply<MallOrderModel>() { });
        TestSupport.await(() -> stock("102") == 0);
        buy(late);
        click(dialog().findViewById(R.id.dialog_confirm_btn));
        // The screen still showed stock, so this refusal comes from the backend's reply.
        TestSupport.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(late).getNextStartedActivity());
    }

    @Test
    public void mallScreenFromHomeShowsTheMall() {
        StubServer server = TestSupport.server();
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        // Like the tab, the screen shows 5 sections: hot goods plus four categories.
        TestSupport.await(() -> ((RecyclerView) mall.findViewById(R.id.mall_rv)).getAdapter().getItemCount() == 5);
        assertTrue(TestSupport.texts(mall.getWindow().getDecorView()).contains("商城"));
        TestSupport.await(() -> "加油卡".equals(text(mall, R.id.type_tv4)));
        click(mall.findViewById(R.id.type_ll4));
        assertEquals("5", next(mall, MallTypeListActivity.class).getStringExtra("id"));

        server.drop("categories", "keystr", "5");
        MallActivity three = Robolectric.buildActivity(MallActivity.class).setup().get();
        TestSupport.await(() -> ((RecyclerView) three.findViewById(R.id.mall_rv)).getAdapter().getItemCount() == 4);
        click(three.findViewById(R.id.type_ll4));
        assertNull(next(three, MallTypeListActivity.class).getStringExtra("id"));
    }

    @Test
    public void nearbyStationsWithin5KmSortedByDistance() throws Exception {
        // The fix the screen gets, as "latitude,longitude".
        System.setProperty("ljy.location", "32.0417,118.7784");
        NearOilStationActivity near = Robolectric.buildActivity(NearOilStationActivity.class).setup().get();
        ListView lv = near.findViewById(R.id.lv);
        TestSupport.await(() -> lv.getChildCount() > 0);
        assertEquals("中山路1号", text(near, R.id.address_tv));
        // Six stations fall within 5 km; the first is the nearest at 711 m and the sixth the
        // farthest at 4344 m.
        assertEquals(6, lv.getAdapter().getCount());
        assertTrue(TestSupport.texts(lv.getChildAt(0)).containsAll(Arrays.asList("中国石化加油站(汉中路站)", "汉中路102号", "距离711m", "中国石化")));
        // getView with a null convertView renders the off-screen sixth row.
        assertTrue(TestSupport.texts(lv.getAdapter().getView(5, null, lv)).contains("距离4344m"));

        // no map app is installed here
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(lv.getChildAt(0).findViewById(R.id.go_btn));
        click(dialog().findViewById(R.id.dialog_amap_tv));
        assertEquals("请安装高德地图", ShadowToast.getTextOfLatestToast());
        click(lv.getChildAt(0).findViewById(R.id.go_btn));
        click(dialog().findViewById(R.id.dialog_baidu_tv));
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());

        // relocate: near 浦口 only its station is within 5 km
        System.setProperty("ljy.location", "32.061,118.63");
        Thread.sleep(1000); // past the double-tap guard
        click(near.findViewById(R.id.update_btn));
        TestSupport.await(() -> lv.getAdapter().getCount() == 1);
        // Cleared so later tests get their location without this override.
        System.clearProperty("ljy.location");

        // closed before its fix arrives: the fix does not reach the screen
        NearOilStationActivity closed = Robolectric.buildActivity(NearOilStationActivity.class).create().destroy().get();
        TestSupport.settle();
        // The fix arriving after destroy leaves the address empty.
        assertEquals("", text(closed, R.id.address_tv));
    }

    @Test
    public void failedFixOrSearchOffersARetry() {
        // A location error code makes the screen show its failure view with a retry button.
        System.setProperty("ljy.location.error", "12");
        NearOilStationActivity near = Robolectric.buildActivity(NearOilStationActivity.class).setup().get();
        TestSupport.await(() -> near.findViewById(R.id.common_fail_ll).isShown());
        System.clearProperty("ljy.location.error");
        System.setProperty("ljy.poi.error", "1804");
        click(near.findViewById(R.id.common_retry_btn));
        // A retry whose station search fails shows the failure view again.
        assertTrue(near.findViewById(R.id.common_fail_ll).isShown());
        System.clearProperty("ljy.poi.error");
        click(near.findViewById(R.id.common_retry_btn));
        // Once both errors are cleared, a retry loads the six stations.
        assertEquals(6, ((ListView) near.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void welfareListsActivitiesAndOpensItsPages() {
        TestSupport.server();
        // Logged out, so the first gallery tap below leads to login.
        BaseApplication.getInstance().setUserToken(null);
        WelfareActivity host = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        // The gallery view is not there right after setup, so its lookup is awaited before it is
        // used.
        TestSupport.await(() -> host.findViewById(R.id.welfare_rcv) != null);
        RecyclerView gallery = host.findViewById(R.id.welfare_rcv);
        TestSupport.await(() -> gallery.getAdapter().getItemCount() > 0 && gallery.getChildCount() > 0);
        assertEquals("福利", text(host, R.id.title_txt));
        assertTrue(host.findViewById(R.id.mall_refresh).isShown());
        int count = gallery.getAdapter().getItemCount();

        click(gallery.getChildAt(0));
        next(host, LoginActivity.class);
        login("13800000000");
        click(gallery.getChildAt(0));
        // Once logged in, the same tap opens the activity's web page.
        assertTrue(next(host, HtmlWebActivity.class).getStringExtra("htmlUrl").contains("/web/"));

        click(host.findViewById(R.id.stuff_mall_img));
        next(host, MallActivity.class);
        click(host.findViewById(R.id.xinrenzhuanxiang_img));
        assertEquals("新人专享", next(host, HtmlWebActivity.class).getStringExtra("title"));
        click(host.findViewById(R.id.yaoqinghaoyou_img));
        assertEquals("邀请好友", next(host, HtmlWebActivity.class).getStringExtra("title"));
        click(host.findViewById(R.id.huodong_more_ll));
        next(host, ActivitiesCenterActivity.class);

        ((WelfareAdapter) gallery.getAdapter()).setDataList(null);
        ((SmartRefreshLayout) host.findViewById(R.id.mall_refresh)).autoRefresh();
        TestSupport.await(() -> gallery.getAdapter().getItemCount() == count);
    }
}
