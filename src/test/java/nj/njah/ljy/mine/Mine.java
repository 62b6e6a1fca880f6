package nj.njah.ljy.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.login.presenter.LoginPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the mine-area tests: logging in through the app's login presenter, clicks, screens. */
final class Mine {

    private Mine() {
    }

    /** Logs in the seed user as the login screen does (token and phone kept by the app). */
    static void login(String phone) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LoginModel[] reply = new LoginModel[1];
        LoginPresenter presenter = new LoginPresenter(activity);
        presenter.setLoginView(model -> reply[0] = model);
        presenter.goLogin(activity, phone, "abc12345");
        TestSupport.await(() -> reply[0] != null);
        BaseApplication.getInstance().setUserId(reply[0].getToken());
        BaseApplication.getInstance().setAccount(reply[0].getPhone());
    }

    /** Clicks the view after the app's fast-click guard has passed. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Field last = Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the toast the screen shows. */
    static void clickForToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        TestSupport.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity started (by class name or by action), skipping other intents. */
    static Intent next(Activity activity, String what) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
            assertNotNull("nothing started: " + what, next);
        } while (!what.equals(next.getAction()) && (next.getComponent() == null || !what.equals(next.getComponent().getClassName())));
        return next;
    }

    static Intent next(Activity activity, Class<?> expected) {
        return next(activity, expected.getName());
    }

    /** Opens the screen the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown dialog: checks its message and presses its confirm button. */
    static void confirm(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView msg = dialog.findViewById(R.id.dialog_msg_tv);
            if (dialog.isShowing() && msg != null && message.equals(msg.getText().toString())) {
                click(dialog.findViewById(R.id.dialog_confirm_btn));
                return;
            }
        }
        throw new AssertionError("no dialog: " + message);
    }
}
