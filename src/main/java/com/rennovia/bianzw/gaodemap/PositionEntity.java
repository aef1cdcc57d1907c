/*
 * Plain mutable holder. The constructor sets only the coordinates, address and city, so cityCode,
 * region and region_code stay null unless a caller fills them, as LocationTask does and
 * RegeocodeTask does not.
 */
package com.rennovia.bianzw.gaodemap;

/**
 * A located (or geocoded) position as the screens read it; App.mPositionEntity holds the latest fix.
 */
public class PositionEntity {
    public double latitue;
    public double longitude;
    public String address;
    public String city;
    public String cityCode;     //城市编码
    public String region;       //区县
    public String region_code;  //区县编码 (adcode)

    public PositionEntity(double latitue, double longitude, String address, String city) {
        this.latitue = latitue;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }
}
