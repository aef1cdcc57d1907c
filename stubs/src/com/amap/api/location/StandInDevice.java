package com.amap.api.location;

/**
 * Stand-in only (not an SDK class): the device position that the location and geocoder
 * stand-ins answer with, read from Java system properties at each fix. Defaults when unset
 * (Beijing, Chaoyang district):
 * bianzw.lat 39.9087, bianzw.lng 116.4700, bianzw.city 北京市, bianzw.address 北京市朝阳区建国路88号,
 * bianzw.district 朝阳区, bianzw.adcode 110105, bianzw.citycode 010.
 */
public final class StandInDevice {
    private StandInDevice() {
    }

    public static double lat() {
        return Double.parseDouble(System.getProperty("bianzw.lat", "39.9087"));
    }

    public static double lng() {
        return Double.parseDouble(System.getProperty("bianzw.lng", "116.4700"));
    }

    public static String city() {
        return System.getProperty("bianzw.city", "北京市");
    }

    public static String address() {
        return System.getProperty("bianzw.address", "北京市朝阳区建国路88号");
    }

    public static String district() {
        return System.getProperty("bianzw.district", "朝阳区");
    }

    public static String adCode() {
        return System.getProperty("bianzw.adcode", "110105");
    }

    public static String cityCode() {
        return System.getProperty("bianzw.citycode", "010");
    }
}
