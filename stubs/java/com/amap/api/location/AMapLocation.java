// Stand-in for the AMap location SDK's fix (a device service; not rebuilt): what AMapLocationClient reports,
// error code 0 for a fix.
package com.amap.api.location;

public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String street;
    private final String streetNum;
    private final int errorCode;

    public AMapLocation(double latitude, double longitude, String province, String street, String streetNum, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.street = street;
        this.streetNum = streetNum;
        this.errorCode = errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /** 0 for a fix, else why it failed. */
    public int getErrorCode() {
        return errorCode;
    }
}
