/*
 * Binds an AMap map view to an AMap location client for one Activity and centres the map on the
 * device's position. initAMap configures the map and installs this object as its LocationSource,
 * so the map's location layer calls activate and deactivate; activate builds and starts the
 * client, whose fixes arrive in onLocationChanged. A good fix is published to App.mPositionEntity
 * and RxBus, marked and zoomed to, then location stops until startLocation runs again.
 * initRegeocode must precede search, which otherwise does nothing, and each geocoded result pans
 * the camera.
 */
package com.rennovia.bianzw.gaodemap.delegate;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.gaodemap.OnLocationGetListener;
import com.rennovia.bianzw.gaodemap.PositionEntity;
import com.rennovia.bianzw.gaodemap.RegeocodeTask;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MapLocationDelegateImpl implements IMapLocationDelegate, AMapLocationListener {

    private float mZoom;
    private AMap aMap;
    private OnLocationChangedListener mListener;
    /**
     * Created lazily by activate and set back to null by deactivate, so it is null before the map
     * activates this source and after deactivation.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private Activity _mActivity;
    private RegeocodeTask mRegeocodeTask;
    private Subscription zoomOutSubscription;
    /**
     * Step counter shared by both interval subscriptions in zoomMap(); it is only ever
     * incremented, never reset.
     */
    private int count = 0;
    private Subscription zoomInSubscription;

    public MapLocationDelegateImpl( Activity activity) {
        this._mActivity = activity;
    }

    @Override
    public void initAMap(TextureMapView mapView) {
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置地图缩放控件
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止地图旋转

        MyLocationStyle myLocationStyle=new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        // Must be set before setMyLocationEnabled(true) below, so the location layer has this
        // object to activate.
        aMap.setLocationSource(this);//设置定位监听
        aMap.setTrafficEnabled(false);//关闭交通地图
        aMap.setMyLocationEnabled(true);//启用定位图层
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Only the latest zoom level is kept; each camera change overwrites it.
                mZoom = cameraPosition.zoom; //记录当前缩放级别
            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {}
        });
    }

    @Override
    public void initRegeocode() {
        // Until this runs mRegeocodeTask is null and search ignores every call.
        mRegeocodeTask = new RegeocodeTask(_mActivity);
        mRegeocodeTask.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity positionEntity) {
            }

            @Override
            public void onRegecodeGet(final PositionEntity entity) {
                //延时1秒后将地图中心移到该位置
                Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The timer above delivers on the main thread because of
                                // observeOn, and the camera pans to the result over 1800 ms
                                // without changing zoom.
                                aMap.animateCamera(CameraUpdateFactory.newLatLng(
                                        new LatLng(entity.latitue, entity.longitude)), 1800, null);
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        //销毁定位客户端,同时销毁本地定位服务。
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void startLocation() {
        if (aMap != null) {
            // Removes every overlay, including the marker from the previous fix, before the next
            // fix adds a new one.
            aMap.clear();
        }
        // Relies on activate having created the client; it is null before activation and after
        // deactivate.
        mlocationClient.startLocation();
    }

    @Override
    public void search(String location,String city) {
        if (mRegeocodeTask != null)
            mRegeocodeTask.search(location,city);
    }



    /**
     * 定位激活
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener only gates onLocationChanged; fixes are drawn here as a marker rather than
        // passed to it.
        mListener = listener;
        // The client is built once; repeated activate calls just replace the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(_mActivity);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Nulling the client lets the next activate build and start a fresh one instead of reusing
        // the destroyed client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }




    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate, or null fixes, are dropped silently.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                PositionEntity entity = new PositionEntity(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getAddress(), amapLocation.getCity());
                entity.cityCode = amapLocation.getCityCode();
                entity.region_code = amapLocation.getAdCode();
                entity.region = amapLocation.getDistrict();
                // Process-wide last known position, replaced on every successful fix.
                App.mPositionEntity=entity;
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pos_home)));
                // Event code 27 is posted to every RxBus subscriber listening for it, after the
                // position above has been stored.
                RxBus.getInstance().post(new EventCenter(27));
                // Centres on the fix at zoom level 12, overriding whatever zoom the user had.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f));
                // Stopping after the first good fix gives one fix per start; startLocation must be
                // called to get another.
                mlocationClient.stopLocation();
            } else {
                // On failure the client is left running, so it keeps trying until a fix with code
                // 0 arrives.
                String errText = "定位失败," + amapLocation.getErrorCode()
                        + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Zoom sequence on 300 ms ticks: the first three outer ticks zoom out, taking count from 0 to
     * 3; from then on each outer tick starts an inner interval that zooms in while count is at
     * most 6, so count climbs to 7, and each inner interval unsubscribes itself once count passes
     * 6.
     */
    private void zoomMap() {
        zoomOutSubscription = Observable.interval(300, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (count >= 3) {
                            zoomInSubscription = Observable.interval(300, TimeUnit.MILLISECONDS)
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            if (count <= 6) {
                                                if (zoomOutSubscription != null && zoomOutSubscription.isUnsubscribed()) {
                                                    zoomOutSubscription.unsubscribe();
                                                }
                                                count++;
                                                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                                                Log.i("Jun", "count===" + count);
                                                Log.i("Jun", "CameraUpdateFactory.zoomIn()");
                                            } else {
                                                zoomInSubscription.unsubscribe();
                                            }
                                        }
                                    });
                        } else {
                            count++;
                            aMap.animateCamera(CameraUpdateFactory.zoomOut());
                            Log.i("Jun", "CameraUpdateFactory.zoomOut()");
                        }
                    }
                });
    }

    /**
     * One zoom step after 200 ms: in when zoomIn is true, out otherwise.
     */
    public void zoomMap(boolean zoomIn) {

        // The two branches differ only in zoomIn versus zoomOut; the timer subscriptions are not
        // kept, so each fires once and ends on its own.
        if (zoomIn) {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            aMap.animateCamera(CameraUpdateFactory.zoomIn());
                        }
                    });
        } else {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            aMap.animateCamera(CameraUpdateFactory.zoomOut());
                        }
                    });
        }
    }

    public AMap getaMap() {
        // Null until initAMap has run.
        return aMap;
    }
}
