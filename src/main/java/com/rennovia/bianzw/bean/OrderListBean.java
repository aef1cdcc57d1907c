/*
 * Row of the order list, also passed whole to the detail page. Unlike the parsed fields, the two
 * public booleans are set by the app before it opens the page, and both default to false.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 我的订单列表项, also the "BEAN" argument of OrderDetailFragment. amount is in fen.
 */
public class OrderListBean implements Serializable {
    private int orderId;
    private int orderType;
    private String orderTypeDesc;
    private String statusDesc;
    private String createTime;
    private String startTitle;
    private String endTitle;
    /**
     * The amount is in fen, so 880 shows as 8.80.
     */
    private int amount;
    //详情页是否显示抢单/接单按钮
    public boolean isContainButton;
    //是否从执行订单页面打开
    public boolean isFromProcessOrder;

    public int getOrderId() {
        return orderId;
    }

    /**
     * orderId and orderType have setters, so a caller can build one of these by hand with only
     * those two fields; the rest stay null or 0.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTitle() {
        return startTitle;
    }

    public String getEndTitle() {
        return endTitle;
    }

    public int getAmount() {
        return amount;
    }
}
