/*
 * Serializable holder for a driver's status: a status code string, an order id, a check status and
 * a pay flag, each with a plain getter and setter.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 司机验证状态
 */
public class DriverStatusBean implements Serializable{


    /**
     * A String, unlike the int flags below.
     */
    private String status;//状态码
    private int orderId;
    /**
     * The values in the comment are not enforced; any int is stored.
     */
    private int checkStatus;//0：未验证，1：未通过，2：已通过
    private int isPay;//0：未支付，1：已支付

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getStatus() {
        return status;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrderId() {
        return orderId;
    }
}
