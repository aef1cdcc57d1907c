/*
 * Swipe-back fragment base that keeps the root view, a progress dialog and a title bar, and maps
 * the BaseView display callbacks onto the superclass toggles. Five milliseconds short of nothing:
 * 500 ms after onViewCreated, mTask runs doPostDelayed, a hook subclasses override to start
 * loading. Rx subscriptions gathered through addSubscribe are released in onDestroy, together with
 * the pending task and the keyboard. It also wraps fragment navigation on the hosting
 * SupportActivity and stores driver details in shared preferences.
 */
package com.rennovia.bianzw.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.utils.SharePreferenceUtil;
import com.rennovia.bianzw.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSwipeBackFragment extends BaseSwipeLazyFragment implements BaseView {
    public View mRootView;
    protected ProgressDialog mProgressDialog;
    public ImageView left_iv;
    public ImageView right_iv;
    public TextView left_tv;
    public TextView middle_tv;
    public TextView right_tv;
    /**
     * Created on the first addSubscribe and unsubscribed in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;

    protected BaseFragment fragment;

    /**
     * Posted on the root view; the null check stops doPostDelayed once the root view is gone.
     */
    Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mRootView != null)
                BaseSwipeBackFragment.this.doPostDelayed();

        }
    };


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Stored first because mTask, initTitle and onDestroy all read mRootView.
        mRootView = view;
        mProgressDialog = new ProgressDialog(_mActivity, ProgressDialog.THEME_HOLO_LIGHT);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));

        super.onViewCreated(view, savedInstanceState);
        // Delays the subclass's first load by 500 ms after the view exists.
        mRootView.postDelayed(mTask, 500);
        setSwipeBackEnable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void doPostDelayed() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        setParallaxOffset(0.5f);
    }

    /**
     * left_iv is only assigned inside initTitle, so call this after a title setup that shows it.
     */
    protected void registerBack() {
        left_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Errors and exceptions look the same: both go to toggleShowError with no click listener.
     */
    @Override
    public void showError(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showException(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showNetError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    /**
     * Looks the five title views up in mRootView on each call. A true flag makes the view visible
     * and applies its image or text; a false flag sets it GONE and ignores the matching value.
     */
    public void initTitle(boolean left_iv_isvisibile, boolean middle_tv_visibile, boolean right_iv_isvisibile,
                          boolean left_tv_isvisibile, boolean right_tv_isvisibile, int left_image, String middle_str, int right_image,
                          String left_str, String right_str) {
        left_iv = (ImageView) mRootView.findViewById(R.id.left_iv);
        right_iv = (ImageView) mRootView.findViewById(R.id.right_iv);
        left_tv = (TextView) mRootView.findViewById(R.id.left_tv);
        middle_tv = (TextView) mRootView.findViewById(R.id.tv_title);
        right_tv = (TextView) mRootView.findViewById(R.id.right_tv);

        if (left_iv_isvisibile) {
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
        if (right_iv_isvisibile) {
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
     * Shows a fixed loading text; hideL leaves it, so hideLoading is what clears it.
     */
    @Override
    public void showL() {
        toggleShowLoading(true, "正在加载中...");
    }

    @Override
    public void hideL() {

    }

    protected void showMessage(String message) {
        ToastUtils.toast(mContext, message);
    }

    /**
     * Skips null or empty text, whereas showMessage passes text straight to ToastUtils.
     */
    protected void tip(String tipStr) {
        if (!TextUtils.isEmpty(tipStr))
            Toast.makeText(mContext, tipStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only acts when a view has focus, since the keyboard is hidden using that view's window
     * token.
     */
    protected void hideInputKeyBroad() {

        if (getActivity().getCurrentFocus() != null) {

            InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); // 强制隐藏键盘
        }
    }

    /**
     * The -1 and empty strings fill slots whose flags are false, so initTitle never uses them.
     */
    protected void initTitleWithBackAndMiddle(int left, String title) {
        initTitle(true, true, false, false, false, left, title, -1, "", "");
        registerBack();
    }
    protected void initTitleWithBackAndMiddleAndRightText(int left, String title, String right) {
        initTitle(true, true, false, false, true, left, title, -1, "", right);
        registerBack();
    }
    protected void initTitleWithBackAndMiddleAndRightImg(int left, String title, int right) {
        initTitle(true, true, true, false, false, left, title, right, "", "");
        registerBack();
    }

    /**
     * Neither middle-title variant wires a back action, since no left icon is shown.
     */
    protected void initTitleWithMiddle(String title, int right) {
        initTitle(false, true, true, false, false, -1, title, right, "", "");
    }

    protected void initTitleWithMiddle(String title) {
        initTitle(false, true, false, false, false, -1, title, -1, "", "");
    }


    private void setRefreshing(boolean refreshing) {

    }

    /**
     * The host activity must be a SupportActivity or the cast throws.
     */
    public void startFragment(SupportFragment fragment) {
        SupportActivity outerActivity = (SupportActivity) getActivity();
        outerActivity.start(fragment);
    }

    public void startFragmentWithPop(SupportFragment fragment) {
        SupportActivity outerActivity = (SupportActivity) getActivity();
        outerActivity.startWithPop(fragment);
    }

    public void popFragment() {
        SupportActivity outerActivity = (SupportActivity) getActivity();
        outerActivity.pop();
    }

    @Override
    public void showEmpty(String msg) {
        toggleShowEmpty(true, msg, null);
    }

    /**
     * Hides this fragment rather than removing it, so it stays in the manager.
     */
    protected void close() {
        getSupportFragmentManager().beginTransaction().hide(this).commit();
    }

    /**
     * Reads the "DRIVER_INFO" object and, when present, caches it in App.mCurrentDriverBean and
     * returns true. Otherwise it returns false and leaves the cached value as it was.
     */
    protected boolean isLogin() {
        boolean isLogin = false;
        if (SharePreferenceUtil.getObject("DRIVER_INFO", DriverBean.class) != null) {
            App.mCurrentDriverBean = SharePreferenceUtil.getObject("DRIVER_INFO", DriverBean.class);
            isLogin = true;
        }
        return isLogin;
    }

    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * In RxJava 1, anything added after the composite has been unsubscribed is unsubscribed at
     * once.
     */
    public void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Drops any doPostDelayed still queued on the root view, so it cannot fire after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
        if (mTask != null && mRootView != null) {
            mRootView.removeCallbacks(mTask);
        }
        hideInputKeyBroad();
    }

    /**
     * Null or empty arguments keep the old value. The whole driver object is then written back
     * under "DRIVER_INFO", so App.mCurrentDriverBean must already be loaded, for example by
     * isLogin.
     */
    protected void updateInfo(String photo, String mobile, String name) {
        if (!TextUtils.isEmpty(photo))
            App.mCurrentDriverBean.setPhoto(photo);
        if (!TextUtils.isEmpty(mobile))
            App.mCurrentDriverBean.setMobile(mobile);
        if (!TextUtils.isEmpty(name))
            App.mCurrentDriverBean.setTrueName(name);
        SharePreferenceUtil.setObject("DRIVER_INFO", App.mCurrentDriverBean);

    }

}
