// Stand-in for the AMap maps SDK: a plain FrameLayout holding an AMap that draws nothing.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private AMap mMap;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (mMap == null) mMap = new AMap();
        return mMap;
    }

    /**
     * Empty here, as are the other lifecycle calls; the AMap SDK needs them to run its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Like the SDK, a destroyed map deactivates its location source. */
    public void onDestroy() {
        if (mMap != null) mMap.setMyLocationEnabled(false);
    }
}
