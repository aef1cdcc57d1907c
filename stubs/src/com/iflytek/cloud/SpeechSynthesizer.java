// Stand-in for the iFlytek speech SDK: "speaks" by recording the text (lastSpoken()) and reports
// completion on the main looper. A run reads SpeechSynthesizer.lastSpoken().
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechSynthesizer {
    private static volatile String sLastSpoken;
    private static SpeechSynthesizer sInstance;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static synchronized SpeechSynthesizer createSynthesizer(Context context) {
        if (sInstance == null)
            sInstance = new SpeechSynthesizer();
        return sInstance;
    }

    /** The text last spoken since start, or null. */
    public static String lastSpoken() {
        return sLastSpoken;
    }

    /** Returns 0 (success). */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        sLastSpoken = text;
        if (Setting.sShowLog)
            Log.d("SpeechSynthesizer", "speak: " + text);
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onCompleted();
            }
        });
        return 0;
    }
}
