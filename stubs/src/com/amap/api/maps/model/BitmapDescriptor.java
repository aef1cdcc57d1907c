// Stand-in for the AMap maps SDK: a marker image (nothing is drawn, so it holds nothing).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
