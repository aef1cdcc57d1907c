// Stand-in for the iFlytek speech SDK: told when a text has been "spoken".
package com.iflytek.cloud;

public interface SynthesizerListener {
    /**
     * The iFlytek SDK passes a SpeechError here (null on success).
     */
    void onCompleted();
}
