/*
 * Remembers the target view's parent, index and layout params the first time a swap is asked for,
 * then replaces whatever sits at that index with the requested view. restoreView is just a swap
 * back to the target, and currentView tracks which view is showing.
 */
package com.rennovia.bianzw.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps the target view in its parent (same index and layout params) for another view.
 */
public class VaryViewHelper implements IVaryViewHelper {
    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
        currentView = view;
    }

    @Override
    public void showLayout(View layout) {
        if (parentView == null) {
            // If the target is not yet attached nothing happens, and parentView stays null so the
            // next call tries again.
            if (!(view.getParent() instanceof ViewGroup)) return;
            parentView = (ViewGroup) view.getParent();
            viewIndex = parentView.indexOfChild(view);
            params = view.getLayoutParams();
        }
        if (currentView == layout) return;
        currentView = layout;
        // A view can belong to only one parent, so it is detached from any old parent before being
        // added here.
        if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
        parentView.removeViewAt(viewIndex);
        parentView.addView(layout, viewIndex, params);
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null, false);
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }
}
