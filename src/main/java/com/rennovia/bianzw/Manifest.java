/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.rennovia.bianzw;

public final class Manifest {
    public static final class permission {
        /** 自定义权限 */
        public static final String JPUSH_MESSAGE = "com.rennovia.bianzw.permission.JPUSH_MESSAGE";
    }
}
