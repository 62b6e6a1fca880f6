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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.common.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-area tests: backend calls as the app makes them, login, clicks, screens, dialogs. */
final class Home {

    private Home() {
    }

    /** Calls NetWorks.<name> as the presenters do (common map, the login token, the extra keys). */
    static JsonObject call(String name, String... keysAndValues) throws Exception {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserId_2());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        final JsonObject[] reply = new JsonObject[1];
        NetWorks.class.getMethod(name, Context.class, Map.class, MyObserver.class).invoke(NetWorks.getInstance(),
                Robolectric.buildActivity(Activity.class).get(), map, new MyObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject model) {
                        reply[0] = model;
                    }

                    @Override
                    public void onError(Throwable e) {
                        throw new AssertionError(e);
                    }
                });
        TestSupport.await(() -> reply[0] != null);
        return reply[0];
    }

    /** Logs in as the login screen does: the token is kept by the app. */
    static void login(String phone) throws Exception {
        JsonObject reply = call("getLogin", "phone", phone, "password", "abc12345");
        BaseApplication.getInstance().setUserId(reply.get("token").getAsString());
    }

    /** Taps a view well after the tap before (the app's fast-click guard reads the real clock). */
    static void click(Activity activity, int id) throws Exception {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started (permission requests skipped), or null. */
    static Intent screen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent next = screen(activity);
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Checks the shown hint dialog's message and taps its confirm button. */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
