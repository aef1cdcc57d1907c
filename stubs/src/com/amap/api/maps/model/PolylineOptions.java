// Stand-in for the AMap maps SDK: the points are not kept (nothing is drawn).
package com.amap.api.maps.model;

public final class PolylineOptions {
    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        return this;
    }
}
