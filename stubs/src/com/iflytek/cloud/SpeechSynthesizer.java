// Stand-in for the iFlytek speech SDK: "speaks" by recording the text (SPOKEN, lastSpoken()) and
// reports completion on the main looper. A run reads SpeechSynthesizer.lastSpoken().
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    /** Every text spoken since start (or since a run cleared it), oldest first. */
    public static final List<String> SPOKEN = Collections.synchronizedList(new ArrayList<String>());
    private static SpeechSynthesizer sInstance;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile boolean mSpeaking;

    public static synchronized SpeechSynthesizer createSynthesizer(Context context) {
        if (sInstance == null)
            sInstance = new SpeechSynthesizer();
        return sInstance;
    }

    public static String lastSpoken() {
        synchronized (SPOKEN) {
            return SPOKEN.isEmpty() ? null : SPOKEN.get(SPOKEN.size() - 1);
        }
    }

    /** Returns 0 (success). */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        SPOKEN.add(text);
        if (Setting.sShowLog)
            Log.d("SpeechSynthesizer", "speak: " + text);
        mSpeaking = true;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mSpeaking = false;
                if (listener != null)
                    listener.onCompleted();
            }
        });
        return 0;
    }

    public boolean isSpeaking() {
        return mSpeaking;
    }
}
