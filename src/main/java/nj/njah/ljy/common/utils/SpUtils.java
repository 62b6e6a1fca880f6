/*
 * Saves one value into the app's private preferences file, choosing the editor method by the
 * value's runtime class.
 */
package nj.njah.ljy.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    /**
     * The preferences file of the app; BaseApplication keeps the login token and account here too.
     */
    public static final String FILE_NAME = "ljy_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Booleans, ints, longs and floats keep their type and must be read back with the matching
        // getter, or the read throws ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Everything else, Double included, is stored as text, e.g. 2.5 becomes "2.5"; a null
            // value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply saves asynchronously, so a read through the same preferences object right after
        // already sees the value.
        editor.apply();
    }
}
