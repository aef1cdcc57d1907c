/*
 * RecyclerView holder that looks up each child view by id once and caches it, with chained setters
 * for text, image resource and click listener. get inflates a layout into a new holder.
 */
package com.rennovia.bianzw.adapter.quick;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView 通用 ViewHolder, 缓存 findViewById 的结果
 */
public class QuickViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public QuickViewHolder(View itemView) {
        super(itemView);
    }

    public static QuickViewHolder get(ViewGroup parent, int layoutId) {
        // Inflating with the parent but without attaching keeps the RecyclerView's layout params,
        // because RecyclerView attaches item views itself.
        return new QuickViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cache lives as long as the holder, which RecyclerView reuses for many positions, so
        // each view is found once per holder rather than once per bind.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public QuickViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public QuickViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public QuickViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
