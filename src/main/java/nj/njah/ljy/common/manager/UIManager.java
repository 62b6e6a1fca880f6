/*
 * Opens an activity by class, copying each map entry into the intent as an extra chosen by the
 * value's class, and adds the new-task flag when the context is not an activity. With no map or an
 * empty one, the screen opens with no extras.
 */
package nj.njah.ljy.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts screens; the extras keep their runtime types (String, Integer, Double, Boolean...).
 */
public class UIManager {

    public static void switcher(Context context, Class<?> cls) {
        switcher(context, null, cls);
    }

    public static void switcher(Context context, Map<String, Object> map, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                putExtra(intent, entry.getKey(), entry.getValue());
            }
        }
        // A non-activity context, such as the application, has no task to start into, and
        // startActivity throws without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tests run top to bottom: String and the boxed numbers are Serializable too, so they must
     * come before the Serializable branch, and an object that is both Parcelable and Serializable
     * goes in as Parcelable. A null value adds no extra; a value of any other type is sent as its
     * toString() text.
     */
    private static void putExtra(Intent intent, String key, Object value) {
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value != null) {
            intent.putExtra(key, value.toString());
        }
    }
}
