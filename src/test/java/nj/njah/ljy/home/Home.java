package nj.njah.ljy.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.login.presenter.LoginPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-area tests: logging in as the login screen does, clicks, screens, dialogs. */
final class Home {

    private Home() {
    }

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

    /** Clicks a view as a tap well after the one before (the app's fast-click guard reads the real clock). */
    static void click(Activity activity, int id) {
        try {
            Field last = Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started (permission requests skipped), checked by its class. */
    static Intent next(Activity activity, Class<?> expected) {
        Intent next = screen(activity);
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next screen the activity started, or null. */
    static Intent screen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown hint dialog: checks its message and taps its confirm button. */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
