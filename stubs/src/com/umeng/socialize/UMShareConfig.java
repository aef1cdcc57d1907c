// Stand-in for the Umeng share SDK: the two share options the app sets (nothing is shared, so
// they change nothing).
package com.umeng.socialize;

public class UMShareConfig {
    public void isOpenShareEditActivity(boolean open) {
    }

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
