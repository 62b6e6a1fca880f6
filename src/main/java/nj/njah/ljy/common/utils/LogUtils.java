/*
 * Writes debug and info messages under one log tag; a null message is logged as "null".
 */
package nj.njah.ljy.common.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ljy";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
