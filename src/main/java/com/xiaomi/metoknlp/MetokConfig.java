package com.xiaomi.metoknlp;

import nj.njah.ljy.common.ServiceConfig;

/**
 * Settings of device discovery: the server asked for real IPs (the app's root URL) and whether
 * discovery runs (ljy.metok.enabled, default true).
 */
public class MetokConfig {

    private static MetokConfig instance;

    public static synchronized MetokConfig getInstance() {
        if (instance == null) {
            instance = new MetokConfig();
        }
        return instance;
    }

    public String getServerUrl() {
        return ServiceConfig.getRootUrl();
    }

    public boolean isEnabled() {
        return Boolean.parseBoolean(System.getProperty("ljy.metok.enabled", "true"));
    }
}
