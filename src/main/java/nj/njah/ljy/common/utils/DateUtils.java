/*
 * Formats epoch milliseconds by a SimpleDateFormat pattern in the default time zone, making a new
 * formatter each call.
 */
package nj.njah.ljy.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
