/*
 * Single-layout ListView adapter built on MultiItemCommonAdapter. The constructor registers one
 * delegate that claims every row, gives all rows layoutId, and forwards binding to the subclass's
 * convert.
 */
package com.rennovia.bianzw.adapter.common;

import android.content.Context;

import java.util.List;

/**
 * ListView 单条目适配器: 一个布局, 子类实现 convert 绑定数据
 */
public abstract class CommonAdapter<T> extends MultiItemCommonAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true for every item makes this delegate type 0 for all rows, so
                // getViewTypeCount stays 1.
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(CommonViewHolder viewHolder, T item, int position);
}
