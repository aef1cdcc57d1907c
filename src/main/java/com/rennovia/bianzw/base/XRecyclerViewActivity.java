/*
 * Adds an optional header and scroll-triggered paging to RecyclerViewActivity, using two flags so
 * that only one next-page request runs at a time and paging stops after an empty page.
 */
package com.rennovia.bianzw.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rennovia.bianzw.R;

import java.util.List;

/**
 * RecyclerViewActivity with an optional header above the list and load-more: reaching the end
 * of the list asks for the next page until a page comes back empty.
 */
public abstract class XRecyclerViewActivity<T> extends RecyclerViewActivity<T> {
    private boolean isLoadingMore, isCanLoadMore = true;

    public abstract boolean isAddHeader();

    protected abstract View getHeaderView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAddHeader()) {
            ((ViewGroup) findViewById(R.id.flHeader)).addView(getHeaderView());
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll that reaches the bottom, with no page load or
                // pull refresh in progress and the last page non-empty.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !isLoadingMore && isCanLoadMore
                        && !mSwipe.isRefreshing()) {
                    isLoadingMore = true;
                    // pageNum moves ahead before the request, so after page 1 getNetWorkData loads
                    // page 2.
                    pageNum++;
                    getNetWorkData();
                }
            }
        });
    }

    @Override
    protected void onSuccess(List<T> list) {
        isLoadingMore = false;
        // An empty page stops further loading of more pages; any later page that returns rows,
        // such as a refresh, turns it back on.
        isCanLoadMore = !list.isEmpty();
        super.onSuccess(list);
    }
}
