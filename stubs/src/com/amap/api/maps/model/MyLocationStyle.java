// Stand-in for the AMap maps SDK: nothing is drawn, so the style changes nothing.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
