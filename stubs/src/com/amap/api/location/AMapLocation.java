// Stand-in for the AMap location SDK: a fix built from the StandInDevice settings.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String address, city, cityCode, adCode, district;

    AMapLocation() {
        super("lbs");
        setLatitude(StandInDevice.lat());
        setLongitude(StandInDevice.lng());
        setTime(System.currentTimeMillis());
        address = StandInDevice.address();
        city = StandInDevice.city();
        cityCode = StandInDevice.cityCode();
        adCode = StandInDevice.adCode();
        district = StandInDevice.district();
    }

    /**
     * Always 0 here, so a fix never fails; the AMap SDK reports a nonzero code when positioning
     * fails.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return district;
    }
}
