/*
 * Holds one device-discovery result and turns it into JSON. The setters fill the fields; seven
 * return the report so calls can be chained, while the ones for the local ssnid, real IP and other
 * IPs return nothing and are called on their own. build records the current time in milliseconds
 * and is meant to run last, after which toJson reads every field into a fresh JSONObject.
 */
package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What device discovery gathers: phone ids, network state and the real IPs the server saw.
 */
public class DeviceReport {

    private String model;
    private String carrier;
    private String imei;
    private String wifiMac;
    private String androidId;
    private String localInfo;
    private String networkInfo;
    private String localSsnid;
    private String realIp;
    /**
     * Starts empty, so toJson gives [] when setOtherIps is never called; setOtherIps swaps in the
     * caller's list object itself.
     */
    private ArrayList<String> otherIps = new ArrayList<>();
    private long time;

    public DeviceReport setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceReport setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceReport setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceReport setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
        return this;
    }

    public DeviceReport setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public DeviceReport setLocalInfo(String localInfo) {
        this.localInfo = localInfo;
        return this;
    }

    public DeviceReport setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
        return this;
    }

    public void setLocalSsnid(String localSsnid) {
        this.localSsnid = localSsnid;
    }

    public void setRealIp(String realIp) {
        this.realIp = realIp;
    }

    public void setOtherIps(ArrayList<String> otherIps) {
        this.otherIps = otherIps;
    }

    /**
     * Stamps the report with the time it is finished.
     */
    public DeviceReport build() {
        time = System.currentTimeMillis();
        return this;
    }

    /**
     * org.json's put drops a key whose value is null, so unset fields are simply absent from the
     * JSON; time is 0 unless build ran first.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("model", model);
            json.put("carrier", carrier);
            json.put("imei", imei);
            json.put("wifiMac", wifiMac);
            json.put("androidId", androidId);
            json.put("localInfo", localInfo);
            json.put("networkInfo", networkInfo);
            json.put("localSsnid", localSsnid);
            json.put("realIp", realIp);
            json.put("otherIps", new JSONArray(otherIps));
            json.put("time", time);
        } catch (JSONException e) {
            // JSONException is checked; rethrowing it unchecked keeps it out of toJson's
            // signature.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
