// Stand-in for the AMap maps SDK: a move of the camera (new target, new zoom or a zoom step).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition applyTo(CameraPosition from) {
        float z = (Float.isNaN(zoom) ? from.zoom : zoom) + zoomBy;
        return new CameraPosition(target != null ? target : from.target, Math.max(3f, Math.min(19f, z)));
    }
}
