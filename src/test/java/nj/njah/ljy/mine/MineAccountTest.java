/*
 * Robolectric tests of the balance screens and of the app settings, each starting from
 * TestSupport.server(). The exchange test takes one user from an empty balance through refused and
 * accepted recharge cards, then to the record list and back to the main screen. The settings tests
 * change the installed versionName through installed() before building an activity, so each screen
 * compares that value with the served version.
 */
package nj.njah.ljy.mine;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mine.view.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Balance, recharge-card exchange and its records; settings against the replacement's version 1.0.1 (at least 1.0.0). */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    @Test
    public void exchangingARechargeCardAddsToTheBalanceAndItsRecords() throws Exception {
        TestSupport.server();
        // a load that brings no user (here no session): the button still opens the exchange
        MineBalanceActivity noUser = Robolectric.buildActivity(MineBalanceActivity.class).setup().get();
        TestSupport.settle();
        Mine.click(noUser, R.id.button);
        Mine.next(noUser, BalanceExchangeActivity.class);
        TestSupport.login("13900000000");
        BalanceRecordActivity none = Robolectric.buildActivity(BalanceRecordActivity.class).setup().get();
        // After login, the record screen of a user with no exchanges shows only its empty view.
        TestSupport.await(() -> Mine.shown(none, R.id.no_data_ll));

        ActivityController<MineBalanceActivity> controller = Robolectric.buildActivity(MineBalanceActivity.class).setup();
        MineBalanceActivity balance = controller.get();
        TestSupport.settle();
        assertEquals("充值卡兑换", TestSupport.text(balance, R.id.button));
        assertEquals("0.00", TestSupport.text(balance, R.id.balance_tv));
        // With a 0.00 balance the button is labelled for card exchange and exchange_tv is hidden;
        // both change once money arrives.
        assertFalse(Mine.shown(balance, R.id.exchange_tv));
        Mine.click(balance, R.id.button);
        BalanceExchangeActivity exchange = TestSupport.open(Mine.next(balance, BalanceExchangeActivity.class));
        View button = exchange.findViewById(R.id.button);
        Mine.type(exchange, R.id.num_edt, "8800000000000002");
        // A card number alone leaves the button disabled; the loop below checks it is enabled once
        // a password is typed as well.
        assertFalse(button.isEnabled());
        // used, unknown and wrong-password cards are refused with the replacement's message
        String[][] refused = {{"8800000000000003", "111111", "该充值卡已被使用"}, {"8800000000000009", "123456", "卡号或密码错误"},
                {"8800000000000002", "000000", "卡号或密码错误"}};
        // Each row holds a number, a password and the expected toast. The button is checked as
        // enabled before every attempt, so a refusal leaves the fields usable for the next one.
        for (String[] c : refused) {
            Mine.type(exchange, R.id.num_edt, c[0]);
            Mine.type(exchange, R.id.pwd_edt, c[1]);
            assertTrue(button.isEnabled());
            Mine.clickForToast(exchange, R.id.button, c[2]);
        }
        Mine.type(exchange, R.id.num_edt, "8800000000000002");
        Mine.type(exchange, R.id.pwd_edt, "654321");
        // Card 8800000000000002 with password 654321 succeeds: a confirm dialog reports it, and
        // pressing confirm finishes the exchange screen.
        Mine.click(button);
        Mine.confirm("充值成功");
        assertTrue(exchange.isFinishing());

        // The balance screen stayed created behind the exchange. After this pause and resume, its
        // label, its 50.00 figure and exchange_tv are expected to change.
        controller.pause().resume();
        TestSupport.await(() -> TestSupport.text(balance, R.id.button).equals("立即加油"));
        assertEquals("50.00", TestSupport.text(balance, R.id.balance_tv));
        assertTrue(Mine.shown(balance, R.id.exchange_tv));
        Mine.click(balance, R.id.common_right_ll);
        BalanceRecordActivity records = TestSupport.open(Mine.next(balance, BalanceRecordActivity.class));
        ListView lv = records.findViewById(R.id.lv);
        // One exchange gives exactly one record row. The header shows the amount as "50" with
        // count "1", while the row formats it as "50.00元" next to the card number.
        TestSupport.await(() -> lv.isShown() && lv.getAdapter().getCount() == 1);
        assertEquals("50", TestSupport.text(records, R.id.money_tv));
        assertFalse(Mine.shown(records, R.id.money1_tv));
        assertEquals("1", TestSupport.text(records, R.id.num_tv));
        assertTrue(TestSupport.texts(lv.getAdapter().getView(0, null, lv)).containsAll(java.util.Arrays.asList("50.00元", "8800000000000002")));

        // With money in the balance, the same button now returns to MainActivity with targetTab 0
        // and finishes the balance screen.
        Mine.click(balance, R.id.button);
        assertEquals(0, Mine.next(balance, MainActivity.class).getIntExtra("targetTab", -1));
        assertTrue(balance.isFinishing());
    }

    /**
     * Overwrites versionName in the shadow package manager's entry for this app. Callers set it
     * before building the activity under test.
     */
    private static void installed(String version) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    @Test
    public void anOlderVersionOffersTheUpdateWhichDownloadsTheApk() throws Exception {
        TestSupport.server();
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The default installed version shows as "V1.0.0 (Beta)"; against the served 1.0.1, the
        // check label becomes an update offer with a version hint.
        assertEquals("V1.0.0 (Beta)", TestSupport.text(settings, R.id.version_tv));
        TestSupport.await(() -> TestSupport.text(settings, R.id.check_update_tv).equals("立即更新"));
        assertEquals("(可更新V1.0.1)", TestSupport.text(settings, R.id.update_version_tv));
        Mine.click(settings, R.id.check_update_tv);
        // The update dialog is a DialogFragment found by the tag "update_dialog"; its view holds
        // the version line and the release notes.
        View dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("update_dialog")).getView();
        assertTrue(TestSupport.texts(dialog).contains("发现新版本 V1.0.1"));
        assertTrue(TestSupport.texts(dialog).contains("1.加油套餐支持优惠券\n2.修复已知问题"));
        Mine.click(dialog.findViewById(R.id.update_ok_btn));
        TestSupport.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

        Application app = RuntimeEnvironment.getApplication();
        // The download lands in the app's external Downloads directory, named after the offered
        // version (ljy_1.0.1.apk), and its content must start with the served placeholder text.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ljy_1.0.1.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("placeholder package ljy.apk"));
        // The install intent is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void theSameVersionOnlyChecksAndOneBelowTheMinimumIsForced() throws Exception {
        TestSupport.server();
        // With 1.0.1 installed, equal to the offered version, neither the update label nor the
        // version hint shows, and a manual check only toasts.
        installed("1.0.1");
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("检查更新", TestSupport.text(settings, R.id.check_update_tv));
        assertFalse(Mine.shown(settings, R.id.update_version_tv));
        Mine.clickForToast(settings, R.id.check_update_tv, "当前已是最新版本");
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("update_dialog"));

        // 0.9.9 lies below the 1.0.0 minimum, so MainActivity shows the update dialog by itself.
        // The assertFalse of an OR requires both conditions false: the dialog is not cancelable
        // and has no visible cancel button.
        installed("0.9.9");
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> old.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        DialogFragment forced = (DialogFragment) old.getSupportFragmentManager().findFragmentByTag("update_dialog");
        assertFalse(forced.isCancelable() || forced.getView().findViewById(R.id.update_cancel_btn).isShown());
    }
}
