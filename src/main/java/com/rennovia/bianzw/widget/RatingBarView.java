/*
 * Shows a horizontal row of identical star images, with the count and drawable read from the
 * starCount and starDrawable XML attributes. init() builds the row, and onFinishInflate and
 * setStarCount both call it; it clears the children first, so each call replaces the row rather
 * than adding to it.
 */
package com.rennovia.bianzw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennovia.bianzw.R;

public class RatingBarView extends LinearLayout {
    private Drawable mDrawable;
    private int mStarCount;
    private int mDrawableWidth = dip(18);
    private int mDrawableHeight = dip(18);

    public RatingBarView(Context context) {
        this(context,null);
    }

    public RatingBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RatingBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // starCount defaults to 1 when absent; a missing starDrawable falls back to the launcher
        // icon.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RatingBarView);
        mStarCount = mTypedArray.getInt(R.styleable.RatingBarView_starCount,1);
        mDrawable = mTypedArray.getDrawable(R.styleable.RatingBarView_starDrawable);

        if(mDrawable == null){
            mDrawable = getResources().getDrawable(R.mipmap.ic_launcher);
        }
        mTypedArray.recycle();
    }
    private void init() {
        setOrientation(HORIZONTAL);
        removeAllViews();
        // Because i runs while i <= 5, the row holds at most six images: a count of 8 yields 6
        // stars, and zero or a negative count yields none.
        for (int i = 0; i < mStarCount && i <= 5; i++) {
            ImageView mImageView = new ImageView(getContext());
            // Each image is 18 dp square with 10 dp left, top and bottom margins, and FIT_XY
            // stretches the drawable to fill it; all images are given the same Drawable instance.
            LayoutParams mLayoutParams = new LayoutParams(mDrawableWidth, mDrawableHeight);
            mLayoutParams.leftMargin = dip(10);
            mLayoutParams.bottomMargin = dip(10);
            mLayoutParams.topMargin = dip(10);
            mImageView.setLayoutParams(mLayoutParams);
            mImageView.setImageDrawable(mDrawable);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(mImageView);
        }
    }
    public void setStarCount(int starCount){
        mStarCount = starCount;
        init();
    }

    /**
     * Images are first built here, so an instance made in code shows none until setStarCount is
     * called.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }
    private int dip(int value){
        // applyDimension returns a float that the cast truncates, so 18 dp at density 2.625 is
        // 47.25, returned as 47 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,getResources().getDisplayMetrics());
    }
}
