/*
 * Tests the home tab of MainActivity: the pop-up, the notice ticker, the package, mall and
 * activity lists, the shortcut buttons with and without login, and recovery when a load fails.
 * home builds the main screen and waits until the ticker and all three lists have data, so rows
 * can be bound or tapped at once. item binds a RecyclerView row by hand, the way the list would.
 * Failures come from pointing ljy.root.url at a refusing or silent local port, and the root is
 * restored in finally.
 */
package nj.njah.ljy.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.RecyclerListBaseAdapter;
import nj.njah.ljy.find.view.ActivitiesCenterActivity;
import nj.njah.ljy.home.view.HtmlNoWebActivity;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.home.view.RechargeActivity;
import nj.njah.ljy.home.view.RechargePackageActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mall.view.FreeReceiveOilActivity;
import nj.njah.ljy.mall.view.MallDetailsActivity;

import static nj.njah.ljy.TestSupport.*;
import static nj.njah.ljy.home.Home.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs beyond the banners and packages that StartTest shows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup ticker = main.findViewById(R.id.vertical_banner);
        ListView activities = main.findViewById(R.id.welfare_rcv);
        // More than one ticker child and non-empty activity, package and mall lists together mark
        // that every home request has been answered.
        await(() -> ticker.getChildCount() > 1 && activities.getAdapter().getCount() > 0
                && ((RecyclerView) main.findViewById(R.id.pack_list)).getAdapter().getItemCount() > 0
                && ((RecyclerView) main.findViewById(R.id.mall_rv)).getAdapter().getItemCount() > 0);
        return main;
    }

    /** The list's item at position, bound as the list shows it. */
    private static View item(MainActivity main, int list, int position) {
        RecyclerView.Adapter adapter = ((RecyclerView) main.findViewById(list)).getAdapter();
        // View type 0 is used for every row. Creating and binding the holder directly gives a view
        // for any position, even one the list has not laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(main.findViewById(list), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void tickerPackagesMallActivitiesAndPopUp() {
        TestSupport.server();
        MainActivity main = home();
        // The pop-up is the latest dialog shown, and tapping its image opens a web page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pop_img).performClick();
        Intent pop = next(main, HtmlWebActivity.class);
        assertEquals("新人专享", pop.getStringExtra("title"));
        assertTrue(pop.getStringExtra("htmlUrl").endsWith("/web/newcomerExclusive.html"));

        // The ticker: the newest notice (it opens its page), then every 4 s a paid recharge.
        ViewGroup ticker = main.findViewById(R.id.vertical_banner);
        assertEquals("关于系统升级维护的公告", ((TextView) ticker.getChildAt(0).findViewById(R.id.mv)).getText().toString());
        ticker.getChildAt(0).findViewById(R.id.home_msg_ll).performClick();
        Intent page = next(main, HtmlNoWebActivity.class);
        assertEquals(UrlConfig.NOTICE_ID + "n1", page.getStringExtra("htmlUrl"));
        // 4.6 s of looper time passes the 4 s ticker step with some margin, so child 1 then holds
        // the first paid-recharge line, with the phone masked between 139 and 0000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        String line = ((TextView) ticker.getChildAt(1).findViewById(R.id.mv)).getText().toString();
        assertTrue(line, line.matches("用户139\\*+0000充值了500元即时充值"));
        ticker.getChildAt(1).findViewById(R.id.home_msg_ll).performClick();
        // A recharge line opens no screen.
        assertNull(screen(main));

        // The header names the lowest discount (p4's activity discount); logged out a package asks for login.
        assertEquals("按月充值 超值折扣 低至8.5折", text(main, R.id.tv_home_package));
        // Logged out, a package row leads to the login screen.
        item(main, R.id.pack_list, 0).performClick();
        next(main, LoginActivity.class);

        item(main, R.id.mall_rv, 0).performClick();
        assertEquals("101", next(main, MallDetailsActivity.class).getStringExtra("id"));

        ListView activities = main.findViewById(R.id.welfare_rcv);
        activities.getAdapter().getView(0, null, activities).performClick();
        Intent act = next(main, HtmlWebActivity.class);
        assertEquals("加油套餐 低至8.5折", act.getStringExtra("title"));
        // An activity page is opened with its own address as the share address.
        assertEquals(act.getStringExtra("htmlUrl"), act.getStringExtra("shareUrl"));
    }

    @Test
    public void shortcutsAskForLoginWhereNeeded() throws Exception {
        TestSupport.server();
        MainActivity main = home();
        // All three shortcuts need a login. click clears the fast-click clock, so the loop's quick
        // taps are not dropped.
        for (int id : new int[]{R.id.home_oil_recharge_ll, R.id.home_get_oil_ll, R.id.rl_oil_package}) {
            click(main, id);
            next(main, LoginActivity.class);
        }
        click(main, R.id.home_invite_friends_ll);
        Intent invite = next(main, HtmlWebActivity.class);
        assertEquals(UrlConfig.INVITE_FRIEND, invite.getStringExtra("htmlUrl"));
        click(main, R.id.huodong_more_ll);
        next(main, ActivitiesCenterActivity.class);

        login("13800000000");
        // A fresh main screen is built after login so the shortcuts see the new login state.
        main = home();
        click(main, R.id.home_oil_recharge_ll);
        next(main, RechargeActivity.class);
        click(main, R.id.home_get_oil_ll);
        next(main, FreeReceiveOilActivity.class);
        click(main, R.id.rl_oil_package);
        Intent pack = next(main, RechargePackageActivity.class);
        // The header opens the package screen with adviceMoney 500 and no item. Row 2 opens it
        // with p3 and 1000.
        assertEquals(500, pack.getIntExtra("adviceMoney", 0));
        assertNull(pack.getStringExtra("itemId"));
        item(main, R.id.pack_list, 2).performClick();
        pack = next(main, RechargePackageActivity.class);
        assertEquals("p3", pack.getStringExtra("itemId"));
        assertEquals(1000, pack.getIntExtra("adviceMoney", 0));
    }

    @Test
    public void failedLoadRetriesAndPullReloads() {
        TestSupport.server();
        String root = System.getProperty("ljy.root.url");
        // Port 1 refuses connections, so the first home load fails and the retry button shows. The
        // root is restored before retry is tapped.
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = main.findViewById(R.id.common_retry_btn);
        try {
            await(retry::isShown);
        } finally {
            System.setProperty("ljy.root.url", root);
        }
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        // The refresh layout stays hidden while the retry button shows.
        assertFalse(refresh.isShown());
        retry.performClick();
        RecyclerView packages = main.findViewById(R.id.pack_list);
        await(() -> packages.getAdapter().getItemCount() == 4);
        assertTrue(refresh.isShown());

        ((RecyclerListBaseAdapter<?>) packages.getAdapter()).setDataList(new ArrayList<>());
        assertTrue(refresh.autoRefresh());
        await(() -> packages.getAdapter().getItemCount() == 4);
    }

    @Test
    public void loadFailingAfterTheHomeWasLeft() throws Exception {
        TestSupport.server();
        String root = System.getProperty("ljy.root.url");
        // A backend that takes the requests and drops them once the home screen is gone; the answers
        // must not crash the app (an exception no one catches on the main thread).
        assertEquals(List.of(), TestSupport.crashes(() -> {
            // Port 0 picks a free port. The socket accepts connections but never answers, so the
            // home requests are still open when the screen is destroyed, and closing the socket
            // ends them after that.
            try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                System.setProperty("ljy.root.url", "http://127.0.0.1:" + silent.getLocalPort());
                // The screen goes all the way to destroy before the silent socket is closed.
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            } finally {
                System.setProperty("ljy.root.url", root);
            }
        }));
    }
}
