/*
 * Base activity for a paged, pull-to-refresh list. onCreate sets the layout, builds a QuickAdapter
 * over mDatas in single- or multi-layout mode, and starts the first load with the refresh spinner
 * showing. A pull resets pageNum to 1 and loads again. Subclasses fetch in getNetWorkData and pass
 * the page to onSuccess, which clears or appends the rows and stops the spinner.
 */
package com.rennovia.bianzw.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.quick.MultiItemTypeSupport;
import com.rennovia.bianzw.adapter.quick.QuickAdapter;
import com.rennovia.bianzw.adapter.quick.QuickViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh RecyclerView page: one layout (getItemId) or several (isMultiItem with
 * getMultiItemTypeSupport). getNetWorkData loads page pageNum and hands it to onSuccess; page 1
 * replaces the rows, later pages append.
 */
public abstract class RecyclerViewActivity<T> extends BaseActivity {
    protected SwipeRefreshLayout mSwipe;
    protected RecyclerView mRecyclerView;
    protected QuickAdapter<T> mAdapter;
    protected MultiItemTypeSupport<T> mItemSupport;
    /**
     * The adapter holds this same list, so onSuccess changes it in place rather than replacing it.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected int pageNum = 1;

    public abstract void convertView(QuickViewHolder holder, T t);

    public abstract int getItemId();

    public abstract boolean isMultiItem();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract MultiItemTypeSupport<T> getMultiItemTypeSupport();

    protected abstract void getNetWorkData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // isMultiItem, getItemId, getMultiItemTypeSupport and getLayoutManager are called inside
        // onCreate. They must therefore work before any subclass code that runs after
        // super.onCreate.
        mAdapter = isMultiItem()
                ? new QuickAdapter<T>(this, mDatas, getMultiItemTypeSupport()) {
                    @Override
                    public void convert(QuickViewHolder helper, T item) {
                        convertView(helper, item);
                    }
                }
                : new QuickAdapter<T>(this, getItemId(), mDatas) {
                    @Override
                    public void convert(QuickViewHolder helper, T item) {
                        convertView(helper, item);
                    }
                };
        mRecyclerView.setAdapter(mAdapter);
        mSwipe.setColorSchemeResources(R.color.main_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getNetWorkData();
            }
        });
        // The spinner is turned on by hand because setRefreshing does not call the refresh
        // listener, so the first load is started directly.
        mSwipe.setRefreshing(true);
        getNetWorkData();
    }

    protected void onSuccess(List<T> list) {
        // For example, pageNum 1 with 10 rows shows 10 rows; pageNum 2 with 10 more shows 20.
        if (pageNum == 1) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        mSwipe.setRefreshing(false);
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
