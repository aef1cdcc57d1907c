package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.SummonPageFragmentAdapter;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.rxjava.EventCenter;

/**
 * 汇总: grades, income and expense in a pager.
 */
public class SummaryFragment extends BaseSwipeBackFragment {

    public static SummaryFragment newInstance() {
        SummaryFragment fragment = new SummaryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_summary;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.my_summary));
        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new SummonPageFragmentAdapter(getChildFragmentManager(), _mActivity, null));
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
