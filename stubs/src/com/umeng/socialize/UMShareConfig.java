// Stand-in for the Umeng share SDK: the two share options the app sets.
package com.umeng.socialize;

public class UMShareConfig {
    boolean openShareEditActivity;
    boolean needAuthOnGetUserInfo;

    public void isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
    }

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
