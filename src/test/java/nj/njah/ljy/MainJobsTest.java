/*
 * Exercises the main screen and the WeChat, update and push entry points on Robolectric, each test
 * reseeding the local backend first. Helpers build MainActivity, click bottom tabs and check which
 * fragment in the R.id.fragment1 container is visible. Backend replies are awaited through
 * TestSupport.await and the forced-update dialog is found by its "update_dialog" tag. Pay results
 * are fed to WXPayEntryActivity as the intent the WeChat SDK answers with, plus a "wxpay.errCode"
 * extra. Shared static flags in UrlConfig and the default EventBus are set and registered inside
 * try/finally or reset by the screen under test.
 */
package nj.njah.ljy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.eventbus.BusMallActual;
import nj.njah.ljy.common.eventbus.BusWXPay;
import nj.njah.ljy.find.view.FindFragment;
import nj.njah.ljy.home.view.HomeFragment;
import nj.njah.ljy.home.view.RechargeResultsActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mall.view.MallFragment;
import nj.njah.ljy.mall.view.RechargeMallResultsActivity;
import nj.njah.ljy.mine.view.MineFragment;
import nj.njah.ljy.widget.FragmentIndicator;
import nj.njah.ljy.wxapi.WXEntryActivity;
import nj.njah.ljy.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Runs every due main-looper task, so the effects of clicks and posted work are visible.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity main() {
        // setup drives the activity through create, start, resume and becoming visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the fragment of the type, asserting it is visible and every other fragment in the
     * tab container is hidden; if several match, the last one wins.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        T found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            } else if (f.getId() == R.id.fragment1) {
                assertTrue(f + " hidden", f.isHidden());
            }
        }
        assertFalse(found.isHidden());
        return found;
    }

    @Test
    public void mainScreenAsksPermissionsAndSwitchesTabs() {
        TestSupport.server();
        MainActivity main = main();
        // The list must match in this order, since the comparison is by position.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        HomeFragment home = shown(main, HomeFragment.class);
        // The home tab gives a transparent status bar, while the mall tab gives a white one.
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());

        tab(main, R.id.bottomLy2);
        MallFragment mall = shown(main, MallFragment.class);
        assertEquals(Color.WHITE, main.getWindow().getStatusBarColor());
        tab(main, R.id.bottomLy3);
        shown(main, FindFragment.class);
        tab(main, R.id.bottomLy4);
        shown(main, MineFragment.class);
        tab(main, R.id.bottomLy2);
        // assertSame shows the mall fragment is reused, not recreated, when the tab is chosen
        // again.
        assertSame(mall, shown(main, MallFragment.class));
        tab(main, R.id.bottomLy1);
        assertSame(home, shown(main, HomeFragment.class));
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());
        // Tab indices count from 0 for bottomLy1, so bottomLy4 is index 3, as the next test uses.
        assertEquals(0, FragmentIndicator.mCurIndicator);
        // Four tabs visited, some twice, must leave exactly four fragments added to the container.
        int added = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            added += f.getId() == R.id.fragment1 ? 1 : 0;
        }
        assertEquals(4, added);
    }

    @Test
    public void startMainWithTabBringsTheMainScreenBackOnThatTab() throws Exception {
        TestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 3 is the fourth tab, which shows MineFragment.
        MainActivity.startMainWithTab(other, 3);
        Intent intent = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // singleTask: the running main screen gets the intent instead of a new one starting
        ActivityInfo info = other.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent hands the intent to the running instance, as the system does for a singleTask
        // activity.
        controller.newIntent(intent);
        idle();
        assertEquals(3, FragmentIndicator.mCurIndicator);
        shown(controller.get(), MineFragment.class);
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesTheApp() throws Exception {
        TestSupport.server();
        MainActivity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and shows the exit hint instead of leaving.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // At 2.1 s the earlier press is too old, so this press shows a second hint. At 3.6 s the
        // press comes 1.5 s after that one, so the screen finishes without a third hint.
        Thread.sleep(2100);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        Thread.sleep(1500);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
    }

    /** Lets the version reply arrive. */
    private static DialogFragment updateDialog(MainActivity main) {
        // Waits until the tag appears and no backend call is in flight, then looks the dialog up
        // again.
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_dialog");
    }

    @Test
    public void belowTheMinimumVersionTheForcedUpdateDownloadsTheApk() throws Exception {
        // The seed minimum matches the app's version, as the next test shows, so 1.0.1 is above it
        // and forces an update.
        TestSupport.server().set("app", "minVersion", "1.0.1");
        MainActivity main = main();
        DialogFragment dialog = updateDialog(main);
        View view = dialog.getView();
        // A forced update cannot be dismissed: it is not cancelable and the cancel button is gone.
        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, view.findViewById(R.id.update_cancel_btn).getVisibility());
        assertEquals("发现新版本 V1.0.1", ((TextView) view.findViewById(R.id.update_title_tv)).getText().toString());
        view.findViewById(R.id.update_ok_btn).performClick();
        // The download finishes on a background call, so the test waits for the completion toast.
        TestSupport.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        Intent install = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file is named after the version; its content is the backend's text naming the
        // channel package and version.
        assertEquals("ljy_1.0.1.apk", apk.getName());
        assertEquals("placeholder package ljy.apk 1.0.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The dialog is still added after the download.
        assertTrue(dialog.isAdded());
    }

    @Test
    public void versionRulesAndTheChannelPackage() throws Exception {
        // same version as the minimum, one that can't be read, or a lower one with a two-digit part: no dialog
        TestSupport.server();
        MainActivity main = main();
        // Settling first lets the version reply arrive, so a missing dialog means it was not asked
        // for.
        TestSupport.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        // "1.x" cannot be read, and "0.9.10" must still count as lower despite its two-digit part.
        for (String min : new String[]{"1.x", "0.9.10"}) {
            TestSupport.server().set("app", "minVersion", min);
            main = main();
            TestSupport.settle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        }

        // another channel downloads its own package
        TestSupport.server().set("app", "minVersion", "1.0.1");
        // The channel name on the application picks the package, here huawei.apk instead of
        // ljy.apk.
        BaseApplication.getInstance().channelName = "huawei";
        main = main();
        updateDialog(main).getView().findViewById(R.id.update_ok_btn).performClick();
        TestSupport.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        Intent install = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("placeholder package huawei.apk 1.0.1",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(BusWXPay e) {
            got.add(e);
        }

        @Subscribe
        public void on(BusMallActual e) {
            got.add(e);
        }
    }

    /** What the WeChat stand-in answers to a pay request: an unpaid, cancelled payment. */
    private static Intent wechatAnswer() {
        // A throwaway activity sends the pay request, and the answer the WeChat SDK starts is
        // captured as the next started intent.
        Activity payer = Robolectric.buildActivity(Activity.class).setup().get();
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        WXAPIFactory.createWXAPI(payer, "YOUR_WECHAT_APP_ID").sendReq(req);
        return shadowOf(payer).getNextStartedActivity();
    }

    @Test
    public void wechatPayAnswerReachesThePayEntryScreen() {
        Intent answer = wechatAnswer();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Built with the unaltered answer, the screen shows the cancel toast, finishes and opens
        // nothing.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("用户取消操作", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void wechatPayCodesOnAReusedScreen() {
        Intent answer = wechatAnswer();
        // Built without an intent, the screen stays open on its cashier view, so a later newIntent
        // reaches the same instance.
        ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        WXPayEntryActivity entry = c.get();
        assertFalse(entry.isFinishing());
        assertTrue(TestSupport.texts(entry.getWindow().getDecorView()).contains("收银台"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            UrlConfig.isMallWxPay = true;
            // Success with isMallWxPay set opens the mall results, posts BusWXPay and then
            // BusMallActual, clears the flag and finishes.
            c.newIntent(new Intent(answer).putExtra("wxpay.errCode", 0));
            assertEquals(RechargeMallResultsActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
            assertEquals(2, events.got.size());
            assertTrue(events.got.get(0) instanceof BusWXPay && events.got.get(1) instanceof BusMallActual);
            assertFalse(UrlConfig.isMallWxPay);
            assertTrue(entry.isFinishing());

            // Outside the mall, success opens the recharge results with type "0" when
            // isRechargePacket is set and "1" otherwise.
            for (boolean packet : new boolean[]{true, false}) {
                UrlConfig.isRechargePacket = packet;
                c = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(answer).putExtra("wxpay.errCode", 0)).setup();
                Intent result = shadowOf(c.get()).getNextStartedActivity();
                assertEquals(RechargeResultsActivity.class.getName(), result.getComponent().getClassName());
                assertEquals(packet ? "0" : "1", result.getStringExtra("type"));
            }
            // Each of these two successes adds one event: 2 + 1 + 1 = 4.
            assertEquals(4, events.got.size());
        } finally {
            // Unregistered in finally, so no later test posts to this subscriber.
            EventBus.getDefault().unregister(events);
        }
        String[] toasts = {"发送请求失败", "支付失败"};
        int[] codes = {-3, -1};
        // Codes -3 and -1 each give their toast; the screen finishes without opening anything.
        for (int i = 0; i < codes.length; i++) {
            c = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(answer).putExtra("wxpay.errCode", codes[i])).setup();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        }
    }

    @Test
    public void wechatShareCallbackIsRegisteredAndStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0);
        // Exported, so the WeChat app, being another app, may start it.
        assertTrue(info.exported);
        // The share callback screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void meizuPushReceiverGetsItsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package makes the broadcast resolve to this app's manifest receiver.
        Intent push = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName());
        assertTrue(shadowOf(app).getReceiversForIntent(push).get(0) instanceof MeizuPush);
        app.sendBroadcast(push.putExtra("content", "油价下调"));
        idle();
        // Exactly one log line under the receiver's tag shows the message was handled once.
        assertEquals(1, ShadowLog.getLogsForTag("MeizuPushReceiver").size());
    }
}
