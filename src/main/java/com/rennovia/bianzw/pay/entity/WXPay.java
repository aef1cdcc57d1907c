/*
 * Empty holder types: neither WXPay nor DataBean declares a field.
 */
package com.rennovia.bianzw.pay.entity;

/**
 * 微信支付下单结果; WXHelper.wxPay takes its data but reads none of it.
 */
public class WXPay {

    public static class DataBean {
    }
}
