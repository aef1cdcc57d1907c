/*
 * Base activity that records its context and screen size in onCreate. It offers helpers to toggle
 * a translucent status bar and to swap a target view for loading, empty, error or network-error
 * states. The state helpers go through a VaryViewHelperController created on first use from
 * getLoadingTargetView. When a subclass returns null there, every toggle does nothing.
 */
package com.rennovia.bianzw.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.rennovia.bianzw.loading.VaryViewHelperController;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base activity: mContext, the screen size, the translucent status bar switch and the loading,
 * empty and error states shown in place of getLoadingTargetView. Subclasses set their content
 * view in onCreate.
 */
public abstract class BaseAppCompatActivity extends SupportActivity {
    protected Context mContext;
    protected int mScreenWidth, mScreenHeight;
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The screen size is read once, in pixels, when the activity is created.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    protected void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** The view that the loading, empty and error states replace; null for none. */
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Creating the controller at the first toggle lets getLoadingTargetView run after the subclass
     * has set its content view. The first controller built is kept for the rest of the activity's
     * life.
     */
    private VaryViewHelperController vary() {
        if (mVaryViewHelperController == null && getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        return mVaryViewHelperController;
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (vary() == null) return;
        // Passing false always calls restore, whichever state is showing, so any of the four
        // toggles with false brings the target view back.
        if (toggle) vary().showLoading(msg); else vary().restore();
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (vary() == null) return;
        if (toggle) vary().showEmpty(msg, onClickListener); else vary().restore();
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (vary() == null) return;
        if (toggle) vary().showError(msg, onClickListener); else vary().restore();
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (vary() == null) return;
        if (toggle) vary().showNetworkError(onClickListener); else vary().restore();
    }
}
