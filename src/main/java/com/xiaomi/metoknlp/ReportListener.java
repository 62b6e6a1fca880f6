package com.xiaomi.metoknlp;

/**
 * Implemented by the Context given to DeviceDiscoverManager.init; receives the finished report as JSON.
 */
public interface ReportListener {

    void onReport(String report);
}
