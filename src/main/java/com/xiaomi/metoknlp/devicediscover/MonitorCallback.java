package com.xiaomi.metoknlp.devicediscover;

/**
 * Keeps the latest network state that NetworkMonitor reports, and starts the discovery the first
 * time the phone is connected.
 */
public class MonitorCallback {

    private final DeviceDiscoverManager manager;
    private String localInfo;
    private String networkInfo;

    public MonitorCallback(DeviceDiscoverManager manager) {
        this.manager = manager;
    }

    void onNetworkChanged(String localInfo, String networkInfo, boolean connected) {
        this.localInfo = localInfo;
        this.networkInfo = networkInfo;
        if (connected && manager.state == 0) {
            manager.runNextStep();
        }
    }

    /**
     * The phone's own IP address on the active network.
     */
    public String getLocalInfo() {
        return localInfo;
    }

    /**
     * The active network's type, e.g. "WIFI" or "MOBILE:LTE".
     */
    public String getNetworkInfo() {
        return networkInfo;
    }
}
