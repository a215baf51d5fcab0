// Stand-in for AMap search's GeocodeQuery (com.amap.api.services.geocoder): a place name to look up.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;

    /** The city narrows a search among many places; the stand-in knows only cities, so it is not used. */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
