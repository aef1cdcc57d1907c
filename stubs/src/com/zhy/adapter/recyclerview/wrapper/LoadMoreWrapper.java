// Stand-in for the zhy base-adapter library: wraps an adapter and, while a load-more view is set,
// adds it as a last row; binding that row asks the OnLoadMoreListener for more.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final RecyclerView.Adapter mInner;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInner = adapter;
        // The inner adapter's own notifyDataSetChanged (the only notify the app calls on it)
        // refreshes the wrapper too.
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /** 0 removes the load-more row. */
    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        if (layoutId != mLoadMoreLayoutId) {
            mLoadMoreLayoutId = layoutId;
            notifyDataSetChanged();
        }
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    private boolean isLoadMore(int position) {
        return mLoadMoreLayoutId != 0 && position >= mInner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMore(position) ? ITEM_TYPE_LOAD_MORE : mInner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(mLoadMoreLayoutId, parent, false)) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMore(position)) {
            if (mListener != null)
                mListener.onLoadMoreRequested();
            return;
        }
        mInner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // In a grid the load-more row takes a single span here, whereas the library's wrapper
        // sizes that row to span the full width.
        return mInner.getItemCount() + (mLoadMoreLayoutId != 0 ? 1 : 0);
    }
}
