/*
 * Draws a two-position switch: a rounded track in the track paint's colour, a white knob covering
 * one half, and a label centred in each half. The state lives in isClose, which is true when the
 * knob is at the left, and in mXtranlation, the knob's pixel offset. toggle runs a 300 ms
 * ValueAnimator between offset 0 and mWidth / 2, redrawing on every frame. When the end value is
 * reached it flips isClose, optionally recolours the track and calls InnerListener. Touch releases
 * never move the knob; they are only reported to WorkStatusListener, while workOn and workOff move
 * it when the state differs.
 */
package com.rennovia.bianzw.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.utils.DensityUtils;

public class CustomSwitchButton extends View {
    /**
     * Used only for wrap_content; 40dp is converted to pixels and truncated, so at density 2 it
     * gives 80px.
     */
    private int DEFAULT_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
            .getDisplayMetrics());
    private int DEFAULT_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources()
            .getDisplayMetrics());
    /**
     * Gap in pixels between the track edge and the knob.
     */
    private final int mSpanRect = DensityUtils.dip2px(getContext(), 1.5F);
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private Paint mPaintInner;
    private RectF mRect;
    private RectF rect;
    /**
     * Set on every animation frame and cleared when the end value is reached; toggle ignores calls
     * while it is true.
     */
    private boolean isTranlating = false;
    /**
     * Knob offset in pixels: 0 puts the knob over the left half, mWidth / 2 over the right half;
     * onDraw also picks the label colours from it.
     */
    private int mXtranlation;
    public boolean isClose = true;
    private boolean isUsedToggle = false;
    private InnerListener mListener;
    private WorkStatusListener mWorkStatusListener;
    public boolean isNotWorking = true;//非工作时段

    public CustomSwitchButton(Context context) {
        super(context);
        init(context);
    }

    private String text = "";
    private String mRightText = "";

    public CustomSwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Missing label attributes come back as null and are replaced with "" so measureText and
        // drawText get a string.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mSwitchButtom);
        text = typedArray.getString(R.styleable.mSwitchButtom_switchLeftText);
        mRightText = typedArray.getString(R.styleable.mSwitchButtom_switchRightText);
        isUsedToggle = typedArray.getBoolean(R.styleable.mSwitchButtom_switchUsedToggle, false);
        isClose = typedArray.getBoolean(R.styleable.mSwitchButtom_switchClose, true);
        if (text == null) {
            text = "";
        }
        if (mRightText == null) {
            mRightText = "";
        }
        typedArray.recycle();
        init(context);
        // Opened by the layout: the track takes its open colour, and onSizeChanged moves the knob.
        if (!isClose && isUsedToggle) {
            mPaint.setColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * Reads no attributes, so both labels stay empty, isClose stays true and isUsedToggle false.
     */
    public CustomSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Shared by every constructor: the track starts in main_color and the knob paint in white.
     */
    private void init(final Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.main_color));
        mPaint.setStyle(Paint.Style.FILL);

        mPaintInner = new Paint();
        mPaintInner.setAntiAlias(true);
        mPaintInner.setDither(true);
        mPaintInner.setColor(Color.parseColor("#ffffff"));
        mPaintInner.setStyle(Paint.Style.FILL_AND_STROKE);
        // Returns true for every event, so the view consumes the whole gesture but reacts only to
        // ACTION_UP.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // A left-side release needs raw x in the left half of the display, within
                        // the left half of the view measured from getLeft(), and y above 46dp plus
                        // the status bar; with width 80 and getLeft() 100, raw x 100 to 140
                        // qualifies.
                        if (event.getRawX() < DensityUtils.getDisplayWidth(context) / 2
                                && event.getRawX() - getLeft() <= getWidth() / 2
                                && event.getRawX() - getLeft() >= 0
                                && event.getRawY() < DensityUtils.dip2px(context, 46) + DensityUtils
                                .getStatusBarHeight(context)) {
                            // Reported only when open, so workOff is sent only when it would
                            // change the state.
                            if (mWorkStatusListener != null && !isClose) {
                                mWorkStatusListener.workOff();
                            }
                        }
                        // Mirror of the left test: right half of the display and of the view, the
                        // same height limit, reported only when closed.
                        if (event.getRawX() > DensityUtils.getDisplayWidth(context) / 2
                                && event.getRawX() - getLeft() >= getWidth() / 2
                                && event.getRawX() - getLeft() <= getWidth()
                                && event.getRawY() < DensityUtils.dip2px(context, 46) + DensityUtils
                                .getStatusBarHeight(context)) {
                            if (mWorkStatusListener != null && isClose) {
                                mWorkStatusListener.workOn();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }


    /**
     * Closes only if open; the request is dropped if an animation is running, because toggle
     * ignores it.
     */
    public void workOff() {
        if (!isClose) {
            toggle();
        }
    }

    public void workOn() {
        if (isClose) {
            toggle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        // wrap_content
        if (wMode == MeasureSpec.AT_MOST) {
            wSize = DEFAULT_WIDTH;
        }
        if (hMode == MeasureSpec.AT_MOST) {
            hSize = DEFAULT_HEIGHT;
        }
        setMeasuredDimension(wSize, hSize);
    }

    /**
     * The direction comes from isClose: an open switch animates left, a closed one animates right.
     */
    public void toggle() {
        if (!isTranlating) {
            if (!isClose) {
                excuteLeftAnimation();
            } else {
                excuteRightAnimation();
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // A switch opened before layout gets its knob on the right here; skipped during animation
        // so a frame's offset is not overwritten.
        if (!isClose && !isTranlating) {
            mXtranlation = mWidth / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 80, height 44, span 3 and offset 0 the knob spans x 3 to 37 and y 3 to 41; at
        // offset 40 it spans x 43 to 77.
        mRect = new RectF(0, 0, mWidth, mHeight);
        rect = new RectF(mSpanRect + mXtranlation, mSpanRect
                , (mWidth / 2 + mXtranlation - mSpanRect), mHeight - mSpanRect);
        // A corner radius of half the height gives the track round ends.
        canvas.drawRoundRect(mRect, mHeight / 2, mHeight / 2, mPaint);
        mPaintInner.setColor(Color.parseColor("#ffffff"));
        canvas.drawRoundRect(rect, (mHeight - mSpanRect) / 2, (mHeight - mSpanRect) / 2, mPaintInner);
        mPaintInner.setColor(getResources().getColor(R.color.main_color));


        mPaintInner.setTextSize(getResources().getDimension(R.dimen.middle_text));
        Paint.FontMetrics fm = mPaintInner.getFontMetrics();
        // The label under the white knob is drawn in main_color and the other in white over the
        // track: offset 0 means the knob is on the left.
        if (mXtranlation == 0) {
            mPaintInner.setColor(getResources().getColor(R.color.main_color));
        } else {
            mPaintInner.setColor(Color.parseColor("#ffffff"));
        }
        // x centres the text in the left quarter; the baseline subtracts (descent + ascent) / 2,
        // and since ascent is negative this centres the glyphs vertically.
        canvas.drawText(text, mWidth / 4 - mPaintInner.measureText(text) / 2,
                (mHeight / 2) - (fm.descent + fm.ascent) / 2, mPaintInner);

        if (mXtranlation != 0) {
            mPaintInner.setColor(getResources().getColor(R.color.main_color));
        } else {
            mPaintInner.setColor(Color.parseColor("#ffffff"));
        }
        canvas.drawText(mRightText,
                mWidth / 4 * 3 - mPaintInner.measureText(mRightText) / 2,
                (mHeight / 2) - (fm.descent + fm.ascent) / 2, mPaintInner);
    }

    /**
     * Completion is detected by seeing the exact end value in the update listener, not by an end
     * listener; if mWidth / 2 is 0 the first frame already completes.
     */
    private void excuteRightAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mWidth / 2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isTranlating = true;
                mXtranlation = (int) animation.getAnimatedValue();
                invalidate();
                if (mXtranlation == mWidth / 2) {
                    isTranlating = false;
                    if (isUsedToggle) {
                        mPaint.setColor(getResources().getColor(android.R.color.darker_gray));
                    }
                    // isClose changes only at the final frame, so between frames the old state
                    // remains while isTranlating blocks new toggles.
                    isClose = false;

                    if (mListener != null) {
                        mListener.open();
                    }
                }
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Reverse of the right animation; on reaching 0 the track turns holo red if isUsedToggle, and
     * close is reported.
     */
    private void excuteLeftAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mWidth / 2, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isTranlating = true;
                mXtranlation = (int) animation.getAnimatedValue();
                invalidate();
                if (mXtranlation == 0) {
                    isTranlating = false;
                    if (isUsedToggle) {
                        mPaint.setColor(getResources().getColor(android.R.color.holo_red_light));
                    }
                    isClose = true;
                    if (mListener != null) {
                        mListener.close();
                    }
                }
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Holds a single listener, replacing any earlier one; null stops notifications.
     */
    public void setmListener(InnerListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Called only after an animation reaches its end, never from touch or layout.
     */
    public interface InnerListener {
        public void open();

        public void close();
    }

    public void setWorkStatusListener(WorkStatusListener mListener) {
        this.mWorkStatusListener = mListener;
    }

    /**
     * Receives release gestures from the touch listener; calling it does not change the view.
     */
    public interface WorkStatusListener {
        public void workOff();

        public void workOn();
    }
}
