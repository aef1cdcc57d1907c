// Stand-in for the Umeng share SDK: a singleton; nothing is shared, so the share config is not kept.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI sApi;

    public static synchronized UMShareAPI get(Context context) {
        if (sApi == null)
            sApi = new UMShareAPI();
        return sApi;
    }

    public void setShareConfig(UMShareConfig config) {
    }
}
