/*
 * Serializable holder for income figures, a balance, a pay flag with its text and a point count,
 * read and written through plain getters and setters.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

public class BalanceBean implements Serializable{
    private int monthIncome;
    private int totalIncome;
    /**
     * Kept as a double, but the only setter here takes an int.
     */
    private double balance;
    private int isPay;//0：未支付，1：已支付
    /**
     * Text kept next to isPay; nothing in this class keeps the two in step.
     */
    private String isPayDesc;
    private int point;


    public int getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(int monthIncome) {
        this.monthIncome = monthIncome;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * The int is widened into the double field, so a balance set this way is always a whole
     * number.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getIsPayDesc() {
        return isPayDesc;
    }

    public void setIsPayDesc(String isPayDesc) {
        this.isPayDesc = isPayDesc;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
