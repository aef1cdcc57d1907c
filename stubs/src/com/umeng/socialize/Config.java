// Stand-in for the Umeng share SDK: its debug flag.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
