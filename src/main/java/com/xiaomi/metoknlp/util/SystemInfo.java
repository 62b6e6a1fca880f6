package com.xiaomi.metoknlp.util;

import java.lang.reflect.Method;

public class SystemInfo {

    /**
     * Name of the mobile operator the phone is registered with (system property gsm.operator.alpha),
     * or "" when there is none.
     */
    public static String getCarrier() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "gsm.operator.alpha", "");
        } catch (Exception e) {
            return "";
        }
    }
}
