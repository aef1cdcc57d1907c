/*
 * Validates and formats strings: phone, ID card and plate checks by regular expression, masking of
 * a mobile number, and two-digit padding. It also renders millisecond timestamps with
 * SimpleDateFormat in the device time zone.
 */
package com.rennovia.bianzw.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 手机号: 11位, 1开头, 第二位3-9
     */
    public static boolean isPhoneNumber(String phone) {
        // matches tests the whole string, so any extra leading or trailing characters fail the
        // check.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 身份证: 15位数字, 或18位(末位可为X)且校验码正确
     */
    public static boolean isCard(String card) {
        if (card == null) return false;
        if (card.matches("\\d{15}")) return true;
        if (!card.matches("\\d{17}[\\dXx]")) return false;
        // The first 17 digits are weighted and summed, and sum % 11 picks the expected last
        // character from the table string. For example, a remainder of 2 expects X, and that
        // comparison ignores case.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
    }

    /**
     * 车牌: 省份汉字 + 字母 + 5位(新能源6位)字母或数字, 如 "云A12345"
     */
    public static boolean isCarNum(String plate) {
        // Upper-casing first lets lower-case letters pass; the length rule allows 7 or 8
        // characters in all.
        return plate != null && plate.toUpperCase().matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
    }

    /**
     * 13812345678 -> 138****5678
     */
    public static String mobileTostar(String mobile) {
        // Strings shorter than 11 characters come back unchanged; longer ones keep everything from
        // index 7 on.
        if (mobile == null || mobile.length() < 11) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 3 -> "03"
     */
    public static String numberTo2(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * 毫秒时间戳 -> yyyy-MM-dd HH:mm (非数字的原样返回)
     */
    public static String TimeChangeTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 毫秒时间戳 -> yyyy-MM-dd (非数字的原样返回)
     */
    public static String TimeChangeTime_(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 毫秒 -> yyyy-MM-dd HH:mm:ss
     */
    public static String LongTimeChange(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    private static String format(String time, String pattern) {
        // Input that is null or not all digits is returned as it is, so already formatted text
        // passes through.
        if (time == null || !time.matches("\\d+")) return time;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time)));
    }
}
