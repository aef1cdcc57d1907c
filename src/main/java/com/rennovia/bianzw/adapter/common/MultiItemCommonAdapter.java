/*
 * ListView adapter that picks a row layout for each item. Delegates are registered in order, and
 * getItemViewType returns the index of the first delegate that accepts the item. getView uses that
 * index to choose the layout, get a CommonViewHolder and let the delegate bind the item. Add every
 * delegate before the adapter is set on a list, because the list reads the type count when it
 * takes the adapter.
 */
package com.rennovia.bianzw.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 多条目适配器: 每种条目由一个 ItemViewDelegate 提供布局并绑定数据
 */
public class MultiItemCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemCommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemCommonAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getViewTypeCount() {
        // The count is at least 1 because ListView requires a positive type count, even before any
        // delegate is added.
        return Math.max(1, mDelegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        // Order decides ties: with delegates [text, image] that both accept an item, the item gets
        // type 0.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) return i;
        }
        // Thrown when no delegate accepts the item, so every item must match some delegate.
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> delegate = mDelegates.get(getItemViewType(position));
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, delegate.getItemViewLayoutId());
        delegate.convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
