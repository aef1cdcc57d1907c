/*
 * Base activity that gives its subclasses common screen chrome and lifecycle hooks. onCreate
 * applies a translucent status bar when the subclass opts in. setContentView installs the optional
 * common toolbar as the action bar. initTitle and its shortcuts fill the five title-bar views
 * found in the current layout. The BaseView error, empty and loading calls forward to the parent's
 * toggle methods, and onResume and onPause report page start and end to Umeng analytics in pairs.
 */
package com.rennovia.bianzw.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.utils.SharePreferenceUtil;
import com.rennovia.bianzw.utils.StatusBarUtils;
import com.rennovia.bianzw.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {
    /**
     * Null when the layout has no common_toolbar, and looked up again on every setContentView
     * call.
     */
    protected Toolbar mToolbar;
    public ImageView left_iv,right_iv;
    public TextView left_tv,middle_tv,right_tv;

    @Override
    public void showL() {

    }

    @Override
    public void hideL() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses opt in through isApplyKitKatTranslucency, and when it returns false the
        // status bar keeps its default style.
        if (isApplyKitKatTranslucency()) {
            setTranslucentStatus(true);
        }

    }

    /**
     * 设置状态栏字体颜色 白色或者黑色
     */
    public void setStatusBarBack() {
        // Recolors the status bar white only when the light-mode helper returns 1 or 2, and any
        // other result leaves it unchanged.
        if (StatusBarUtils.StatusBarLightMode(this) == 1
                || StatusBarUtils.StatusBarLightMode(this) == 2) {
            StatusBarUtils.setStatusBarColor(this, R.color.white);
        }
    }


    /**
     * 具体 Activity 是否需要使用状态栏沉浸
     *
     */
    protected abstract boolean isApplyKitKatTranslucency();


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up after super.setContentView because the toolbar can only be found once the
        // layout is inflated, and layouts without it skip the action-bar setup.
        mToolbar = ButterKnife.findById(this, R.id.common_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            // getSupportActionBar is non-null here because setSupportActionBar was just called
            // with a real toolbar.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

    }

    /**
     * 显示错误信息
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        toggleShowError(true, msg, null);
    }

    /**
     * 显示异常信息
     *
     * @param msg
     */
    @Override
    public void showException(String msg) {
        toggleShowError(true, msg, null);
    }

    /**
     * 显示联网失败提示
     */
    @Override
    public void showNetError() {
        toggleNetworkError(true, null);
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }


    /**
     * Needs all five title ids in the current layout, because a missing one makes findViewById
     * return null and the first setVisibility on it throws.
     */
    public void initTitle(boolean left_iv_isvisibile, boolean middle_tv_visibile,
                          boolean right_iv_isvisibile, boolean left_tv_isvisibile,
                          boolean right_tv_isvisibile, int left_image, String middle_str,
                          int right_image, String left_str, String right_str) {
        left_iv = (ImageView) findViewById(R.id.left_iv);
        right_iv = (ImageView) findViewById(R.id.right_iv);
        left_tv = (TextView) findViewById(R.id.left_tv);
        middle_tv = (TextView) findViewById(R.id.tv_title);
        right_tv = (TextView) findViewById(R.id.right_tv);

        // -1 means no image: with left_image -1 the view is hidden even when the flag is true, and
        // the right image follows the same rule.
        if (left_iv_isvisibile && left_image != -1) {
            left_iv.setVisibility(View.VISIBLE);
            left_iv.setImageResource(left_image);
        } else {
            left_iv.setVisibility(View.GONE);
        }

        if (middle_tv_visibile) {
            middle_tv.setVisibility(View.VISIBLE);
            middle_tv.setText(middle_str);
        } else {

            middle_tv.setVisibility(View.GONE);
        }

        if (right_iv_isvisibile && right_image != -1) {
            right_iv.setVisibility(View.VISIBLE);
            right_iv.setImageResource(right_image);
        } else {
            right_iv.setVisibility(View.GONE);
        }
        if (left_tv_isvisibile) {
            left_tv.setVisibility(View.VISIBLE);
            left_tv.setText(left_str);
        } else {
            left_tv.setVisibility(View.GONE);
        }
        if (right_tv_isvisibile) {
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(right_str);
        } else {
            right_tv.setVisibility(View.GONE);
        }



    }

    /**
     * Finishes the activity when the left title icon is clicked, which needs left_iv in the
     * current layout, and none of the title helpers in this class call it.
     */
    protected void registBack() {
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to, so a wrong target type
     * fails with ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View v, int resId) {
        return (T) v.findViewById(resId);
    }

    protected void showMessage(String message)
    {
        ToastUtils.toast(mContext, message);

    }

    /**
     * Alpha applies to the whole window: for example 0.5f renders it half transparent and 1f
     * restores full opacity.
     */
    public void setWindowBack(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;// 设置屏幕透明度

        getWindow().setAttributes(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While any view holds focus, a touch only closes the soft keyboard and that call's result
        // is returned, so super.onTouchEvent is skipped.
        if (getCurrentFocus() != null) {

            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
    protected void tip(String tipStr){
        // Null or empty text shows nothing, unlike showMessage, which passes any string through.
        if(!TextUtils.isEmpty(tipStr)){
            ToastUtils.toast(mContext,tipStr);

        }
    }

    /**
     * Example: the back icon and the title show, the right image is hidden by its false flag and
     * -1, and both side texts are GONE, with no click handler attached.
     */
    protected void initTitleWithBackAndMiddle(int left, String title) {
        initTitle(true, true, false, false, false, left,
                title,-1,"","");
    }
    protected void initTitleWithBackAndMiddleAndRightText(int left, String title,String right) {
        initTitle(true, true, false, false, true, left,
                title,-1,"",right);
    }

    private void setRefreshing(boolean refreshing) {
    }
    /**
     * 显示空布局
     *
     * @param msg
     */
    @Override
    public void showEmpty(String msg) {
        toggleShowEmpty(true, msg, null);
    }
    /**
     * Logged in means a DriverBean is stored under DRIVER_INFO, and on success the bean is read
     * again and cached in App.mCurrentDriverBean.
     */
    protected boolean isLogin(){
        boolean ifLogin=false;
        if(SharePreferenceUtil.getObject("DRIVER_INFO",DriverBean.class)!=null){
            App.mCurrentDriverBean=SharePreferenceUtil.getObject("DRIVER_INFO",DriverBean.class);
            ifLogin=true;

        }
        return ifLogin;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Pages are tracked by the concrete subclass name, so each screen reports separately, and
        // onPause ends the same page name.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(mContext);
    }
}
