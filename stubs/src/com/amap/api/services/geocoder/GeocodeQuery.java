// Stand-in for the AMap search SDK: a place name to look up within a city (GeocodeSearch answers
// every name alike, so only the city is kept).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
