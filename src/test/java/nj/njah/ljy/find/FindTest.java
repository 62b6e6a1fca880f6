/*
 * Drives the find tab of MainActivity, the today's-oil-price screen and the activities centre
 * under Robolectric against the TestSupport server, checking what each screen shows and which
 * screen each tap starts. openFindTab stores the built main screen in main, and find, next and
 * login all read that field, so they only work after openFindTab has run. Failed requests are
 * produced by pointing the ljy.root.url system property at a closed local port and restoring it in
 * finally blocks. The located province is steered through ljy.location.province, which is cleared
 * after every test.
 */
package nj.njah.ljy.find;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.find.view.ActivitiesCenterActivity;
import nj.njah.ljy.find.view.FindFragment;
import nj.njah.ljy.find.view.ToDayOilPriceActivity;
import nj.njah.ljy.home.view.HtmlNoWebActivity;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.presenter.LoginPresenter;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mall.view.FreeReceiveOilActivity;
import nj.njah.ljy.mall.view.NearOilStationActivity;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find tab (main screen tab 2), today's oil price and the activities centre. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /**
     * These are the five permissions the nearby-stations entry checks. With only coarse location
     * granted, that click starts no screen.
     */
    private static final String[] ALL = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Robolectric's application, whose shadow grants or denies the permissions each test needs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openFindTab and replaced on each call, so later find and next calls refer to the
     * newest main screen.
     */
    private MainActivity main;

    @After
    public void restore() {
        // Cleared so that a province forced in one test does not steer the location result in the
        // next.
        System.clearProperty("ljy.location.province");
    }

    @Test
    public void findTabShowsLocatedPricesNewsAndLinks() {
        TestSupport.server();
        // Coarse location alone lets the ticker show a located province, but it is not enough for
        // the nearby-stations entry further down.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        View tab = openFindTab();
        View ticker = tab.findViewById(R.id.find_vertical_banner);
        // The ticker is filled asynchronously. Waiting for the province label before comparing the
        // whole text list avoids racing its first bind.
        TestSupport.await(() -> TestSupport.texts(ticker).contains("[江苏]"));
        assertEquals("[[江苏], 0#柴油, 7.18/L]", TestSupport.texts(ticker).toString());
        // Five seconds of main-looper time move the ticker to its next entry, which is expected to
        // carry the 92# price.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(TestSupport.texts(ticker).contains("92#汽油"));
        assertTrue(TestSupport.texts(ticker).contains("7.53/L"));
        // Tapping the ticker row opens the price screen with the province passed without its
        // brackets: "[江苏]" on screen becomes "江苏" in the extra.
        ticker.findViewById(R.id.oil_ll).performClick();
        Intent price = next();
        assertEquals(ToDayOilPriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("江苏", price.getStringExtra("provinces"));

        // The news: the newest four of six, a tap opens the article, the header the list page.
        ListView news = tab.findViewById(R.id.consult_lv);
        assertEquals(4, news.getAdapter().getCount());
        // getView with a null convertView inflates and binds row 0 afresh, so the click goes
        // through the adapter's own listener.
        View row = news.getAdapter().getView(0, null, news);
        assertTrue(TestSupport.texts(row).contains("成品油价格迎来年内第三次下调"));
        row.performClick();
        Intent article = next();
        assertEquals(HtmlNoWebActivity.class.getName(), article.getComponent().getClassName());
        // The article address is the CONSULT_ID prefix followed by the article id, w1.
        assertEquals(UrlConfig.CONSULT_ID + "w1", article.getStringExtra("htmlUrl"));
        tab.findViewById(R.id.industry_consult_ll).performClick();
        Intent list = next();
        assertEquals("行业资讯", list.getStringExtra("title"));
        assertEquals(UrlConfig.CONSULT_LIST, list.getStringExtra("htmlUrl"));

        // Nearby stations need all five permissions.
        tab.findViewById(R.id.ll_near_station).performClick();
        // next skips intents that have no component, so null here means the click started no
        // screen at all.
        assertNull(next());
        shadowOf(app).grantPermissions(ALL);
        tab.findViewById(R.id.ll_near_station).performClick();
        assertEquals(NearOilStationActivity.class.getName(), next().getComponent().getClassName());

        // The free oil card needs a login.
        tab.findViewById(R.id.ll_get_oil_card).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // login stores the returned token in BaseApplication. The same click, repeated, then
        // passes the login check.
        login();
        tab.findViewById(R.id.ll_get_oil_card).performClick();
        assertEquals(FreeReceiveOilActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void refreshReloadsNewsAndAFailureOffersRetry() throws Exception {
        TestSupport.server();
        View tab = openFindTab();
        ListView news = tab.findViewById(R.id.consult_lv);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refresh);
        View retry = tab.findViewById(R.id.common_retry_btn);
        // Waiting for both the list and the refresh layout makes sure the first load is done
        // before the root URL is broken.
        TestSupport.await(() -> news.getAdapter().getCount() == 4 && refresh.isShown());
        String root = System.getProperty("ljy.root.url");
        // Port 1 on the loopback address makes the refresh fail. The finally block restores the
        // real root even if an assertion fails, so later steps can reach the server.
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        try {
            refresh.autoRefresh();
            TestSupport.await(retry::isShown);
            assertEquals("访问错误", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("ljy.root.url", root);
        }
        // This retry runs with the root restored: the retry button hides, the refresh layout
        // returns and the list is back to four rows.
        retry.performClick();
        TestSupport.await(() -> !retry.isShown());
        assertTrue(refresh.isShown());
        assertEquals(4, news.getAdapter().getCount());

        // A failure that arrives after the tab is gone is dropped, with no crash.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        try {
            // An empty list from TestSupport.crashes is the expected result. The 500 ms sleep lets
            // the failing refresh start before commitNow removes the fragment synchronously, so
            // its failure arrives after the tab is gone.
            assertEquals(List.of(), TestSupport.crashes(() -> {
                refresh.autoRefresh();
                Thread.sleep(500);
                main.getSupportFragmentManager().beginTransaction().remove(find()).commitNow();
            }));
        } finally {
            System.setProperty("ljy.root.url", root);
        }
    }

    @Test
    public void provinceIsCutToTwoCharactersOrThreeAndDenialFallsBackToZhejiang() {
        // Each pair is a located province and its expected ticker label. The suffix is dropped:
        // three characters remain in the first two cases and two in the last.
        String[][] cases = {{"黑龙江省", "[黑龙江]"}, {"内蒙古自治区", "[内蒙古]"}, {"广东省", "[广东]"}};
        for (String[] c : cases) {
            // Each round sets up the server again and opens a fresh main screen, so a label left
            // from the previous round cannot satisfy the wait.
            TestSupport.server();
            System.setProperty("ljy.location.province", c[0]);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            View ticker = openFindTab().findViewById(R.id.find_vertical_banner);
            TestSupport.await(() -> TestSupport.texts(ticker).contains(c[1]));
        }
        // Denied for good: the default province, no dialog.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        View ticker = openFindTab().findViewById(R.id.find_vertical_banner);
        TestSupport.await(() -> TestSupport.texts(ticker).contains("[浙江]"));
        assertTrue(TestSupport.texts(ticker).contains("7.18/L"));
        assertFalse(hinted());
        // Denied once (the system would ask again): the default province and the hint.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        View ticker2 = openFindTab().findViewById(R.id.find_vertical_banner);
        TestSupport.await(() -> TestSupport.texts(ticker2).contains("[浙江]"));
        assertTrue(hinted());
    }

    /**
     * Looks through every dialog shown so far, not only the latest. Only a dialog that is still
     * showing and carries the location-denied message counts.
     */
    private static boolean hinted() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && TestSupport.texts(d.getWindow().getDecorView()).contains("您拒接访问定位权限，同意后方可启用今日油价功能")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void todayOilPriceShowsEachGradeOfTheProvince() {
        TestSupport.server();
        // The province is passed in the "provinces" extra, the same extra the ticker tap sends.
        Intent intent = new Intent(app, ToDayOilPriceActivity.class).putExtra("provinces", "黑龙江");
        Activity page = Robolectric.buildActivity(ToDayOilPriceActivity.class, intent).setup().get();
        // The test waits until one price field has text, then reads every text in the window to
        // find the title, the province and the four grade prices.
        TestSupport.await(() -> TestSupport.texts(page.findViewById(R.id.h98_tv)).size() > 0);
        List<String> texts = TestSupport.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("今日油价", "黑龙江", "7.04元/L", "7.55元/L", "8.08元/L", "8.98元/L")));
    }

    @Test
    public void activitiesCentrePagesAndOpensOnlyRunningActivities() {
        TestSupport.server();
        Activity page = Robolectric.buildActivity(ActivitiesCenterActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh);
        // rows leaves out footer views, so ten means a full first page of data rows.
        TestSupport.await(() -> rows(list) == 10);

        // Load more: page 2 appends, then an empty page 3 adds nothing and is asked for again.
        refresh.autoLoadMore();
        // Page 2 appends one row, making eleven.
        TestSupport.await(() -> rows(list) == 11);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        TestSupport.await(() -> true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The count is still 11, because the empty third page appended nothing.
        assertEquals(11, rows(list));
        refresh.autoRefresh();
        // A refresh reloads from the first page and replaces the rows instead of appending them,
        // so the count drops back to ten.
        TestSupport.await(() -> rows(list) == 10);

        // Running ones come first and open their page; ended ones are marked and stay shut.
        View first = list.getAdapter().getView(0, null, list);
        // Row 0 is a running activity, so its ended marker is not visible.
        assertFalse(first.findViewById(R.id.end_img).getVisibility() == View.VISIBLE);
        first.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(HtmlWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("加油套餐 低至8.5折", web.getStringExtra("title"));
        // The address is the activity page followed by this activity's id, a1.
        assertTrue(web.getStringExtra("htmlUrl").endsWith("/web/activity.html?id=a1"));
        // Row 9 is the last row of the first page and is expected to be an ended activity. Its
        // marker shows, and tapping it starts nothing.
        View last = list.getAdapter().getView(9, null, list);
        assertEquals(View.VISIBLE, last.findViewById(R.id.end_img).getVisibility());
        last.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static int rows(ListView list) {
        // Load-more adds footer views to the ListView. Subtracting them gives the number of data
        // rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The main screen as the launcher opens it, switched to tab 2 (发现). */
    private View openFindTab() {
        // A new MainActivity is built on every call and kept in main. bottomLy3 is the button that
        // switches to this tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomLy3).performClick();
        // The fragment is added and its view created asynchronously, so the method waits for both
        // before returning the view.
        TestSupport.await(() -> find() != null && find().getView() != null);
        return find().getView();
    }

    private Fragment find() {
        // Returns the first FindFragment among the support fragments. It returns null before the
        // fragment is added and after it is removed.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return f;
            }
        }
        return null;
    }

    /** The next screen the main screen opened (permission requests skipped), or null. */
    private Intent next() {
        TestSupport.await(() -> true);
        Intent intent;
        // Each call pops one intent from the queue, so any intents skipped here are gone for later
        // calls too.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private void login() {
        // A one-element array lets the login callback lambda store the token. The token stays null
        // until the login reply arrives.
        final String[] token = {null};
        LoginPresenter presenter = new LoginPresenter(main);
        presenter.setLoginView(model -> token[0] = model.getToken());
        // The token returned for this account is then set as the app's user token, which the
        // login-gated taps check.
        presenter.goLogin(main, "13800000000", "abc12345");
        TestSupport.await(() -> token[0] != null);
        BaseApplication.getInstance().setUserToken(token[0]);
    }
}
