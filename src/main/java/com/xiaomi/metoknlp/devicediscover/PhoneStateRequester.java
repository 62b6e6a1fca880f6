package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;

/**
 * Reads the ssnids of the networks the phone is on and hands them, as String[]{local, other}, to the
 * handler in a message with the given what.
 */
public class PhoneStateRequester {

    public static void request(Context context, Handler handler, int what) {
        String[] ssnids = {DeviceInfoHelper.getLocalSsnid(context), DeviceInfoHelper.getOtherSsnid(context)};
        handler.obtainMessage(what, ssnids).sendToTarget();
    }
}
