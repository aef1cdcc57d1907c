/*
 * Wraps the page built by BaseLazyFragment in a SwipeBackLayout attached to this fragment, and
 * exposes that layout and its gesture and parallax settings.
 */
package com.rennovia.bianzw.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SwipeBackLayout;

/**
 * A BaseLazyFragment whose page sits in a SwipeBackLayout, so it can be swiped back from the
 * left edge.
 */
public abstract class BaseSwipeLazyFragment extends BaseLazyFragment {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mSwipeBackLayout = new SwipeBackLayout(getActivity());
        // The parent builds the page first and the layout is attached around it, so onViewCreated
        // and the ButterKnife binding receive the wrapper with the page inside.
        mSwipeBackLayout.attachToFragment(this, super.onCreateView(inflater, container, savedInstanceState));
        return mSwipeBackLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        // Valid only after onCreateView, since the layout is created there.
        mSwipeBackLayout.setEnableGesture(enable);
    }

    public void setParallaxOffset(float offset) {
        mSwipeBackLayout.setParallaxOffset(offset);
    }
}
