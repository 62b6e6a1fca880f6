/*
 * Shows a short toast via the application context; a null context or a null or empty message is
 * silently ignored.
 */
package nj.njah.ljy.common.manager;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
