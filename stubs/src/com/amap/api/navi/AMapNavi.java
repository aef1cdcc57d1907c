// Stand-in for the AMap navigation SDK (one navigator per app): calculateDriveRoute "calculates"
// straight lines start -> waypoints -> end and reports success on the main looper; a started
// navigation reports arrival ARRIVAL_DELAY_MS later on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    public static final long ARRIVAL_DELAY_MS = 3000;
    private static AMapNavi sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new CopyOnWriteArrayList<>();
    private AMapNaviPath mPath;
    private final Runnable mArrive = new Runnable() {
        @Override
        public void run() {
            for (AMapNaviListener l : mListeners) l.onArriveDestination();
        }
    };

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) sInstance = new AMapNavi();
        return sInstance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        mListeners.remove(listener);
    }

    /**
     * strategy is ignored; the AMap SDK uses it to choose route preferences such as avoiding
     * congestion or tolls.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) return false;
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) points.addAll(wayPoints);
        points.add(to.get(0));
        final AMapNaviPath path = new AMapNaviPath(points);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPath = path;
                for (AMapNaviListener l : mListeners) l.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return mPath;
    }

    /**
     * naviType is ignored: arrival follows the fixed delay whatever the position, while SDK GPS
     * navigation ends on reaching the destination.
     */
    public boolean startNavi(int naviType) {
        if (mPath == null) return false;
        mHandler.removeCallbacks(mArrive);
        mHandler.postDelayed(mArrive, ARRIVAL_DELAY_MS);
        return true;
    }

    public void stopNavi() {
        mHandler.removeCallbacks(mArrive);
    }
}
