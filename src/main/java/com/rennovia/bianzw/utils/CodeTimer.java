/*
 * Counts down on a TextView. startTimer disables the view and starts the timer, and onTick
 * rewrites its text every second. onFinish is reached either when the time runs out or through
 * stopTimer; it restores the saved text and re-enables the view.
 */
package com.rennovia.bianzw.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: 60秒内按钮不可点, 每秒显示剩余秒数, 结束后恢复原文字
 */
public class CodeTimer extends CountDownTimer {

    private final TextView mTextView;
    private CharSequence mText;
    private boolean isRunning;

    public CodeTimer(TextView textView) {
        super(60 * 1000, 1000);
        mTextView = textView;
    }

    public void startTimer() {
        // The text is saved only when idle, so a restart during the countdown keeps the original
        // label rather than the countdown text.
        if (!isRunning) {
            mText = mTextView.getText();
        }
        cancel();
        isRunning = true;
        mTextView.setEnabled(false);
        start();
    }

    public void stopTimer() {
        cancel();
        if (isRunning) {
            onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up: 59400 ms left shows 60 and 400 ms left shows 1.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        isRunning = false;
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }
}
