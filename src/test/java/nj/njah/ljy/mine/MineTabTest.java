package nj.njah.ljy.mine;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mine.view.CouponsListActivity;
import nj.njah.ljy.mine.view.MallOrderListActivity;
import nj.njah.ljy.mine.view.MineBalanceActivity;
import nj.njah.ljy.mine.view.MineCenterActivity;
import nj.njah.ljy.mine.view.MineFragment;
import nj.njah.ljy.mine.view.OilManagerActivity;
import nj.njah.ljy.mine.view.OilOrderListActivity;
import nj.njah.ljy.mine.view.ServiceCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab as the main screen shows it (tab 3), its entries and the service call. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;

    private void openMineTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Mine.click(main, R.id.bottomLy4);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                tab = f.getView();
            }
        }
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return tab.findViewById(id).isShown();
    }

    /** Each entry opens the screen the code names; the html ones with their title and page. */
    private void entry(int id, Class<?> screen, String title) {
        Mine.click(tab.findViewById(id));
        Intent next = Mine.next(main, screen);
        if (title != null) {
            assertEquals(title, next.getStringExtra("title"));
        }
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndEntriesGoToLogin() {
        TestSupport.server();
        openMineTab();
        TestSupport.await(() -> shown(R.id.refresh));
        assertEquals("登录/注册", text(R.id.mine_name_tv));
        assertTrue(shown(R.id.no_login_ll) && shown(R.id.no_oil_rl));
        assertFalse(shown(R.id.oil_page_rv) || shown(R.id.set_img));
        for (int id : new int[]{R.id.mine_name_tv, R.id.msg_img, R.id.mine_set_ll, R.id.oil_manager_ll, R.id.no_oil_rl,
                R.id.mine_help_center_ll, R.id.mine_oil_plan_ll, R.id.mall_order_ll, R.id.oil_order_ll,
                R.id.mine_coupons_ll, R.id.mine_balance_ll, R.id.img_login}) {
            entry(id, LoginActivity.class, null);
        }
        entry(R.id.mine_phone_ll, ServiceCenterActivity.class, null);
    }

    @Test
    public void loggedInShowsPhoneBalanceCardsAndUnreadDotAndEntriesOpenTheirScreens() {
        TestSupport.server();
        Mine.login("13800000000");
        openMineTab();
        RecyclerView cards = tab.findViewById(R.id.oil_page_rv);
        TestSupport.await(() -> cards.isShown() && cards.getChildCount() > 0 && shown(R.id.mine_msg_red_img));
        assertEquals("138****0000", text(R.id.mine_name_tv));
        assertEquals("50.00元", text(R.id.mine_balance_tv));
        assertFalse(shown(R.id.no_login_ll) || shown(R.id.no_oil_rl));
        assertEquals(2, cards.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(cards).containsAll(java.util.Arrays.asList("中国石化", "张三", "1000 1132 0000 1234 567")));
        Mine.click(cards.getChildAt(0));
        Mine.next(main, OilManagerActivity.class);

        entry(R.id.set_img, MineCenterActivity.class, null);
        entry(R.id.msg_img, HtmlWebActivity.class, "消息中心");
        entry(R.id.mine_help_center_ll, HtmlWebActivity.class, "帮助中心");
        entry(R.id.mine_oil_plan_ll, HtmlWebActivity.class, "加油计划");
        entry(R.id.oil_manager_ll, OilManagerActivity.class, null);
        entry(R.id.mine_coupons_ll, CouponsListActivity.class, null);
        entry(R.id.mine_balance_ll, MineBalanceActivity.class, null);
        entry(R.id.mall_order_ll, MallOrderListActivity.class, null);
        entry(R.id.oil_order_ll, OilOrderListActivity.class, null);
        entry(R.id.mine_phone_ll, ServiceCenterActivity.class, null);

        // All messages read: a pull to refresh takes the dot away.
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        final BaseModel[] read = new BaseModel[1];
        NetWorks.getInstance().getUpdateMessage(main, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                read[0] = model;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        TestSupport.await(() -> read[0] != null);
        ((SmartRefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh();
        TestSupport.await(() -> !shown(R.id.mine_msg_red_img));
    }

    @Test
    public void withoutCardsTheMonthFiguresShow() {
        TestSupport.server();
        Mine.login("13900000000");
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("id", "c3");
        final BaseModel[] deleted = new BaseModel[1];
        NetWorks.getInstance().getDeleteOilCard(BaseApplication.getInstance(), map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                deleted[0] = model;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        TestSupport.await(() -> deleted[0] != null);
        openMineTab();
        TestSupport.await(() -> text(R.id.mine_balance_tv).equals("0.00元"));
        assertTrue(shown(R.id.no_oil_rl));
        assertFalse(shown(R.id.oil_page_rv) || shown(R.id.oil_plan_ll) || shown(R.id.mine_msg_red_img));
        assertTrue(text(R.id.should_money_tv).matches("本月应加：\\d+\\.\\d\\d元"));
        assertTrue(text(R.id.already_money_tv).matches("本月已加：\\d+\\.\\d\\d元"));
    }

    @Test
    public void anUnreachableServerShowsRetryWhichLoadsAgain() {
        TestSupport.server();
        Mine.login("13800000000");
        String root = System.getProperty("ljy.root.url");
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        try {
            openMineTab();
            TestSupport.await(() -> shown(R.id.common_fail_ll));
            assertFalse(shown(R.id.refresh));
        } finally {
            System.setProperty("ljy.root.url", root);
        }
        Mine.click(tab.findViewById(R.id.common_retry_btn));
        TestSupport.await(() -> shown(R.id.refresh) && text(R.id.mine_balance_tv).equals("50.00元"));
        assertFalse(shown(R.id.common_fail_ll) || shown(R.id.common_loading_ll));
    }

    @Test
    public void callingTheServiceAsksThePermissionThenOffersTheCall() {
        TestSupport.server();
        openMineTab();
        Mine.click(tab.findViewById(R.id.call_phone_tv));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您拒接访问电话权限"));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Mine.click(tab.findViewById(R.id.call_phone_tv));
        Mine.confirm("客服电话：400-000-0000");
        assertEquals("tel:4000000000", Mine.next(main, Intent.ACTION_CALL).getDataString());

        Mine.click(tab.findViewById(R.id.mine_phone_ll));
        ServiceCenterActivity centre = Mine.open(Mine.next(main, ServiceCenterActivity.class));
        assertEquals("400-000-0000", Mine.text(centre, R.id.phone_tv));
        Mine.click(centre, R.id.call_btn);
        Mine.confirm("客服电话：400-000-0000");
        assertEquals("tel:4000000000", Mine.next(centre, Intent.ACTION_CALL).getDataString());
    }
}
