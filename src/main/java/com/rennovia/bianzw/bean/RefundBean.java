/*
 * Read-only refund result: the amount as an int, plus the pay type and account as strings, none of
 * them set here.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 保证金退款 result.
 */
public class RefundBean implements Serializable {
    private int amount;
    private String payType;
    private String payAcc;

    public int getAmount() {
        return amount;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayAcc() {
        return payAcc;
    }
}
