package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.OrderPageFragmentAdapter;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.rxjava.EventCenter;

/**
 * 我的订单: under way, completed and cancelled orders in a pager.
 */
public class MyOrderFragment extends BaseSwipeBackFragment {

    public static MyOrderFragment newInstance() {
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.my_order));
        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new OrderPageFragmentAdapter(getChildFragmentManager(), _mActivity));
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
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
    protected View getLoadingTargetView() {
        return null;
    }
}
