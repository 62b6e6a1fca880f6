// Stand-in for the AMap search SDK's place type (a map service; not rebuilt): one station found by
// the stand-in PoiSearch, with its distance in metres from the search centre (-1 without a centre).
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String typeCode;
    private final String parkingType;
    private final int distance;

    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String typeCode, String parkingType,
                   int distance) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.typeCode = typeCode;
        this.parkingType = parkingType;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getParkingType() {
        return parkingType;
    }

    public int getDistance() {
        return distance;
    }
}
