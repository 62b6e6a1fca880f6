/*
 * Debounces clicks with one static timestamp shared by every caller, so any click within 1000 ms
 * of the last accepted one is rejected.
 */
package nj.njah.ljy.common.utils;

public class Utils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * true 表示两次点击间隔太短，本次点击应忽略
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime alone, so with clicks at 0, 600 and 1100 ms only the
        // one at 600 ms is ignored.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
