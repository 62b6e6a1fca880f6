/*
 * Robolectric tests of the login, register, register-or-login and forgotten-password screens, each
 * against a fresh TestSupport.server(). Fields are filled with setText and buttons clicked
 * directly, then the test checks the next started intent, the toast text, and the token and
 * account stored in BaseApplication. StubServer.smsCode(phone) gives the code sent to a phone, so
 * a test can type it in, and null when none was sent. toastOf() and next() wait on toast counts
 * and started intents, because many outcomes arrive only after a network reply.
 */
package nj.njah.ljy.login;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.ServiceConfig;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.common.utils.ImageCodeUtils;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.view.ForgetPwdActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.login.view.RegisterActivity;
import nj.njah.ljy.login.view.RegisterOrLoginActivity;
import nj.njah.ljy.mine.model.MineModel;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login area's jobs through its screens against the backend replacement, then the rules they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * KNOWN is a registered phone whose password is abc12345; NEW is unregistered until a test
     * registers it.
     */
    private static final String KNOWN = "13800000000";
    private static final String NEW = "13700000001";

    @Test
    public void logIn() {
        TestSupport.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edt, KNOWN);
        type(login, R.id.pwd_edt, "abc12345");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A successful login stores a 32-character token along with the phone as the account.
        assertEquals(32, BaseApplication.getInstance().getUserToken().length());
        assertEquals(KNOWN, BaseApplication.getInstance().getAccount());
    }

    @Test
    public void register() {
        StubServer server = TestSupport.server();
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button getCode = reg.findViewById(R.id.get_code_btn);
        fillRegister(reg, NEW, "abc12345", "888888");
        getCode.performClick();
        // The button is disabled once the code is sent and the countdown starts; its label then
        // reads as seconds, such as "60s".
        TestSupport.await(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        type(reg, R.id.code_edt, server.smsCode(NEW));
        reg.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(reg).getComponent().getClassName());
        assertEquals(NEW, BaseApplication.getInstance().getAccount());
        // The new user, by the stored token: no cards, a zero balance, the new user's two coupons.
        MineModel[] mine = new MineModel[1];
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        NetWorks.getInstance().getMine(reg, map, new MyObserver<MineModel>() {
            @Override
            public void onNext(MineModel model) {
                mine[0] = model;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        TestSupport.await(() -> mine[0] != null);
        assertEquals(200, mine[0].getCode());
        assertEquals(0, mine[0].getList().size());
        assertEquals(0.0, mine[0].getAccountBalance(), 0);
        assertEquals(2, mine[0].getCountRedPackage());
        // Advancing the main looper by 61 seconds runs the countdown to its end, which re-enables
        // the button with the retry label.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // The phone is registered now: the replacement sends it no register code.
        Activity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // No invite code this time; the refusal comes at the send-code step, before any code is
        // sent.
        fillRegister(again, NEW, "abc12345", "");
        assertEquals("该手机号已注册，请直接登录", toastOf(again, R.id.get_code_btn));
    }

    @Test
    public void forgottenPassword() {
        StubServer server = TestSupport.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edt, KNOWN);
        login.findViewById(R.id.forget_pwd_tv).performClick();
        // Built from the intent the login screen started, so the phone typed there is carried
        // over.
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next(login)).setup().get();
        assertEquals(KNOWN, text(forget, R.id.phone_edt));
        Button getCode = forget.findViewById(R.id.get_code_btn);
        getCode.performClick();
        TestSupport.await(() -> !getCode.isEnabled());
        type(forget, R.id.code_edt, server.smsCode(KNOWN));
        type(forget, R.id.pwd_edt, "new54321x");
        assertEquals("设置新密码成功，请重新登录", toastOf(forget, R.id.login_btn));

        // The screen the reset leads to is again a login screen with the phone carried over; the
        // old password is refused and the new one accepted.
        Activity relogin = Robolectric.buildActivity(LoginActivity.class, next(forget)).setup().get();
        assertEquals(KNOWN, text(relogin, R.id.phone_edt));
        type(relogin, R.id.pwd_edt, "abc12345");
        assertEquals("密码错误", toastOf(relogin, R.id.login_btn));
        type(relogin, R.id.pwd_edt, "new54321x");
        relogin.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(relogin).getComponent().getClassName());
    }

    @Test
    public void registerOrLogInWithANewPhone() {
        StubServer server = TestSupport.server();
        Activity rol = Robolectric.buildActivity(RegisterOrLoginActivity.class).setup().get();
        Button getCode = rol.findViewById(R.id.get_code_btn);
        type(rol, R.id.phone_edt, NEW);
        getCode.performClick();
        TestSupport.await(() -> !getCode.isEnabled());
        type(rol, R.id.code_edt, server.smsCode(NEW));
        type(rol, R.id.pwd_edt, "abc12345");
        rol.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(rol).getComponent().getClassName());
        assertEquals(NEW, BaseApplication.getInstance().getAccount());
        assertEquals(32, BaseApplication.getInstance().getUserToken().length());
    }

    @Test
    public void registerOrLogInWithAKnownPhoneGoesToLogin() {
        StubServer server = TestSupport.server();
        Activity rol = Robolectric.buildActivity(RegisterOrLoginActivity.class).setup().get();
        type(rol, R.id.phone_edt, KNOWN);
        assertEquals("该手机号已注册，请登录", toastOf(rol, R.id.get_code_btn));
        // The known phone was refused before any SMS was sent.
        assertNull(server.smsCode(KNOWN));
        Activity login = Robolectric.buildActivity(LoginActivity.class, next(rol)).setup().get();
        assertEquals(KNOWN, text(login, R.id.phone_edt));
    }

    @Test
    public void loginFieldsAndLinks() {
        TestSupport.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button btn = login.findViewById(R.id.login_btn);
        assertFalse(btn.isEnabled());
        // A 10-digit phone and an empty password leave the button disabled; once both fields are
        // non-empty, even a blank password enables it, and the format checks only run on the
        // click.
        type(login, R.id.phone_edt, "1380000000");
        assertFalse(btn.isEnabled());
        type(login, R.id.pwd_edt, "  ");
        assertTrue(btn.isEnabled());
        EditText pwd = login.findViewById(R.id.pwd_edt);
        ((CheckBox) login.findViewById(R.id.pwd_check_box)).setChecked(true);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        ((CheckBox) login.findViewById(R.id.pwd_check_box)).setChecked(false);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("请正确输入手机号码", toastOf(login, R.id.login_btn));
        // The forgot-password link runs the same phone check before it leaves the screen.
        assertEquals("请正确输入手机号码", toastOf(login, R.id.forget_pwd_tv));
        type(login, R.id.phone_edt, KNOWN);
        assertEquals("请正确输入登录密码", toastOf(login, R.id.login_btn));
        // Clearing the phone disables the button again.
        type(login, R.id.phone_edt, "");
        assertFalse(btn.isEnabled());

        login.findViewById(R.id.tv_user_protocol).performClick();
        Intent page = next(login);
        assertEquals(HtmlWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ServiceConfig.getRootUrl() + "/web/us.html", page.getStringExtra("htmlUrl"));
        login.findViewById(R.id.common_right_ll).performClick();
        assertEquals(RegisterActivity.class.getName(), next(login).getComponent().getClassName());
        // Each click above started exactly one screen, and next() consumed it.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerChecksPasswordAndCaptchaBeforeSending() {
        StubServer server = TestSupport.server();
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.phone_edt, NEW);
        assertEquals("请设置密码", toastOf(reg, R.id.get_code_btn));
        type(reg, R.id.pwd_edt, "abc12345");
        // The code of the image currently shown, read straight from ImageCodeUtils.
        String shown = ImageCodeUtils.getInstance().getCode();
        type(reg, R.id.img_edt, "x" + shown);
        assertEquals("图片验证码输入错误", toastOf(reg, R.id.get_code_btn));
        assertNull(server.smsCode(NEW));
        // The wrong entry drew a new image: its code, not the old one, is asked now.
        assertNotEquals(shown, ImageCodeUtils.getInstance().getCode());
        type(reg, R.id.img_edt, shown);
        assertEquals("图片验证码输入错误", toastOf(reg, R.id.get_code_btn));
        // Tapping the image draws another code; idle() runs the redraw before the code is read.
        reg.findViewById(R.id.code_img).performClick();
        shadowOf(getMainLooper()).idle();
        // The upper-cased entry is accepted, so the image code is compared without regard to case.
        type(reg, R.id.img_edt, ImageCodeUtils.getInstance().getCode().toUpperCase());
        reg.findViewById(R.id.get_code_btn).performClick();
        TestSupport.await(() -> server.smsCode(NEW) != null);
    }

    @Test
    public void registerRefusesWeakPasswordAndUnknownInviteCode() {
        StubServer server = TestSupport.server();
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(reg, NEW, "abc12345", "");
        reg.findViewById(R.id.get_code_btn).performClick();
        TestSupport.await(() -> server.smsCode(NEW) != null);
        type(reg, R.id.code_edt, server.smsCode(NEW));
        // A digits-only password is refused here, and a letters-only password is refused below; it
        // needs both letters and digits.
        type(reg, R.id.pwd_edt, "12345678");
        assertEquals("密码过于简单，应大于8位，包含字母与数字", toastOf(reg, R.id.login_btn));
        type(reg, R.id.pwd_edt, "abc12345");
        type(reg, R.id.recom_edt, "000000");
        assertEquals("邀请码错误", toastOf(reg, R.id.login_btn));
        assertNull(shadowOf(reg).getNextStartedActivity());
        // A refused registration stores no token.
        assertEquals("", BaseApplication.getInstance().getUserToken());

        Activity rol = Robolectric.buildActivity(RegisterOrLoginActivity.class).setup().get();
        type(rol, R.id.phone_edt, NEW);
        // Reuses the code already sent to NEW for the register screen above.
        type(rol, R.id.code_edt, server.smsCode(NEW));
        type(rol, R.id.pwd_edt, "abcdefgh");
        assertEquals("密码过于简单，应大于8位，包含字母与数字", toastOf(rol, R.id.login_btn));
        type(rol, R.id.pwd_edt, "abc12345");
        type(rol, R.id.recom_edt, "000000");
        assertEquals("邀请码错误", toastOf(rol, R.id.login_btn));
        assertNull(shadowOf(rol).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        StubServer server = TestSupport.server();
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(reg, NEW, "abc12345", "");
        type(reg, R.id.code_edt, "123456");
        // With no code sent yet, any entry is treated as expired.
        assertEquals("验证码已失效，请重新获取", toastOf(reg, R.id.login_btn));
        reg.findViewById(R.id.get_code_btn).performClick();
        TestSupport.await(() -> server.smsCode(NEW) != null);
        type(reg, R.id.code_edt, wrong(server.smsCode(NEW)));
        assertEquals("验证码错误", toastOf(reg, R.id.login_btn));

        Activity rol = Robolectric.buildActivity(RegisterOrLoginActivity.class).setup().get();
        type(rol, R.id.phone_edt, NEW);
        type(rol, R.id.code_edt, wrong(server.smsCode(NEW)));
        type(rol, R.id.pwd_edt, "abc12345");
        assertEquals("验证码错误", toastOf(rol, R.id.login_btn));
        assertNull(shadowOf(rol).getNextStartedActivity());

        // The same phone-only intent starts both the reset screen and the later login screen.
        Intent intent = new Intent().putExtra("phone", KNOWN);
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        type(forget, R.id.pwd_edt, "new54321x");
        type(forget, R.id.code_edt, "123456");
        assertEquals("验证码已失效，请重新获取", toastOf(forget, R.id.login_btn));
        forget.findViewById(R.id.get_code_btn).performClick();
        TestSupport.await(() -> server.smsCode(KNOWN) != null);
        type(forget, R.id.code_edt, wrong(server.smsCode(KNOWN)));
        assertEquals("验证码错误", toastOf(forget, R.id.login_btn));
        // The password stayed: the old one still logs in.
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.pwd_edt, "abc12345");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /**
     * Fills in the phone, password and invite code, and types the current image code so the
     * send-code step passes its image check.
     */
    private static void fillRegister(Activity reg, String phone, String pwd, String invite) {
        type(reg, R.id.phone_edt, phone);
        type(reg, R.id.pwd_edt, pwd);
        type(reg, R.id.recom_edt, invite);
        type(reg, R.id.img_edt, ImageCodeUtils.getInstance().getCode());
    }

    private static String wrong(String code) {
        // Changes only the first digit, so the result always differs from the code: "123456"
        // becomes "023456" and "012345" becomes "112345". The code must be non-empty for
        // substring(1).
        return code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1);
    }

    /**
     * The id must belong to an EditText, because the view is cast.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and gives the toast it leads to (at once or after the reply). */
    private static String toastOf(Activity a, int id) {
        // Counting toasts before the click means a stale toast from an earlier step cannot satisfy
        // the wait.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity opens, once the reply it waits for has come. */
    private static Intent next(Activity a) {
        // peek waits without consuming; get then removes the intent, so a later call sees the
        // screen started after this one.
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
