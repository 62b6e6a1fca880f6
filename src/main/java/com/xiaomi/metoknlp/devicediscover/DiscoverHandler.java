package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Keeps the phone state that PhoneStateRequester sends and moves the discovery on by one step.
 */
public class DiscoverHandler extends Handler {

    private final DeviceDiscoverManager manager;
    String[] ssnids = new String[0];

    public DiscoverHandler(DeviceDiscoverManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof String[]) {
            ssnids = (String[]) msg.obj;
        }
        manager.runNextStep();
    }
}
