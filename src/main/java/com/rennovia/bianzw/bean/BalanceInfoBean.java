/*
 * Serializable balance record read only through getters: description, time, note, income or
 * expense type, and amount.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 余额明细. amount in fen (1/100 yuan); type 1 is income, others are expense.
 */
public class BalanceInfoBean implements Serializable {
    private String operDesc;
    private String createTime;
    private String note;
    private int type;
    private int amount;

    public String getOperDesc() {
        return operDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNote() {
        return note;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        // Divide by 100 to get yuan; for example, 1050 is 10.50.
        return amount;
    }
}
