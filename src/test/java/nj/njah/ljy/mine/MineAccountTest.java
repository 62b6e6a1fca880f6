package nj.njah.ljy.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mine.view.AddressListActivity;
import nj.njah.ljy.mine.view.AppSettingActivity;
import nj.njah.ljy.mine.view.BalanceExchangeActivity;
import nj.njah.ljy.mine.view.BalanceRecordActivity;
import nj.njah.ljy.mine.view.MineBalanceActivity;
import nj.njah.ljy.mine.view.MineCenterActivity;
import nj.njah.ljy.mine.view.MineFragment;
import nj.njah.ljy.mine.view.MineImgCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Profile, QR code, balance, recharge-card exchange and its records. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    @Test
    public void profileShowsTheUserOpensItsEntriesAndLogsOut() {
        TestSupport.server();
        Mine.login("13900000000");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Mine.click(main, R.id.bottomLy4);
        Mine.click(main, R.id.mine_set_ll);
        MineCenterActivity centre = Mine.open(Mine.next(main, MineCenterActivity.class));
        TestSupport.await(() -> Mine.text(centre, R.id.invitation_tv).equals("888888"));
        assertEquals("*******0000", Mine.text(centre, R.id.phone_tv));

        Mine.click(centre, R.id.address_edt);
        Mine.next(centre, AddressListActivity.class);
        Mine.click(centre, R.id.set_ll);
        Mine.next(centre, AppSettingActivity.class);
        Mine.click(centre, R.id.my_img_code_ll);
        Intent qr = Mine.next(centre, MineImgCodeActivity.class);
        assertEquals("/qrcode/666666.png", qr.getStringExtra("qrcode"));
        MineImgCodeActivity code = Mine.open(qr);
        ImageView img = code.findViewById(R.id.mine_code_img);
        // the replacement's image (120 x 80) takes the placeholder's place
        for (int i = 0; i < 30; i++) { TestSupport.await(() -> true); try { Thread.sleep(100); } catch (Exception e) { } }
        System.out.println("DRAW " + img.getDrawable() + " " + (img.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() + "x" + ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight() : "") + " " + img.getWidth());
        TestSupport.await(() -> img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 120);

        Mine.click(centre, R.id.exit_btn);
        assertTrue(centre.isFinishing());
        assertFalse(BaseApplication.getInstance().isLogin());
        mainController.pause().resume();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof MineFragment ? f.getView() : tab;
        }
        assertEquals("登录/注册", ((TextView) tab.findViewById(R.id.mine_name_tv)).getText().toString());
        assertTrue(tab.findViewById(R.id.no_login_ll).isShown());
    }

    @Test
    public void exchangingARechargeCardAddsToTheBalanceAndItsRecord() {
        TestSupport.server();
        Mine.login("13900000000");
        BalanceRecordActivity none = Robolectric.buildActivity(BalanceRecordActivity.class).setup().get();
        TestSupport.await(() -> none.findViewById(R.id.no_data_ll).isShown());
        assertEquals("0", Mine.text(none, R.id.num_tv));

        ActivityController<MineBalanceActivity> controller = Robolectric.buildActivity(MineBalanceActivity.class).setup();
        MineBalanceActivity balance = controller.get();
        TestSupport.await(() -> Mine.text(balance, R.id.button).equals("充值卡兑换"));
        assertEquals("0.00", Mine.text(balance, R.id.balance_tv));
        assertFalse(balance.findViewById(R.id.exchange_tv).isShown());
        Mine.click(balance, R.id.button);
        BalanceExchangeActivity exchange = Mine.open(Mine.next(balance, BalanceExchangeActivity.class));

        View button = exchange.findViewById(R.id.button);
        assertFalse(button.isEnabled());
        Mine.type(exchange, R.id.num_edt, "8800000000000002");
        assertFalse(button.isEnabled());
        Mine.type(exchange, R.id.pwd_edt, "654321");
        assertTrue(button.isEnabled());
        Mine.click(button);
        TestSupport.await(() -> {
            try {
                Mine.confirm("充值成功");
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        assertTrue(exchange.isFinishing());

        controller.pause().resume();
        TestSupport.await(() -> Mine.text(balance, R.id.button).equals("立即加油"));
        assertEquals("50.00", Mine.text(balance, R.id.balance_tv));
        assertTrue(balance.findViewById(R.id.exchange_tv).isShown());
        Mine.click(balance, R.id.exchange_tv);
        Mine.next(balance, BalanceExchangeActivity.class);
        Mine.click(balance, R.id.common_right_ll);
        BalanceRecordActivity records = Mine.open(Mine.next(balance, BalanceRecordActivity.class));
        ListView lv = records.findViewById(R.id.lv);
        TestSupport.await(() -> lv.isShown() && lv.getAdapter().getCount() == 1);
        assertEquals("50", Mine.text(records, R.id.money_tv));
        assertFalse(records.findViewById(R.id.money1_tv).isShown());
        assertEquals("1", Mine.text(records, R.id.num_tv));
        assertTrue(TestSupport.texts(lv.getAdapter().getView(0, null, lv)).contains("8800000000000002"));

        Mine.click(balance, R.id.button);
        assertEquals(0, Mine.next(balance, MainActivity.class).getIntExtra("targetTab", -1));
        assertTrue(balance.isFinishing());
    }

    @Test
    public void usedUnknownAndWrongPasswordCardsAreRefused() {
        TestSupport.server();
        Mine.login("13800000000");
        BalanceExchangeActivity exchange = Robolectric.buildActivity(BalanceExchangeActivity.class).setup().get();
        String[][] cases = {{"8800000000000003", "111111", "该充值卡已被使用"}, {"8800000000000009", "123456", "卡号或密码错误"},
                {"8800000000000001", "000000", "卡号或密码错误"}};
        for (String[] c : cases) {
            Mine.type(exchange, R.id.num_edt, c[0]);
            Mine.type(exchange, R.id.pwd_edt, c[1]);
            Mine.clickForToast(exchange, R.id.button, c[2]);
            assertFalse(exchange.isFinishing());
        }
        BalanceRecordActivity records = Robolectric.buildActivity(BalanceRecordActivity.class).setup().get();
        TestSupport.await(() -> Mine.text(records, R.id.num_tv).equals("1"));
        assertEquals("200", Mine.text(records, R.id.money_tv));
    }
}
