// Stand-in for the iFlytek speech SDK: init only; no cloud is contacted.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    /**
     * params is ignored here; the iFlytek SDK reads the app id from it.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null)
            sUtility = new SpeechUtility();
        return sUtility;
    }
}
