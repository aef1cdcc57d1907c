// Stand-in for the AMap maps SDK: a line kept by its AMap (its points are not kept: nothing is drawn).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Polyline {
    private final AMap map;

    public Polyline(AMap map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
