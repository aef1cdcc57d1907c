/*
 * Speaks text aloud through one shared SpeechSynthesizer. getInstance returns the single instance.
 * speek creates the synthesizer on first use, then starts speaking with a listener that only logs
 * completion.
 */
package com.rennovia.bianzw.utils;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音播报：speaks prompts through the iFlytek synthesizer.
 */
public class TextToSpeechUtil {

    private static TextToSpeechUtil sInstance;
    private SpeechSynthesizer mTts;

    private final SynthesizerListener mListener = new SynthesizerListener() {
        @Override
        public void onCompleted() {
            Log.d("TextToSpeechUtil", "播报完成");
        }
    };

    public static synchronized TextToSpeechUtil getInstance() {
        if (sInstance == null) {
            sInstance = new TextToSpeechUtil();
        }
        return sInstance;
    }

    public void speek(Context context, String text) {
        // Null or empty text returns before any synthesizer is created.
        if (text == null || text.isEmpty()) {
            return;
        }
        if (mTts == null) {
            // The application context is used so that the synthesizer kept by the singleton does
            // not hold on to the calling Activity.
            mTts = SpeechSynthesizer.createSynthesizer(context.getApplicationContext());
        }
        mTts.startSpeaking(text, mListener);
    }
}
