// Stand-in for the Umeng share SDK: a singleton holding the share config.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI sApi;
    private UMShareConfig mConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (sApi == null)
            sApi = new UMShareAPI();
        return sApi;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }
}
