/*
 * Navigation contract that is also an AMap map-loaded listener. Setters supply start point, end
 * point, waypoints and order info, and the other methods set up navigation, calculate and draw a
 * driving route, start navigating and clear the route overlay.
 */
package com.rennovia.bianzw.gaodemap.delegate;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.rennovia.bianzw.bean.OrderInfoBean;

import java.util.List;

public interface INavigationDelegate extends AMap.OnMapLoadedListener {
    void initNavi();
    void drawRoutes(AMapNaviPath path);
    void calculateDriveRoute();
    void startNavi();
    void cleanRouteOverlay();


    void setStartLatlng(NaviLatLng startLatlng);

    void setEndLatlng(NaviLatLng endLatlng);

    void setWayList(List<NaviLatLng> wayList);

    void setOrderInfoBean(OrderInfoBean orderInfoBean);
}
