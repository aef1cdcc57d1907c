// Stand-in for the AMap location SDK: every mode gives the same fix, so the mode is not kept.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * The AMap SDK also has Battery_Saving and Device_Sensors modes.
     */
    public enum AMapLocationMode {Hight_Accuracy}

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
