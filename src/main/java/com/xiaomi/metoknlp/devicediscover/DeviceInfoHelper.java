package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Reads the phone's ids. A ssnid names a network the phone is on: the BSSID of the Wi-Fi it is
 * connected to (local), or the operator code of its mobile network (other). Each is null when unknown.
 */
public class DeviceInfoHelper {

    public static String getLocalSsnid(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    public static String getOtherSsnid(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        return TextUtils.isEmpty(operator) ? null : operator;
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephony == null ? null : telephony.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * @param type 1 for the Android id, 2 for the Wi-Fi MAC address
     */
    public static String getDeviceId(Context context, int type) {
        if (type == 1) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (type == 2) {
            WifiInfo info = wifiInfo(context);
            return info == null ? null : info.getMacAddress();
        }
        return null;
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }
}
