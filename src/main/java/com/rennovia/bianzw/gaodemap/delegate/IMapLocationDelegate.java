/*
 * Map and location contract that extends AMap's LocationSource, so any implementation also
 * supplies activate and deactivate.
 */
package com.rennovia.bianzw.gaodemap.delegate;

import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;

public interface IMapLocationDelegate extends LocationSource {

    void initAMap(TextureMapView mapView);

    void initRegeocode();

    void onDestroy();

    void search(String location,String city);

    void startLocation();
}
