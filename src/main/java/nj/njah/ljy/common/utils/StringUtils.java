/*
 * Static string helpers for display: money rounding through BigDecimal, splitting at the decimal
 * point, masking phone numbers and grouping card numbers in fours. Each method works only on its
 * argument and keeps no state.
 */
package nj.njah.ljy.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 保留两位小数
     */
    public static String formatDouble(double d) {
        // Going through String.valueOf keeps the short decimal form, so 2.675 rounds HALF_UP to
        // "2.68". toPlainString avoids exponent notation.
        return new BigDecimal(String.valueOf(d)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 不保留小数
     */
    public static String formatDoubleNo(double d) {
        return new BigDecimal(String.valueOf(d)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 按小数点分割: [0] 整数部分, [1] 小数部分
     */
    public static String[] splitString(String str) {
        // split takes a regex, so the dot is escaped. "12" yields a one-element array, so index 1
        // exists only when a dot is present.
        return str.split("\\.");
    }

    /**
     * 手机号中间四位隐藏: 138****8000
     */
    public static String hideUserPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // "13800138000" becomes "138****8000". Null or anything shorter than 11 characters comes
        // back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 手机号只显示后四位: *******8000
     */
    public static String hideNoUserPhone(String phone) {
        if (phone == null || phone.length() < 4) {
            return phone;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * 卡号每四位加空格
     */
    public static String setFileAddSpace(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // A space goes before each index that is a positive multiple of 4 and never at the
            // end, so "6222021234" gives "6222 0212 34".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(str.charAt(i));
        }
        return sb.toString();
    }
}
