// Stand-in for the AMap location SDK's client (a device service; not rebuilt): startLocation reports,
// once and on the main thread, the place that the settings give, unless stopped or destroyed before:
//   ljy.location            "latitude,longitude" (default 32.0417,118.7784, Nanjing)
//   ljy.location.province   default 江苏省
//   ljy.location.street     default 中山路
//   ljy.location.streetnum  default 1号
//   ljy.location.error      when set, the fix fails with this error code (no place, coordinates 0)
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        String[] latLng = System.getProperty("ljy.location", "32.0417,118.7784").split(",");
        final int error = Integer.getInteger("ljy.location.error", 0);
        final AMapLocation location = error != 0 ? new AMapLocation(0, 0, "", "", "", error)
                : new AMapLocation(Double.parseDouble(latLng[0].trim()),
                Double.parseDouble(latLng[1].trim()),
                System.getProperty("ljy.location.province", "江苏省"),
                System.getProperty("ljy.location.street", "中山路"),
                System.getProperty("ljy.location.streetnum", "1号"), 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
