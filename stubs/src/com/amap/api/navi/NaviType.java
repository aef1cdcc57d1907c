// Stand-in for the AMap navigation SDK.
package com.amap.api.navi;

public final class NaviType {
    public static final int GPS = 1;

    private NaviType() {
    }
}
