/*
 * Read-only wrapper for the single order string passed unchanged to the pay SDK.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 支付宝 order string to hand to the pay SDK.
 */
public class OrderString implements Serializable {
    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
