/*
 * Robolectric tests of the mine tab inside MainActivity. openMineTab builds MainActivity, clicks
 * the fourth bottom tab and keeps the MineFragment's view in tab, with controller and main
 * alongside. shown() and entry() read those fields, so each test calls openMineTab first, and
 * entry returns the matching intent the host started. The tests cover logged-out and logged-in
 * states, the service call, a failed first load with retry, and the profile screens.
 */
package nj.njah.ljy.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mine.view.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab as the main screen shows it (tab 3), its entries, the service call and the profile. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Kept so a test can pause and resume the host after login state changes elsewhere.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;

    private void openMineTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Mine.click(main, R.id.bottomLy4);
        // The loop keeps the view of the last MineFragment found; if there is none, tab stays null
        // and the first lookup throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof MineFragment ? f.getView() : tab;
        }
    }

    private boolean shown(int id) {
        return tab.findViewById(id).isShown();
    }

    private Intent entry(int id, Object screen) throws Exception {
        Mine.click(tab.findViewById(id));
        // Screens the fragment starts are read from main's queue of started intents.
        return Mine.next(main, screen);
    }

    @Test
    public void loggedOutShowsTheLoginPromptEntriesGoToLoginAndTheServiceCallIsOffered() throws Exception {
        TestSupport.server();
        openMineTab();
        TestSupport.await(() -> shown(R.id.refresh));
        // Logged out, the name line reads as a login prompt and both the no-login and no-card
        // views show, while the card pager and the set icon stay hidden.
        assertEquals("登录/注册", TestSupport.text(tab, R.id.mine_name_tv));
        assertTrue(shown(R.id.no_login_ll) && shown(R.id.no_oil_rl));
        assertFalse(shown(R.id.oil_page_rv) || shown(R.id.set_img));
        // Each of these twelve entries leads to LoginActivity when logged out, and entry()
        // consumes each intent before the next click.
        for (int id : new int[]{R.id.mine_name_tv, R.id.msg_img, R.id.mine_set_ll, R.id.oil_manager_ll, R.id.no_oil_rl,
                R.id.mine_help_center_ll, R.id.mine_oil_plan_ll, R.id.mall_order_ll, R.id.oil_order_ll,
                R.id.mine_coupons_ll, R.id.mine_balance_ll, R.id.img_login}) {
            entry(id, LoginActivity.class);
        }

        // the service call, here and in the service centre: the permission first, then the call dialog
        Mine.click(tab.findViewById(R.id.call_phone_tv));
        // Without CALL_PHONE granted the first tap only toasts the refusal; after grantPermissions
        // the tap shows the number in a confirm dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您拒接访问电话权限"));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Mine.click(tab.findViewById(R.id.call_phone_tv));
        Mine.confirm("客服电话：400-000-0000");
        // The dialled URI keeps only digits: "400-000-0000" becomes "tel:4000000000".
        assertEquals("tel:4000000000", Mine.next(main, Intent.ACTION_CALL).getDataString());

        ServiceCenterActivity centre = TestSupport.open(entry(R.id.mine_phone_ll, ServiceCenterActivity.class));
        assertEquals("400-000-0000", TestSupport.text(centre, R.id.phone_tv));
        Mine.click(centre, R.id.call_btn);
        Mine.confirm("客服电话：400-000-0000");
        assertEquals("tel:4000000000", Mine.next(centre, Intent.ACTION_CALL).getDataString());
    }

    @Test
    public void loggedInShowsPhoneBalanceCardsAndUnreadDotAndEntriesOpenTheirScreens() throws Exception {
        TestSupport.server();
        TestSupport.login("13800000000");
        openMineTab();
        RecyclerView cards = tab.findViewById(R.id.oil_page_rv);
        TestSupport.await(() -> cards.isShown() && cards.getChildCount() > 0 && shown(R.id.mine_msg_red_img));
        // The phone is masked to its first three and last four digits: 13800000000 shows as
        // "138****0000".
        assertEquals("138****0000", TestSupport.text(tab, R.id.mine_name_tv));
        assertEquals("50.00元", TestSupport.text(tab, R.id.mine_balance_tv));
        assertEquals(2, cards.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(cards).containsAll(Arrays.asList("中国石化", "张三", "1000 1132 0000 1234 567")));
        // Tapping a card in the pager opens the card manager, not that card's records.
        Mine.click(cards.getChildAt(0));
        Mine.next(main, OilManagerActivity.class);

        // Three entries open HtmlWebActivity and are told apart only by the title extra.
        assertEquals("消息中心", entry(R.id.msg_img, HtmlWebActivity.class).getStringExtra("title"));
        assertEquals("帮助中心", entry(R.id.mine_help_center_ll, HtmlWebActivity.class).getStringExtra("title"));
        assertEquals("加油计划", entry(R.id.mine_oil_plan_ll, HtmlWebActivity.class).getStringExtra("title"));
        // ids and screens are parallel arrays: the i-th entry must open the i-th screen, so they
        // change together.
        int[] ids = {R.id.set_img, R.id.oil_manager_ll, R.id.mine_coupons_ll, R.id.mine_balance_ll, R.id.mall_order_ll,
                R.id.oil_order_ll, R.id.mine_phone_ll};
        Class<?>[] screens = {MineCenterActivity.class, OilManagerActivity.class, CouponsListActivity.class,
                MineBalanceActivity.class, MallOrderListActivity.class, OilOrderListActivity.class, ServiceCenterActivity.class};
        for (int i = 0; i < ids.length; i++) {
            entry(ids[i], screens[i]);
        }

        // all messages read: a pull to refresh takes the dot away
        TestSupport.call("getUpdateMessage");
        ((SmartRefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh();
        TestSupport.await(() -> !shown(R.id.mine_msg_red_img));
    }

    @Test
    public void withoutCardsTheMonthFiguresShow() throws Exception {
        TestSupport.server();
        TestSupport.login("13900000000");
        // Deleting card c3 through the server call leaves 13900000000 with no cards; the code 200
        // check confirms it before the tab loads.
        assertEquals(200, TestSupport.call("getDeleteOilCard", "id", "c3").get("code").getAsInt());
        openMineTab();
        TestSupport.settle();
        assertEquals("0.00元", TestSupport.text(tab, R.id.mine_balance_tv));
        assertTrue(shown(R.id.no_oil_rl));
        assertFalse(shown(R.id.oil_page_rv) || shown(R.id.oil_plan_ll) || shown(R.id.mine_msg_red_img));
        // the seed's 500 credited yesterday, when that was this month
        String m = LocalDate.now().minusDays(1).getMonth() == LocalDate.now().getMonth() ? "500.00" : "0.00";
        // On the first of a month, yesterday fell in the previous month, so both figures read
        // 0.00; on any other day they read 500.00.
        assertEquals("本月应加：" + m + "元", TestSupport.text(tab, R.id.should_money_tv));
        assertEquals("本月已加：" + m + "元", TestSupport.text(tab, R.id.already_money_tv));
        // logged out, the last user's figures are gone
        BaseApplication.getInstance().exitLogin(main);
        // The figures are asserted right after the resume, with no wait, so they must reset on it.
        controller.pause().resume();
        assertEquals("本月应加：0.00元", TestSupport.text(tab, R.id.should_money_tv));
        assertEquals("本月已加：0.00元", TestSupport.text(tab, R.id.already_money_tv));
    }

    @Test
    public void anUnreachableServerShowsRetryWhichLoadsAgain() throws Exception {
        TestSupport.server();
        TestSupport.login("13800000000");
        String root = System.getProperty("ljy.root.url");
        // Port 1 on loopback refuses connections, so the first load fails: common_fail_ll shows
        // while refresh stays hidden.
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        try {
            openMineTab();
            TestSupport.await(() -> shown(R.id.common_fail_ll));
            assertFalse(shown(R.id.refresh));
        } finally {
            // Restored before the retry, even if an assertion failed, so the retry reaches the
            // test server and brings back 50.00元.
            System.setProperty("ljy.root.url", root);
        }
        Mine.click(tab.findViewById(R.id.common_retry_btn));
        // After a successful retry, neither the failure view nor the loading view remains.
        TestSupport.await(() -> shown(R.id.refresh) && TestSupport.text(tab, R.id.mine_balance_tv).equals("50.00元"));
        assertFalse(shown(R.id.common_fail_ll) || shown(R.id.common_loading_ll));
    }

    @Test
    public void profileShowsTheUserAndItsQrCodeAndLogsOut() throws Exception {
        TestSupport.server();
        TestSupport.login("13900000000");
        // Exchanging card 8800000000000004 with 222222 before the tab loads means the wait expects
        // 500.00元 together with the unread dot.
        TestSupport.call("getBalanceRecharge", "caredno", "8800000000000004", "password", "222222");
        openMineTab();
        TestSupport.await(() -> TestSupport.text(tab, R.id.mine_balance_tv).equals("500.00元") && shown(R.id.mine_msg_red_img));
        MineCenterActivity centre = TestSupport.open(entry(R.id.mine_set_ll, MineCenterActivity.class));
        TestSupport.await(() -> TestSupport.text(centre, R.id.invitation_tv).equals("888888"));
        // On the profile the phone shows seven stars and the last four digits: "*******0000".
        assertEquals("*******0000", TestSupport.text(centre, R.id.phone_tv));
        // Each item is clicked and its intent consumed: address_edt opens AddressListActivity and
        // set_ll opens AppSettingActivity.
        for (int id : new int[]{R.id.address_edt, R.id.set_ll}) {
            Mine.click(centre, id);
            Mine.next(centre, id == R.id.set_ll ? AppSettingActivity.class : AddressListActivity.class);
        }
        Mine.click(centre, R.id.my_img_code_ll);
        Intent qr = Mine.next(centre, MineImgCodeActivity.class);
        // The QR intent carries the image path "/qrcode/666666.png"; the opened screen first shows
        // a square placeholder.
        assertEquals("/qrcode/666666.png", qr.getStringExtra("qrcode"));
        ImageView img = TestSupport.open(qr).findViewById(R.id.mine_code_img);
        // the replacement's image (3:2, fitted to the view) takes the square placeholder's place
        TestSupport.await(() -> img.getDrawable() instanceof BitmapDrawable);
        // Comparing width*2 with height*3 checks a 3:2 ratio in integers: a 300×200 bitmap gives
        // 600 = 600.
        TestSupport.await(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() * 2
                == ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight() * 3);

        // Exiting finishes the profile and ends the session; the tab, once resumed, shows the
        // logged-out state straight away.
        Mine.click(centre, R.id.exit_btn);
        assertTrue(centre.isFinishing());
        assertFalse(BaseApplication.getInstance().isLogin());
        controller.pause().resume();
        assertEquals("登录/注册", TestSupport.text(tab, R.id.mine_name_tv));
        assertTrue(shown(R.id.no_login_ll));
        // the last user's balance and unread dot are gone too
        assertEquals("0.00元", TestSupport.text(tab, R.id.mine_balance_tv));
        assertFalse(shown(R.id.mine_msg_red_img));
    }
}
