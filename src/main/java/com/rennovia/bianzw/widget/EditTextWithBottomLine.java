/*
 * Draws an EditText with no background and a light gray two-pixel line along its bottom edge,
 * painted after the text on each onDraw.
 */
package com.rennovia.bianzw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 底部带一条横线的输入框
 */
public class EditTextWithBottomLine extends EditText {

    private final Paint mPaint = new Paint();

    public EditTextWithBottomLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        mPaint.setStrokeWidth(2);
        // The transparent background replaces the default one, so the line drawn in onDraw is the
        // only underline.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is offset by the scroll position, so scrollX and scrollY are added to keep
        // the line on the visible bottom edge while the text scrolls.
        float y = getHeight() - 1 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, mPaint);
    }
}
