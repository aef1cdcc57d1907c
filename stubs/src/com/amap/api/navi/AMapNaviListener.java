// Stand-in for the AMap navigation SDK: only the callbacks the app uses.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onCalculateRouteSuccess();

    void onArriveDestination();
}
