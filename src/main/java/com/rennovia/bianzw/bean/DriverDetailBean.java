/*
 * Plain mutable holder for the driver's profile: every field is a String with a matching getter
 * and setter, and none of them checks or converts its value, so anything never set stays null when
 * the bean is sent. Because it implements Serializable, one instance can travel between steps, for
 * example inside an Intent or Bundle, while each step fills in its part.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 司机完善资料, collected over the register steps and sent with improveDriverInfo.
 */
public class DriverDetailBean implements Serializable {
    private String driverId;
    private String trueName;
    private String cardNo;
    /**
     * Ids and display names come in separate pairs (city, area), and the setters keep them
     * independent, so a caller that changes one must also set the other or the two can disagree.
     */
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    /**
     * The contact name and phone are free strings; no format is enforced here.
     */
    private String contactName;
    private String contactTel;
    /**
     * autoNum, autoType and special are kept as text too, and this class does no parsing of them.
     */
    private String autoNum;
    private String autoType;
    private String special;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getAutoNum() {
        return autoNum;
    }

    public void setAutoNum(String autoNum) {
        this.autoNum = autoNum;
    }

    public String getAutoType() {
        return autoType;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }
}
