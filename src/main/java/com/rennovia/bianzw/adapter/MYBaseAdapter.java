/*
 * Base class for ListView adapters that keep their rows in one raw List. setData swaps the list
 * reference and redraws, and the count, item and id methods read that list. Subclasses build each
 * row in getView and use $ to find child views by id.
 */
package com.rennovia.bianzw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类: 子类只实现 getView, 数据用 setData 设置(保存的是同一个List)
 */
public abstract class MYBaseAdapter extends BaseAdapter {

    protected Context context;
    protected List data = new ArrayList();

    public MYBaseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }
}
