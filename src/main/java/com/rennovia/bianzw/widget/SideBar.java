/*
 * Draws the letters A to Z in equal slots down a narrow view and turns touches into letter
 * choices. dispatchTouchEvent maps the touch y to a slot index and stores it in mChoose. When the
 * index changes, it notifies the listener and the optional TextView; on release it clears both.
 * onDraw then highlights the chosen slot.
 */
package com.rennovia.bianzw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennovia.bianzw.utils.DensityUtils;

/**
 * 右侧 A-Z 字母索引条, 触摸时回调所按字母并在 TextView 中显示
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is highlighted, which is the state between gestures.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(DensityUtils.dip2px(context, 12));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.GRAY);
            // The baseline sits at the slot's bottom minus half the space the text leaves free.
            // With 20 px slots and 18 px text, the first letter's baseline is at 19.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1) - (singleHeight - mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales the touch y to 26 slots: y 260 on a 520-pixel view gives index 13, the letter N.
        // Past the bottom the index exceeds 25 and the check below ignores it. Truncation maps a
        // touch less than one slot above the top to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) mTextDialog.setVisibility(View.INVISIBLE);
        } else if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) mListener.onTouchingLetterChanged(LETTERS[index]);
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        // Redraws on every event so the highlight follows mChoose, including its reset to -1.
        invalidate();
        // Returning true consumes the whole gesture, so the view keeps getting the moves and the
        // final up or cancel that resets the choice.
        return true;
    }
}
