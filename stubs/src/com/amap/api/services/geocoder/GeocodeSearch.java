// Stand-in for the AMap search SDK (geocoder): it knows one place, the StandInDevice setting
// (bianzw.lat / bianzw.lng / bianzw.address), and answers every name with it, on the main looper
// with code 1000 (success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.StandInDevice;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class GeocodeSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(query, Collections.singletonList(new GeocodeAddress(
                new LatLonPoint(StandInDevice.lat(), StandInDevice.lng()), StandInDevice.address())));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGeocodeSearched(result, 1000);
            }
        });
    }
}
