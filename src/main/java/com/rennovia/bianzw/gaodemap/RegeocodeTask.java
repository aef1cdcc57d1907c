/*
 * Wraps an AMap GeocodeSearch whose callback is this task itself. search only queues the lookup,
 * and the result arrives later in onGeocodeSearched. The PositionEntity built there leaves
 * cityCode and the region fields null.
 */
package com.rennovia.bianzw.gaodemap;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;

/**
 * 地址搜索: search(location, city) looks up a place name (e.g. a chosen city) and hands its
 * position to the listener's onRegecodeGet.
 */
public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    private final GeocodeSearch mGeocodeSearch;
    private OnLocationGetListener mOnLocationGetListener;

    public RegeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener listener) {
        mOnLocationGetListener = listener;
    }

    public void search(String location, String city) {
        mGeocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(location, city));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 1000: 搜索成功
        if (rCode != 1000 || result == null || result.getGeocodeAddressList() == null
                || result.getGeocodeAddressList().isEmpty() || mOnLocationGetListener == null) return;
        // The first entry is taken as the answer and any further matches are dropped. A missing
        // listener, a code other than 1000 or an empty list all end silently, with no callback.
        LatLonPoint point = result.getGeocodeAddressList().get(0).getLatLonPoint();
        // The city is the one passed to search, so a caller gets back exactly the city it asked
        // with.
        mOnLocationGetListener.onRegecodeGet(new PositionEntity(point.getLatitude(), point.getLongitude(),
                result.getGeocodeAddressList().get(0).getFormatAddress(), result.getGeocodeQuery().getCity()));
    }
}
