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

import java.time.Duration;
import java.util.ArrayList;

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
import nj.njah.ljy.mall.view.MallActivity;
import nj.njah.ljy.mall.view.MallDetailsActivity;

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
        RecyclerView packages = main.findViewById(R.id.pack_list);
        ViewGroup ticker = main.findViewById(R.id.vertical_banner);
        TestSupport.await(() -> packages.getAdapter().getItemCount() > 0 && ticker.getChildCount() > 1
                && ((ListView) main.findViewById(R.id.welfare_rcv)).getAdapter().getCount() > 0
                && ((RecyclerView) main.findViewById(R.id.mall_rv)).getAdapter().getItemCount() > 0);
        return main;
    }

    /** Binds the adapter's item at position to a fresh holder, as the list does when it shows it. */
    private static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void tickerPackagesMallActivitiesAndPopUp() {
        TestSupport.server();
        MainActivity main = home();
        // The pop-up ad opens its page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pop_img).performClick();
        Intent pop = Home.next(main, HtmlWebActivity.class);
        assertEquals("新人专享", pop.getStringExtra("title"));
        assertTrue(pop.getStringExtra("htmlUrl").endsWith("/web/newcomerExclusive.html"));

        // The ticker: the newest notice first (it opens the notice page), then the paid recharges.
        ViewGroup ticker = main.findViewById(R.id.vertical_banner);
        View notice = ticker.getChildAt(0);
        assertEquals("关于系统升级维护的公告", ((TextView) notice.findViewById(R.id.mv)).getText().toString());
        notice.findViewById(R.id.home_msg_ll).performClick();
        Intent page = Home.next(main, HtmlNoWebActivity.class);
        assertEquals("官方公告", page.getStringExtra("title"));
        assertEquals(UrlConfig.NOTICE_ID + "n1", page.getStringExtra("htmlUrl"));
        // Every 4 s the next line scrolls in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        String line = ((TextView) ticker.getChildAt(1).findViewById(R.id.mv)).getText().toString();
        assertTrue(line, line.matches("用户139\\*+0000充值了500元即时充值"));
        ticker.getChildAt(1).findViewById(R.id.home_msg_ll).performClick();
        assertNull(Home.screen(main));

        // The packages' header names the lowest discount (p4's activity discount); logged out a tap asks for login.
        assertEquals("按月充值 超值折扣 低至8.5折", ((TextView) main.findViewById(R.id.tv_home_package)).getText().toString());
        item((RecyclerView) main.findViewById(R.id.pack_list), 0).performClick();
        Home.next(main, LoginActivity.class);

        // A hot goods tile opens its details.
        item((RecyclerView) main.findViewById(R.id.mall_rv), 0).performClick();
        assertEquals("101", Home.next(main, MallDetailsActivity.class).getStringExtra("id"));

        // A running activity opens its page with its share fields.
        ListView activities = main.findViewById(R.id.welfare_rcv);
        activities.getAdapter().getView(0, null, activities).performClick();
        Intent act = Home.next(main, HtmlWebActivity.class);
        assertEquals("加油套餐 低至8.5折", act.getStringExtra("title"));
        assertEquals(act.getStringExtra("htmlUrl"), act.getStringExtra("shareUrl"));
        assertEquals("按月充值，超值折扣", act.getStringExtra("shareSonTitle"));
    }

    @Test
    public void shortcutsAskForLoginWhereNeeded() {
        TestSupport.server();
        MainActivity main = home();
        Home.click(main, R.id.home_oil_recharge_ll);
        Home.next(main, LoginActivity.class);
        Home.click(main, R.id.home_get_oil_ll);
        Home.next(main, LoginActivity.class);
        Home.click(main, R.id.rl_oil_package);
        Home.next(main, LoginActivity.class);
        Home.click(main, R.id.yaoqinghaoyou_img);
        Intent invite = Home.next(main, HtmlWebActivity.class);
        assertEquals("邀请好友", invite.getStringExtra("title"));
        assertEquals(UrlConfig.INVITE_FRIEND, invite.getStringExtra("htmlUrl"));
        Home.click(main, R.id.self_img);
        assertEquals(UrlConfig.INVITE_SELF, Home.next(main, HtmlWebActivity.class).getStringExtra("htmlUrl"));
        Home.click(main, R.id.huodong_more_ll);
        Home.next(main, ActivitiesCenterActivity.class);
        Home.click(main, R.id.rl_mall);
        Home.next(main, MallActivity.class);

        Home.login("13800000000");
        main = home();
        Home.click(main, R.id.home_oil_recharge_ll);
        Home.next(main, RechargeActivity.class);
        Home.click(main, R.id.home_get_oil_ll);
        Home.next(main, FreeReceiveOilActivity.class);
        Home.click(main, R.id.rl_oil_package);
        Intent pack = Home.next(main, RechargePackageActivity.class);
        assertEquals(500, pack.getIntExtra("adviceMoney", 0));
        assertNull(pack.getStringExtra("itemId"));
        // A package card passes its id and its advised amount (at least 100).
        item((RecyclerView) main.findViewById(R.id.pack_list), 2).performClick();
        pack = Home.next(main, RechargePackageActivity.class);
        assertEquals("p3", pack.getStringExtra("itemId"));
        assertEquals(1000, pack.getIntExtra("adviceMoney", 0));
    }

    @Test
    public void failedLoadRetriesAndPullReloads() {
        TestSupport.server();
        String root = System.getProperty("ljy.root.url");
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        MainActivity main;
        View retry;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            retry = main.findViewById(R.id.common_retry_btn);
            TestSupport.await(retry::isShown);
        } finally {
            System.setProperty("ljy.root.url", root);
        }
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        assertFalse(refresh.isShown());
        retry.performClick();
        RecyclerView packages = main.findViewById(R.id.pack_list);
        TestSupport.await(() -> packages.getAdapter().getItemCount() == 4);
        assertTrue(refresh.isShown());

        ((RecyclerListBaseAdapter<?>) packages.getAdapter()).setDataList(new ArrayList<>());
        assertTrue(refresh.autoRefresh());
        TestSupport.await(() -> packages.getAdapter().getItemCount() == 4);
    }
}
