/*
 * One fragment serving two screens. The SUMMARY flag from newInstance selects both the title and
 * which three-page adapter fills the ViewPager, and the pages are managed by this fragment's child
 * manager.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.OrderPageFragmentAdapter;
import com.rennovia.bianzw.adapter.SummonPageFragmentAdapter;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.rxjava.EventCenter;

/**
 * A pager of three pages: 我的订单 (under way, completed, cancelled orders) or, with summary set,
 * 汇总 (grades, income, expense).
 */
public class PagerFragment extends BaseSwipeBackFragment {

    public static PagerFragment newInstance(boolean summary) {
        PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putBoolean("SUMMARY", summary);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pager;
    }

    @Override
    protected void initViewsAndEvents() {
        // getBoolean defaults to false, so a bundle without the key shows the order pages.
        boolean summary = getArguments().getBoolean("SUMMARY");
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(summary ? R.string.my_summary : R.string.my_order));
        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        // The pages are nested inside this fragment, so they use the child fragment manager and
        // live and die with this fragment rather than with the activity.
        viewPager.setAdapter(summary ? new SummonPageFragmentAdapter(getChildFragmentManager(), _mActivity, null)
                : new OrderPageFragmentAdapter(getChildFragmentManager(), _mActivity));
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
