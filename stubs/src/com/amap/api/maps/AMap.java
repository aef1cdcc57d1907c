// Stand-in for the AMap maps SDK: keeps camera, markers and polylines, draws nothing.
// Camera moves take effect at once; listeners are called on the main looper (callers may move
// the camera from other threads). Enabling my-location activates the location source.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener mCameraListener;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setLocationSource(LocationSource source) {
        if (mMyLocationEnabled && mLocationSource != null) mLocationSource.deactivate();
        mLocationSource = source;
        if (mMyLocationEnabled && source != null) activateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) return;
        mMyLocationEnabled = enabled;
        if (mLocationSource == null) return;
        if (enabled) activateSource();
        else mLocationSource.deactivate();
    }

    private void activateSource() {
        mLocationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                // the my-location dot: nothing to draw
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /**
     * durationMs is ignored and onCameraChange fires once, whereas the AMap SDK animates over the
     * duration and calls onCameraChange repeatedly during the move.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        final CameraPosition position;
        synchronized (this) {
            position = mCamera = update.applyTo(mCamera);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraListener != null) {
                    mCameraListener.onCameraChange(position);
                    mCameraListener.onCameraChangeFinish(position);
                }
                if (callback != null) callback.onFinish();
            }
        });
    }

    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public synchronized Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this);
        mPolylines.add(polyline);
        return polyline;
    }

    /** Called by Polyline.remove. */
    public synchronized void remove(Polyline polyline) {
        mPolylines.remove(polyline);
    }

    public synchronized void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    /**
     * Returns every marker added, wherever the camera is; the AMap SDK returns only the markers
     * inside the visible screen.
     */
    public synchronized List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** Stand-in only: the polylines on the map, for tests. */
    public synchronized List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }
}
