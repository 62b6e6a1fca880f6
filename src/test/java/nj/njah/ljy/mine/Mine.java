/*
 * Test steps shared by the mine-area tests, all driven through Robolectric's main looper and
 * shadows. `click` settles the looper and clears the recorded click time before each click, and
 * the other click helpers build on it. `next` drains the activity's queue of started intents until
 * one matches, and `confirm` waits for a dialog with a given message and presses its confirm
 * button.
 */
package nj.njah.ljy.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.utils.Utils;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the mine-area tests: clicks, typing, started screens, dialogs. */
final class Mine {

    static void click(View view) throws Exception {
        // Advancing the clock by 1.1 s first runs work that earlier steps posted with a delay.
        // Zeroing the private static lastClickTime by reflection then means no click recorded
        // before counts against this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
        // idle() runs what the click posted, so callers see its effects as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /**
     * setText fires the field's TextWatchers, which is how the tests get buttons to enable as
     * fields fill.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static boolean shown(Activity activity, int id) {
        // isShown is true only when the view and every ancestor are visible, so a hidden parent
        // hides the answer too.
        return activity.findViewById(id).isShown();
    }

    static void clickForToast(Activity activity, int id, String toast) throws Exception {
        // Resetting first stops a toast with the same text, left from an earlier step, from
        // satisfying the wait at once.
        ShadowToast.reset();
        click(activity, id);
        TestSupport.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity started (by class or by action), passing over other intents. */
    static Intent next(Activity activity, Object what) {
        String name = what instanceof Class ? ((Class<?>) what).getName() : (String) what;
        Intent next;
        // Each pass consumes one started intent, and those before the match are dropped. A Class
        // such as LoginActivity is compared with component class names, and a String such as
        // Intent.ACTION_CALL with the action. Running out of intents fails the assertNotNull.
        do {
            next = shadowOf(activity).getNextStartedActivity();
            assertNotNull("nothing started: " + name, next);
        } while (!name.equals(next.getAction()) && (next.getComponent() == null || !name.equals(next.getComponent().getClassName())));
        return next;
    }

    static void confirm(String message) throws Exception {
        // A one-element array lets the lambda hand the dialog out; if several shown dialogs match,
        // the last one in getShownDialogs wins.
        final Dialog[] found = new Dialog[1];
        TestSupport.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView msg = dialog.findViewById(R.id.dialog_msg_tv);
                if (dialog.isShowing() && msg != null && message.equals(msg.getText().toString())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        click(found[0].findViewById(R.id.dialog_confirm_btn));
    }
}
