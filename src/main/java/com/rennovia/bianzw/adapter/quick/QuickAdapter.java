/*
 * RecyclerView adapter with two modes, chosen by constructor: one layout id for every row, or a
 * MultiItemTypeSupport that maps each item to a view type and each view type to a layout.
 * onCreateViewHolder inflates through QuickViewHolder, and onBindViewHolder passes the holder and
 * the item to convert.
 */
package com.rennovia.bianzw.adapter.quick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器: 单布局用 layoutResId, 多布局用 MultiItemTypeSupport; 子类实现 convert
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutResId;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public QuickAdapter(Context context, int layoutResId, List<T> datas) {
        mContext = context;
        mLayoutResId = layoutResId;
        mDatas = datas;
    }

    public QuickAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        mDatas = datas;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public abstract void convert(QuickViewHolder helper, T item);

    @Override
    public int getItemViewType(int position) {
        // Single-layout mode reports type 0 for every row, so onCreateViewHolder always uses
        // mLayoutResId.
        return mMultiItemTypeSupport == null ? 0 : mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public QuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In multi-item mode, the view type returned by getItemViewType comes back here as the key
        // for the layout.
        int layoutId = mMultiItemTypeSupport == null ? mLayoutResId : mMultiItemTypeSupport.getLayoutId(viewType);
        return QuickViewHolder.get(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
