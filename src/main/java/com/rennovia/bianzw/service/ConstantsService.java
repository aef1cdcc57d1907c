/*
 * Holds static network settings: a mutable debug switch, debug and release service roots, an image
 * host and the page size.
 */
package com.rennovia.bianzw.service;

public class ConstantsService {

    public static boolean ISDEBUG=false;

    public static final String DEBUG_URL = "http://192.168.2.102:8888/kuaiyun/";

    public static final String RELEASE_URL = "http://203.0.113.10:8060/kuaiyun/";

    public static final int PER_PAGE_ROWS=20;//默认分页个数

    public static final String BASE_URL_PIC="http://203.0.113.10:8081";

}
