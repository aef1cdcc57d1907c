/*
 * Wraps one AMap location client per instance: startSingleLocate starts it, and the first callback
 * stops it again, so each start yields at most one fix. A successful fix is copied into a new
 * PositionEntity, stored in the shared App.mPositionEntity and only then passed to the listener,
 * so the listener already sees the updated global.
 */
package com.rennovia.bianzw.gaodemap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rennovia.bianzw.App;

/**
 * 定位: each startSingleLocate gives one fix, stored in App.mPositionEntity and handed to the
 * listener's onLocationGet. Every caller gets its own task, so a screen setting its listener
 * never takes the fixes of UploadAddressService.
 */
public class LocationTask implements AMapLocationListener {
    private final AMapLocationClient mLocationClient;
    private OnLocationGetListener mOnLocationGetListener;

    private LocationTask(Context context) {
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    /**
     * Builds a new client on every call; nothing here caches it.
     */
    public static LocationTask getInstance(Context context) {
        return new LocationTask(context);
    }

    public void setOnLocationGetListener(OnLocationGetListener listener) {
        mOnLocationGetListener = listener;
    }

    public void startSingleLocate() {
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stopping before the checks means a failed fix also ends the run: no callback reports the
        // failure, and the caller must call startSingleLocate again to retry.
        mLocationClient.stopLocation();
        if (location == null || location.getErrorCode() != 0) return;
        PositionEntity entity = new PositionEntity(location.getLatitude(), location.getLongitude(), location.getAddress(), location.getCity());
        entity.cityCode = location.getCityCode();
        entity.region_code = location.getAdCode();
        entity.region = location.getDistrict();
        App.mPositionEntity = entity;
        if (mOnLocationGetListener != null) {
            mOnLocationGetListener.onLocationGet(entity);
        }
    }
}
