// Stand-in for the AMap location SDK's listener (a device service; not rebuilt).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
