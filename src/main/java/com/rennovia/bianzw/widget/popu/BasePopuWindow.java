/*
 * Abstract PopupWindow that builds itself in its constructor from values the subclass supplies. It
 * inflates the layout from getContentViewID, sets size and animation, applies a translucent black
 * background and the touch flags, and then calls initViewsAndEvents. Because these abstract
 * methods run during super construction, subclass field initializers have not run yet when they
 * are called. mContext and mainView are already set by then.
 */
package com.rennovia.bianzw.widget.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口的抽象基类
 */
public abstract class BasePopuWindow extends PopupWindow {
    protected Context mContext;
    protected View mainView;

    public BasePopuWindow(Context context) {
        super(context);
        init(context);
    }

    public BasePopuWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePopuWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        // 设置View
        mainView = View.inflate(context, getContentViewID(), null);
        setContentView(mainView);
        // 设置宽高与动画
        setWidth(getPopuWidth());
        setHeight(getPopuHeight());
        // The later setFocusable(false) overrides this, so the window ends up not focusable.
        setFocusable(true);
        setAnimationStyle(getWindowAnimation());

        setBackgroundDrawable(new ColorDrawable(0x60000000));
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(false);

        initViewsAndEvents();
    }

    /**
     * 展示
     *
     * @param view 所在窗口的view，弹出在屏幕右下角
     */
    public void show(View view) {
        // Pins the popup to the bottom-right of the window that holds view, with zero offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }


    protected abstract int getPopuHeight();

    protected abstract int getPopuWidth();

    protected abstract int getWindowAnimation();

    protected abstract void initViewsAndEvents();

    public abstract int getContentViewID();


}
