// Stand-in for the AMap location SDK's fix (a device service; not rebuilt): what AMapLocationClient reports.
package com.amap.api.location;

public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String street;
    private final String streetNum;

    public AMapLocation(double latitude, double longitude, String province, String street, String streetNum) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.street = street;
        this.streetNum = streetNum;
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
}
