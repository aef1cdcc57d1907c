/*
 * Serializable holder for one charge standard: a start distance and start price, a distance and
 * price per step, an additional fee, a fee note and a return code. Each field has a plain getter
 * and setter, and nothing here computes from them.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

public class ChargeStandardBean implements Serializable {
    /**
     * A String, while the distance and price fields below are ints.
     */
    private String  additionalFee;
    private String feeNote;
    /**
     * Kept as a String, not a number.
     */
    private String       returnCode;
    /**
     * Stored as an int next to perPrice; this class does no arithmetic with the two.
     */
    private int perDis;
    private int perPrice;
    /**
     * startDis and startPrice are an int pair, set and read independently.
     */
    private int startDis;
    private int startPrice;

    public String getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(String additionalFee) {
        this.additionalFee = additionalFee;
    }

    public String getFeeNote() {
        return feeNote;
    }

    public void setFeeNote(String feeNote) {
        this.feeNote = feeNote;
    }

    public int getPerDis() {
        return perDis;
    }

    public void setPerDis(int perDis) {
        this.perDis = perDis;
    }

    public int getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(int perPrice) {
        this.perPrice = perPrice;
    }

    public int getStartDis() {
        return startDis;
    }

    public void setStartDis(int startDis) {
        this.startDis = startDis;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
