package nj.njah.ljy.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import nj.njah.ljy.R;
import nj.njah.ljy.common.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-area tests: clicks, screens, dialogs. */
final class Home {

    private Home() {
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

    /** Checks the shown hint dialog's message and taps its confirm button. */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
