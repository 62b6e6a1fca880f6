/*
 * Runs one HTTP request off the main thread and hands the result to DeviceDiscoverManager on the
 * main thread. The ssnids are copied from the manager's DiscoverHandler when the task is
 * constructed, so phone-state messages arriving later do not change this request. doInBackground
 * builds the query, reads the whole reply body and turns its ips object into a map, and
 * onPostExecute passes that map, or null, to applyRealIps.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Asks the server which address each of the phone's networks reaches it from: GET url?ssnids=a,b,
 * reply {"code":200,"msg":"...","ips":{"a":"ip",...}}. The map (null on failure) goes to the manager.
 */
public class RealIpTask extends AsyncTask<String, Void, HashMap<String, String>> {

    private final DeviceDiscoverManager manager;
    private final String[] ssnids;

    public RealIpTask(DeviceDiscoverManager manager) {
        this.manager = manager;
        this.ssnids = ((DiscoverHandler) manager.handler).ssnids;
    }

    @Override
    protected HashMap<String, String> doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            List<String> ids = new ArrayList<>();
            // Null and empty ssnids are dropped; if none remain, the query is just ?ssnids= with
            // an empty value.
            for (String ssnid : ssnids) {
                if (!TextUtils.isEmpty(ssnid)) {
                    ids.add(ssnid);
                }
            }
            // The joined list is encoded as one value, so ids "x:y" and "z" become
            // ?ssnids=x%3Ay%2Cz.
            String query = "?ssnids=" + URLEncoder.encode(TextUtils.join(",", ids), "UTF-8");
            connection = (HttpURLConnection) new URL(urls[0] + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            // Any code other than 200 counts as failure, including a missing code, for which
            // optInt gives 0.
            if (reply.optInt("code") != 200) {
                return null;
            }
            HashMap<String, String> realIps = new HashMap<>();
            JSONObject ips = reply.optJSONObject("ips");
            if (ips != null) {
                for (Iterator<String> keys = ips.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    realIps.put(key, ips.getString(key));
                }
            }
            return realIps;
        } catch (Exception e) {
            // Network errors, HTTP error replies and unparsable JSON all end up here and give
            // null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, String> realIps) {
        manager.applyRealIps(realIps);
    }
}
