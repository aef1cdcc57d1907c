/*
 * Read-only row of the grab-order list, with the stops of the trip nested as OrderTripBean
 * entries. Numeric fields are ints and read as 0 when absent; text fields read as null.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 抢单列表项. orderType 1 实时, 2 预约, other 指派; actualAmt in fen; baseServer is comma-separated.
 */
public class GrabOrderListBean implements Serializable {
    private int orderId;
    private int orderType;
    private String orderTypeDesc;
    private String bookingTime;
    private String distance;
    private String remarks;
    /**
     * The amount is in fen, so a value of 1250 shows as 12.50 yuan once divided by 100.
     */
    private int actualAmt;
    /**
     * One string holds several services; callers split it on ',' and must check it for null first.
     */
    private String baseServer;
    private String consignorTel;
    /**
     * The list may be null or empty if the server sends no stops; when present, the first element
     * is the start.
     */
    private List<OrderTripBean> orderTrip;

    public int getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getActualAmt() {
        return actualAmt;
    }

    public String getBaseServer() {
        return baseServer;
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

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }
    }
}
