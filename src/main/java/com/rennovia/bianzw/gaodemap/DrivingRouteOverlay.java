/*
 * Draws one route as a single polyline and keeps its handle so it can be removed later. addToMap
 * clears any earlier line first, so repeated calls replace the line rather than stack copies.
 * calculateDistance stands apart and works on any two points.
 */
package com.rennovia.bianzw.gaodemap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * 驾车路线: draws a route on the map as one line through its points.
 */
public class DrivingRouteOverlay {
    private static final double EARTH_RADIUS = 6371000; //米
    private final AMap mAMap;
    private final List<LatLng> mPoints;
    private Polyline mPolyline;

    public DrivingRouteOverlay(AMap aMap, List<LatLng> points) {
        mAMap = aMap;
        mPoints = points;
    }

    public void addToMap() {
        removeFromMap();
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mPoints));
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    /**
     * 两点间的直线(大圆)距离, 单位米
     */
    public static float calculateDistance(LatLng start, LatLng end) {
        // Haversine formula, where h is the squared half-chord: two points one degree of latitude
        // apart on one meridian give dLat≈0.017453, h≈7.6e-5 and a distance of about 111195 m.
        double lat1 = Math.toRadians(start.latitude), lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // min(1, ...) clamps rounding that can push sqrt(h) just above 1 for nearly opposite
        // points, where asin would return NaN.
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
