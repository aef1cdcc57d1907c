/*
 * A Dialog base whose onCreate builds a title-less window from values each subclass supplies: the
 * layout id, gravity, width, height and animation style. It then calls initAllViewsAndEvents, so
 * subclasses look up views only after the content view exists. The window background is made
 * transparent so that only the layout's own background shows.
 */
package com.rennovia.bianzw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * Dialog 基类: 子类给出布局、宽高、位置和动画, 在 initAllViewsAndEvents 中初始化控件
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewID());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(getGravity());
        window.setLayout(getDialogWidth(), getDialogHeight());
        window.setWindowAnimations(getWindowAnimation());
        initAllViewsAndEvents();
    }

    protected abstract int getDialogHeight();

    protected abstract int getDialogWidth();

    protected abstract int getWindowAnimation();

    protected abstract int getGravity();

    protected abstract int getContentViewID();

    protected abstract void initAllViewsAndEvents();
}
