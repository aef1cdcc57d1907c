/*
 * Serializable holder for a location: longitude and latitude strings with no accessors here, and a
 * city name with a getter and setter.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

public class CurrentAddressBean implements Serializable{

    private String lon;
    private String lat;
    private String cityName;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
