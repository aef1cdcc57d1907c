/*
 * Order detail as parsed, with a nested list of stops that carry their own coordinates. Most
 * fields are read-only; only orderId, status and amount have setters, and these change this local
 * copy alone. amount can be set but has no getter, while actualAmt can be read but not set.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情. status is the code "2".."5" that ProcessOrderFragment steps through; amounts in fen; lat/lon is the pick-up point.
 */
public class OrderInfoBean implements Serializable {
    private int orderId;
    private String orderNo;
    private int orderType;
    private String orderTypeDesc;
    /**
     * status is a String, so compare codes with equals("3") and not ==; statusDesc is the matching
     * text.
     */
    private String status;
    private String statusDesc;
    private String bookingTime;
    private String createTime;
    private String distance;
    /**
     * The pick-up coordinates arrive as strings and must be parsed, e.g. Double.parseDouble(lat),
     * before use with a map or navigation API; a null or blank value makes that parse throw.
     */
    private String lat;
    private String lon;
    private String remarks;
    private String extInfo;
    /**
     * Both amounts are in fen, so 3000 means 30.00 yuan.
     */
    private int actualAmt;
    private int amount;
    private String userTel;
    private String consignorTel;
    private List<OrderTripBean> orderTrip;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getActualAmt() {
        return actualAmt;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getConsignorTel() {
        return consignorTel;
    }

    public List<OrderTripBean> getOrderTrip() {
        return orderTrip;
    }

    /** one stop of the trip, start first */
    public static class OrderTripBean implements Serializable {
        private String title;
        private String address;
        /**
         * Each stop keeps its own coordinates as strings, so a route can be built from the list in
         * order, start first.
         */
        private String lat;
        private String lon;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
