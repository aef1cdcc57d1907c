/*
 * Caches a ListView row's inflated view and its child views. get either reuses the holder stored
 * in a recycled row's tag or inflates a new row, and getView looks each child up once and caches
 * it by id. The setters bind text, visibility and click listeners and can be chained.
 */
package com.rennovia.bianzw.adapter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 通用 ViewHolder, 缓存 findViewById 的结果, 保存在 convertView 的 tag 中
 */
public class CommonViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mLayoutId = layoutId;
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, since the ListView adds rows itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets get find it again when the row is recycled.
        mConvertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        CommonViewHolder holder;
        // A recycled row is reused only if it was inflated from the same layout. For example, a
        // row from layout A passed back for a layout-B position is inflated fresh instead of
        // exposing the wrong children.
        if (convertView == null || ((CommonViewHolder) convertView.getTag()).mLayoutId != layoutId) {
            holder = new CommonViewHolder(context, parent, layoutId);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // An id that is not in the layout caches null, and SparseArray.get treats that as
            // absent, so later calls search again.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
