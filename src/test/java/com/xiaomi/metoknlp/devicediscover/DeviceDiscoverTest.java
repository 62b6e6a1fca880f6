/*
 * Drives DeviceDiscoverManager on a Robolectric phone whose Wi-Fi, telephony and Android ids are
 * preset, with a local backend reset by TestSupport.server(). A connectivity broadcast sent
 * through the caller's context starts a discovery round. That round moves through state 1 and then
 * state 3 as posted main-looper tasks. It then reaches state 4 when the asynchronous real-IP task
 * ends, and delivers one JSON report to the caller's onReport. The system properties
 * ljy.metok.enabled and ljy.root.url switch the round off or point it at an unreachable backend,
 * and are restored in finally blocks so later tests see the usual values.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xiaomi.metoknlp.ReportListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import nj.njah.ljy.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoverTest {

    /** The caller's context, which takes the report. */
    static class Caller extends ContextWrapper implements ReportListener {
        /**
         * Reports in arrival order; the tests use its size to check that a round reports only
         * once.
         */
        final List<String> reports = new ArrayList<>();

        Caller(Context base) {
            super(base);
        }

        @Override
        public void onReport(String report) {
            reports.add(report);
        }
    }

    /** A phone on Wi-Fi and on a mobile network, whose ids may be read. */
    private static Caller phone() {
        Application app = RuntimeEnvironment.getApplication();
        // The device id is read through TelephonyManager, which on Android needs READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The example test expects this BSSID back as the report's localSsnid.
        shadowOf(wifi).setBSSID("0a:1b:2c:3d:4e:5f");
        shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator("46000");
        shadowOf(telephony).setDeviceId("860000000000001");
        // The example test expects this ANDROID_ID back as the report's androidId.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The manager is handed this wrapper, and the tests read what reached its onReport.
        return new Caller(app);
    }

    private static void connectivityChanged(Context context) {
        // The broadcast that starts a discovery round in every test here.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The example named in the README: a caller starts discovery and prints the report. */
    @Test
    public void example() throws Exception {
        TestSupport.server();
        Caller caller = phone();
        DeviceDiscoverManager.getInstance().init(caller);
        connectivityChanged(caller);
        // await also idles the main looper, so the broadcast and the steps it posts actually run.
        TestSupport.await(() -> !caller.reports.isEmpty());
        DeviceDiscoverManager.getInstance().release();
        System.out.println("device report: " + caller.reports.get(0));

        JSONObject report = new JSONObject(caller.reports.get(0));
        assertEquals("127.0.0.1", report.getString("realIp"));
        assertEquals("0a:1b:2c:3d:4e:5f", report.getString("localSsnid"));
        assertEquals("[\"127.0.0.1\"]", report.getJSONArray("otherIps").toString());
        assertEquals("860000000000001", report.getString("imei"));
        assertEquals("a1b2c3d4", report.getString("androidId"));
    }

    @Test
    public void stepsRunInOrderOnce() throws Exception {
        TestSupport.server();
        Caller caller = phone();
        // A fresh manager instead of the singleton, so its state, reporter and realIpTask fields
        // start clean and can be inspected.
        DeviceDiscoverManager manager = new DeviceDiscoverManager();
        manager.init(caller);
        connectivityChanged(caller);
        // runOneTask runs exactly one queued main-looper task, so the test can stop between steps.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // the phone state is filled, its network ids are asked for
        assertEquals(1, manager.state);
        assertEquals("860000000000001", manager.reporter.toJson().getString("imei"));
        // After the first step, no real-IP task has been started yet.
        assertNull(manager.realIpTask);
        shadowOf(Looper.getMainLooper()).runOneTask();
        // then the real IPs are fetched
        assertEquals(3, manager.state);
        assertNotNull(manager.realIpTask);
        // State 4 follows once the asynchronous task has ended and the report has been delivered.
        TestSupport.await(() -> manager.state == 4);
        assertEquals(1, caller.reports.size());
        assertNull(manager.realIpTask);

        // A second connectivity change after a finished round yields no second report.
        connectivityChanged(caller);
        TestSupport.await(() -> true);
        assertEquals(1, caller.reports.size());
        manager.release();
    }

    @Test
    public void disabledUnreachableStoppedAndReleased() {
        TestSupport.server();
        Caller caller = phone();
        DeviceDiscoverManager manager = new DeviceDiscoverManager();
        manager.init(caller);
        // With the property false, the broadcast leaves the manager at state 0.
        System.setProperty("ljy.metok.enabled", "false");
        try {
            connectivityChanged(caller);
            TestSupport.await(() -> true);
            assertEquals(0, manager.state);
        } finally {
            System.clearProperty("ljy.metok.enabled");
        }

        String root = System.getProperty("ljy.root.url");
        // Nothing listens on port 1 of loopback, so the real-IP fetch fails; the round stops at
        // state 3 without a report.
        System.setProperty("ljy.root.url", "http://127.0.0.1:1");
        try {
            connectivityChanged(caller);
            // The test waits on the task's status rather than on the state, since the state never
            // reaches 4 here.
            TestSupport.await(() -> manager.realIpTask != null && manager.realIpTask.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals(3, manager.state);
            assertTrue(caller.reports.isEmpty());
        } finally {
            System.setProperty("ljy.root.url", root);
        }
        manager.release();

        // Both stop and release leave a fresh manager at state 0 when the broadcast comes; it is
        // released afterwards in either case.
        for (boolean release : new boolean[]{false, true}) {
            DeviceDiscoverManager other = new DeviceDiscoverManager();
            other.init(caller);
            if (release) {
                other.release();
            } else {
                other.stop();
            }
            connectivityChanged(caller);
            TestSupport.await(() -> true);
            assertEquals(0, other.state);
            other.release();
        }
    }
}
