/*
 * Holds one nearby station built on the device from a POI search hit, not parsed from a server
 * reply, so it does not extend BaseModel and has no code or msg. It is immutable: the constructor
 * sets every stored field and only getters follow.
 */
package nj.njah.ljy.mall.model;

/**
 * One nearby station found by the POI search, with the device point it was found from and the
 * station point to route to. distance is in metres.
 */
public class NearOilStationModel {

    private String title;
    private String snippet;
    /**
     * Whole metres as an int, so a hit 1234.7 m away must be rounded or cut to 1234 or 1235 by the
     * caller.
     */
    private int distance;
    private String latLonTitle;
    private double latitude;
    private double longitude;
    private double goLatitude;
    private double goLongitude;
    private String typeCode;

    /**
     * Ten positional arguments, several of the same type: latitude/longitude are the search origin
     * and goLatitude/goLongitude the station, so swapping the pairs silently routes to the wrong
     * place.
     */
    public NearOilStationModel(String title, String snippet, int distance, String parkingType, String latLonTitle,
                               double latitude, double longitude, double goLatitude, double goLongitude, String typeCode) {
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
        this.latLonTitle = latLonTitle;
        this.latitude = latitude;
        this.longitude = longitude;
        this.goLatitude = goLatitude;
        this.goLongitude = goLongitude;
        this.typeCode = typeCode;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getDistance() {
        return distance;
    }

    public String getLatLonTitle() {
        return latLonTitle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getGoLatitude() {
        return goLatitude;
    }

    public double getGoLongitude() {
        return goLongitude;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
