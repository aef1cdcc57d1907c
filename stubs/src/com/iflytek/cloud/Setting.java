// Stand-in for the iFlytek speech SDK: the log switch, honoured by SpeechSynthesizer.
package com.iflytek.cloud;

public class Setting {
    static boolean sShowLog;

    public static void setShowLog(boolean showLog) {
        sShowLog = showLog;
    }
}
