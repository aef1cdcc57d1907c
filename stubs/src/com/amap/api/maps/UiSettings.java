// Stand-in for the AMap maps SDK: switches are only kept.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true, myLocationButton, rotateGestures = true, zoomGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
