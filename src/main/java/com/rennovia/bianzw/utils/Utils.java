/*
 * Appends SIGN_KEY to the input and hashes the result with MD5Util to build a signature.
 */
package com.rennovia.bianzw.utils;

public class Utils {

    /**
     * 获取验证码签名的固定盐
     */
    public static final String SIGN_KEY = "bianzw_sign_key";

    /**
     * 签名: MD5(手机号 + SIGN_KEY), 32位小写
     */
    public static String signStr(String str) {
        return MD5Util.MD5(str + SIGN_KEY);
    }
}
