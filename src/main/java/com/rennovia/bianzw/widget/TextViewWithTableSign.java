/*
 * Paints a filled label shape behind a TextView's text: a rectangle over the left four fifths of
 * the view that narrows to a point at the middle of the right edge. Its color comes from the
 * signColor attribute, defaulting to main_color, and setmColor changes it later and redraws.
 */
package com.rennovia.bianzw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.utils.DensityUtils;

public class TextViewWithTableSign extends TextView {
    private Path mPath;
    private Paint mPaint;
    private int mColor;
    public TextViewWithTableSign(Context context) {
        this(context,null);
    }

    public TextViewWithTableSign(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithTableSign(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        mColor = getResources().getColor(R.color.main_color);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithTableSign);
        // The signColor attribute overrides the main_color default set just above.
        mColor = mTypedArray.getColor(R.styleable.TextViewWithTableSign_signColor,getResources().getColor(R.color.main_color));
        mTypedArray.recycle();
        init();
    }
    /**
     * 初始化画笔
     */
    private void init() {
        // 1,创建抗锯齿画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 2，设置画笔防抖
        mPaint.setDither(true);
        // 3，设置画笔填充效果
        mPaint.setStyle(Paint.Style.FILL);
        // 4，设置画笔颜色
        mPaint.setColor(mColor);
        // 5，设置画笔的拐角效果
        CornerPathEffect cornerPathEffect = new CornerPathEffect(DensityUtils.dip2px(getContext(), 1));
        // Rounds the path's corners with a radius of 1 dp, softening the point and the square
        // corners.
        mPaint.setPathEffect(cornerPathEffect);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows the current size; integer division sets
        // the shoulder, so width 99 and height 40 give the points (0,0), (76,0), (99,20), (76,40)
        // and (0,40).
        mPath = new Path();
        // 确定起点
        mPath.moveTo(0, 0);
        // 确定第一个点
        mPath.lineTo(getWidth() / 5 * 4, 0);
        // 确定第二个点
        mPath.lineTo(getWidth(), getHeight() / 2);
        // 确定第三个点
        mPath.lineTo(getWidth() / 5 * 4, getHeight());
        // 确定第四个点
        mPath.lineTo(0, getHeight());
        // 闭合图形
        mPath.close();
        // 绘制路径
        canvas.drawPath(mPath, mPaint);

        // The text is drawn after the shape so it appears on top of it.
        super.onDraw(canvas);
    }
    public void setmColor(int color){
        mColor = color;
        // mPaint is created in the constructor, so this can be called any time after construction.
        mPaint.setColor(mColor);
        invalidate();
    }
}
