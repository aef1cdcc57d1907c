/*
 * Base fragment that gives subclasses shared title-bar setup, loading and error display, fragment
 * navigation and RxJava subscription cleanup. onViewCreated keeps the root view, builds a progress
 * dialog and posts mTask, which calls the doPostDelayed hook 500 ms later if the view still
 * exists. initTitle looks its views up in mRootView, so it must run after onViewCreated. The
 * helpers that enable back attach the click only after initTitle has assigned left_iv. onDestroy
 * unsubscribes, cancels the pending task and hides the keyboard.
 */
package com.rennovia.bianzw.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends BaseLazyFragment implements BaseView {
    protected BaseFragment fragment;
    /**
     * Null until onViewCreated runs, and both initTitle and mTask depend on it being set.
     */
    public View mRootView;           //根布局
    protected ProgressDialog mProgressDialog;
    public ImageView left_iv,right_iv;
    public TextView left_tv,middle_tv,right_tv;

    @Override
    public void hideL() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned first so that initTitle and mTask can find the view, and the delayed post below
        // runs through this same view.
        mRootView = view;
        mProgressDialog = new ProgressDialog(_mActivity,
                ProgressDialog.THEME_HOLO_LIGHT);
        mProgressDialog.setCanceledOnTouchOutside(false);    //点击屏幕不消失
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        super.onViewCreated(view, savedInstanceState);
        // main线程post
        mRootView.postDelayed(mTask, 500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    Runnable mTask = new Runnable() {

        @Override
        public void run() {
            // Skips the hook if the view reference is gone before the delay ends.
            if(mRootView!=null){
                doPostDelayed();
            }

        }
    };

    /**
     * Hook for subclasses, empty by default, run once about 500 ms after the view is created.
     */
    protected void doPostDelayed() {

    }
    /**
     * Needs left_iv assigned by initTitle, so calling it first throws NullPointerException, and
     * back goes through the host's onBackPressed so the activity decides what back does.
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
        // Page tracking uses the concrete subclass name, and unlike the activity no session resume
        // or pause is reported here.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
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
     * Unlike the activity version there is no -1 check: a set flag always applies its image id, so
     * callers here pass -1 only together with a false flag.
     */
    public void initTitle(boolean left_iv_isvisibile, boolean middle_tv_visibile,
                          boolean right_iv_isvisibile, boolean left_tv_isvisibile,
                          boolean right_tv_isvisibile, int left_image, String middle_str,
                          int right_image, String left_str, String right_str) {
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

    protected void showMessage(String message)
    {
        ToastUtils.toast(mContext, message);

    }
    @Override
    public void showL(){
        toggleShowLoading(true, "正在加载中...");
    }

    /**
     * Null or empty text is ignored, and the text is shown as a short Toast directly rather than
     * through ToastUtils.
     */
    protected void tip(String tipStr){
        if(!TextUtils.isEmpty(tipStr)){
            Toast.makeText(mContext, tipStr, Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * 隐藏软键盘
     */
    protected void hideInputKeyBroad() {
        // Acts only while a view has focus, because the keyboard is hidden through that view's
        // window token.
        if (getActivity().getCurrentFocus() != null) {
            FragmentActivity activity = getActivity();
            InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(FragmentActivity.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * registerBack runs after initTitle because it uses the left_iv that initTitle has just
     * assigned.
     */
    protected void initTitleWithBackAndMiddle(int left, String title) {
        initTitle(true, true, false, false, false, left,
                title,-1,"","");
        registerBack();
    }
    protected void initTitleWithBackAndMiddleAndRightText(int left, String title,String right) {
        initTitle(true, true, false, false, true, left,
                title,-1,"",right);
        registerBack();
    }
    protected void initTitleWithBackAndMiddleAndRightImg(int left, String title,int right) {
        initTitle(true, true, true, false, false, left,
                title,right,"","");
        registerBack();
    }
    /**
     * Shows a right image but attaches no click handler to it, and the left icon is hidden.
     */
    protected void initTitleWithMiddle(String title,int right) {
        initTitle(false, true, true, false, false, -1,
                title,right,"","");
    }
    protected void initTitleOnlyWithMiddle(String title) {
        initTitle(false, true, false, false, false, -1,
                title,-1,"","");
    }
    /**
     * Makes the same initTitle call as initTitleOnlyWithMiddle.
     */
    protected void initTitleWithMiddle(String title) {
        initTitle(false, true, false, false, false, -1,
                title,-1,"","");
    }
    private void setRefreshing(boolean refreshing) {
    }

    /**
     * Each navigation helper casts the host to SupportActivity, so a host of any other type throws
     * ClassCastException.
     */
    public void startFragment(SupportFragment fragment) {
        SupportActivity outerActivity = (SupportActivity) getActivity();
        outerActivity.start(fragment);
    }
    public void startFragmentWithPop(SupportFragment fragment){
        SupportActivity outerActivity = (SupportActivity) getActivity();
        outerActivity.startWithPop(fragment);
    }
    public void popFragment(){
        SupportActivity outerActivity = (SupportActivity) getActivity();
        outerActivity.pop();
    }

    public void startFragmentForResult(SupportFragment fragment,int requestCode){
        SupportActivity outerActivity = (SupportActivity) getActivity();
        outerActivity.startForResult(fragment, requestCode);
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
     * Hides this fragment without removing it, so it stays attached to its manager.
     */
    protected  void close(){
        getSupportFragmentManager().beginTransaction().hide(this).commit();
    }
    /**
     * Same rule as the activity: a stored DriverBean means logged in, and the bean is cached in
     * App.mCurrentDriverBean.
     */
    protected boolean isLogin(){
        boolean ifLogin=false;
        if(SharePreferenceUtil.getObject("DRIVER_INFO",DriverBean.class)!=null){
            App.mCurrentDriverBean=SharePreferenceUtil.getObject("DRIVER_INFO",DriverBean.class);
            ifLogin=true;

        }
        return ifLogin;
    }
    /**
     * Created lazily by addSubscribe, and null if nothing was ever added.
     */
    private CompositeSubscription mCompositeSubscription;
    public void unSubscribe() {
        //取消注册，以避免内存泄露
        if(mCompositeSubscription != null) {
            // The field is not reset afterwards, and under RxJava's CompositeSubscription rules
            // anything added later is unsubscribed at once.
            mCompositeSubscription.unsubscribe();
        }
    }

    public void addSubscribe(Subscription subscription) {
        if(mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        unSubscribe();
        // Cancels a still-pending mTask so doPostDelayed does not run on a destroyed fragment.
        if(mTask!=null&&mRootView!=null){
            mRootView.removeCallbacks(mTask);

        }
        hideInputKeyBroad();

    }
    /**
     * Only non-empty arguments overwrite fields, so updateInfo(null, "", "newName") changes just
     * the true name. App.mCurrentDriverBean must be non-null, as it is after isLogin returns true,
     * and the whole bean is then saved back under DRIVER_INFO for isLogin to read.
     */
    protected void updateInfo(String photo,String mobile,String name){
        if(!TextUtils.isEmpty(photo)){
            App.mCurrentDriverBean.setPhoto(photo);

        }
        if(!TextUtils.isEmpty(mobile)){
            App.mCurrentDriverBean.setMobile(mobile);

        }
        if(!TextUtils.isEmpty(name)){
            App.mCurrentDriverBean.setTrueName(name);

        }
        SharePreferenceUtil.setObject("DRIVER_INFO",App.mCurrentDriverBean);
    }

}
