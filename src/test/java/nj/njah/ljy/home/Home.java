package nj.njah.ljy.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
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

    /** Calls the backend as the app's presenters do (common map, the login token, the extra keys). */
    static JsonObject call(String name, String... keysAndValues) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserId_2());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        final JsonObject[] reply = new JsonObject[1];
        try {
            NetWorks.class.getMethod(name, Context.class, Map.class, MyObserver.class).invoke(NetWorks.getInstance(), activity, map,
                    new MyObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject model) {
                            reply[0] = model;
                        }

                        @Override
                        public void onError(Throwable e) {
                            throw new AssertionError(e);
                        }
                    });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TestSupport.await(() -> reply[0] != null);
        return reply[0];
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
