/*
 * Serializable holder for a vehicle's number, a type code with its text, a special note and a
 * check status, each with its own getter and setter.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

public class CarDetailBean implements Serializable{
    private String autoNum;
    /**
     * Numeric code; autoTypeDesc holds the matching text separately, and nothing here ties the two
     * together.
     */
    private int autoType;
    private String autoTypeDesc;
    private String special;
    /**
     * The values 0 to 2 in the comment are not enforced; any int is stored.
     */
    private int carCheckStatus;//0：未验证，1：未通过，2：已通过

    public int getCarCheckStatus() {
        return carCheckStatus;
    }

    public void setCarCheckStatus(int carCheckStatus) {
        this.carCheckStatus = carCheckStatus;
    }



    public String getAutoNum() {
        return autoNum;
    }

    public void setAutoNum(String autoNum) {
        this.autoNum = autoNum;
    }

    public int getAutoType() {
        return autoType;
    }

    public void setAutoType(int autoType) {
        this.autoType = autoType;
    }

    public String getAutoTypeDesc() {
        return autoTypeDesc;
    }

    public void setAutoTypeDesc(String autoTypeDesc) {
        this.autoTypeDesc = autoTypeDesc;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }
}
