// Stand-in for the AMap navigation SDK: a calculated route, straight lines through its points.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coords;

    public AMapNaviPath(List<NaviLatLng> coords) {
        this.coords = new ArrayList<>(coords);
    }

    public List<NaviLatLng> getCoordList() {
        return coords;
    }
}
