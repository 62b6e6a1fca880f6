/*
 * Listens for the system's connectivity broadcast and, on each one, reads the active network and
 * gives MonitorCallback the phone's IPv4 address, the network's type and whether it is connected.
 * The registered flag keeps the receiver registered at most once and makes stopMonitoring and
 * pause do nothing when not listening. After destroy clears the callback and context,
 * startMonitoring does nothing and report ignores any late broadcast.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Watches connectivity changes and reports each to the callback with the phone's local IP and the
 * active network's type.
 */
public class NetworkMonitor {

    private Context context;
    private MonitorCallback callback;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            report();
        }
    };

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(MonitorCallback callback) {
        this.callback = callback;
    }

    public void startMonitoring() {
        if (!registered && context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    /**
     * Stops listening; startMonitoring resumes with the same callback.
     */
    public void pause() {
        stopMonitoring();
    }

    public void stopMonitoring() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void destroy() {
        stopMonitoring();
        callback = null;
        context = null;
    }

    private void report() {
        if (callback == null || context == null) {
            return;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        String type = null;
        if (info != null) {
            // Example: type MOBILE with subtype LTE gives "MOBILE:LTE", while a Wi-Fi network with
            // an empty subtype gives just "WIFI". With no active network the type stays null and
            // connected is false.
            type = TextUtils.isEmpty(info.getSubtypeName()) ? info.getTypeName()
                    : info.getTypeName() + ":" + info.getSubtypeName();
        }
        callback.onNetworkChanged(localIp(), type, info != null && info.isConnected());
    }

    private static String localIp() {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces and their
            // addresses are listed, which need not belong to the active network; IPv6 addresses
            // are skipped. Any exception, including Collections.list failing on a null interface
            // list, yields null.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
