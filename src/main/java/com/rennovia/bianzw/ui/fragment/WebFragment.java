/*
 * Reads the title from the arguments and hands the root view and the arguments to
 * BaseWebActivity.loadPage, which does the page work. Any subscription it returns is tied to this
 * fragment.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.base.BaseWebActivity;
import com.rennovia.bianzw.rxjava.EventCenter;

import rx.Subscription;

/**
 * The web page of BaseWebActivity inside the fragment stack, with the same BUNDLE_KEY_*
 * arguments; without an address or type it shows the reading material (sys dict "dataUrl").
 */
public class WebFragment extends BaseSwipeBackFragment {

    public static WebFragment newInstance(Bundle args) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // Null arguments become an empty bundle, so loadPage always gets a Bundle and the title
        // falls back to empty.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        initTitleWithBackAndMiddle(R.drawable.left_arrow, args.getString(BaseWebActivity.BUNDLE_KEY_TITLE, ""));
        Subscription subscription = BaseWebActivity.loadPage(mRootView, args, "dataUrl", this);
        // A null result is skipped, so only a real subscription is registered.
        if (subscription != null) {
            addSubscribe(subscription);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected View getLoadingTargetView() {
        // Unlike the other screens, this one returns a view: the webView from activity_web.
        return mRootView.findViewById(R.id.webView);
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }
}
