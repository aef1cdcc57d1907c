/*
 * Drives AMapNavi for one order screen. initNavi must run first, since every other call uses
 * mAMapNavi; then the start, end and way points are set, calculateDriveRoute is called, and the
 * SDK reports back through this object's listener methods. A successful plan is drawn as a
 * DrivingRouteOverlay, replacing any earlier one, before the event is posted; startNavi then runs
 * GPS navigation until arrival stops it. The static sListening is shared across instances, so only
 * one delegate receives SDK callbacks at a time.
 */
package com.rennovia.bianzw.gaodemap.delegate;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.NaviType;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.bean.OrderInfoBean;
import com.rennovia.bianzw.gaodemap.DrivingRouteOverlay;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plans and drives the order's route with AMapNavi. A calculated route is drawn and posts event
 * 26; arriving at the end posts event 27 (both without data).
 */
public class NavigationDelegateImpl implements INavigationDelegate, AMapNaviListener {
    /**
     * AMapNavi is one per app: only the latest delegate (the open order screen) listens to it.
     */
    private static NavigationDelegateImpl sListening;
    private final Context mContext;
    private final AMap aMap;
    private AMapNavi mAMapNavi;
    private DrivingRouteOverlay mRouteOverlay;
    private NaviLatLng mStartLatlng;
    private NaviLatLng mEndLatlng;
    /**
     * Starts empty, so a route with no way points can be planned without calling setWayList.
     */
    private List<NaviLatLng> mWayList = new ArrayList<>();

    public NavigationDelegateImpl(Context context, AMap aMap) {
        this.mContext = context;
        this.aMap = aMap;
    }

    @Override
    public void initNavi() {
        mAMapNavi = AMapNavi.getInstance(mContext.getApplicationContext());
        // Removing the previous listener first keeps an older screen's delegate from also drawing
        // routes or posting events for this one.
        if (sListening != null) mAMapNavi.removeAMapNaviListener(sListening);
        sListening = this;
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    public void onMapLoaded() {
        // 路线在规划成功时绘制, 此处无需准备
    }

    @Override
    public void drawRoutes(AMapNaviPath path) {
        // Clearing first leaves at most one route on the map.
        cleanRouteOverlay();
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng p : path.getCoordList()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        mRouteOverlay = new DrivingRouteOverlay(aMap, points);
        mRouteOverlay.addToMap();
    }

    /**
     * Reads the start, end and way points set earlier, so those setters must run before this.
     */
    @Override
    public void calculateDriveRoute() {
        // 0: 默认策略(速度优先)
        mAMapNavi.calculateDriveRoute(Collections.singletonList(mStartLatlng),
                Collections.singletonList(mEndLatlng), mWayList, 0);
    }

    @Override
    public void startNavi() {
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void cleanRouteOverlay() {
        if (mRouteOverlay != null) {
            mRouteOverlay.removeFromMap();
            mRouteOverlay = null;
        }
    }

    @Override
    public void setStartLatlng(NaviLatLng startLatlng) {
        mStartLatlng = startLatlng;
    }

    @Override
    public void setEndLatlng(NaviLatLng endLatlng) {
        mEndLatlng = endLatlng;
    }

    @Override
    public void setWayList(List<NaviLatLng> wayList) {
        mWayList = wayList;
    }

    @Override
    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        // 路线只用起点、终点和途经点, 订单本身无需保存
    }

    @Override
    public void onCalculateRouteSuccess() {
        drawRoutes(mAMapNavi.getNaviPath());
        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CALCULATE_ROUTE_SUCCESS));    //路线规划完成
    }

    @Override
    public void onArriveDestination() {
        // Navigation is stopped before posting, so anything handling event 27 sees a stopped
        // navigator.
        mAMapNavi.stopNavi();
        RxBus.getInstance().post(new EventCenter(27));    //到达目的地
    }
}
