/*
 * Paged list screen base that fills a ListView from mDatas through either a single-layout adapter
 * or a multi-type adapter, chosen by isMultiItem. initViewsAndEvents builds the list, scroll
 * listener and shared footer, then the swipe layout. Pull-to-refresh asks for page 1 and scrolling
 * to the end asks for the next page, both through getNetWorkData. Subclasses feed results back to
 * onSuccess, which replaces or appends data, swaps the footer and stops paging after a short page.
 */
package com.rennovia.bianzw.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonAdapter;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.adapter.common.MultiItemCommonAdapter;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrderListFragment<T> extends BaseFragment {

    @BindView(R.id.listView)
    ListView mListView;
    protected List<T> mDatas = new ArrayList<>();
    protected CommonAdapter<T> mCommonAdapter;
    /**
     * One-based page counter; 1 means the next onSuccess replaces mDatas, higher values append.
     */
    protected int pageNum = 1;
    /**
     * A page with fewer rows than this ends paging.
     */
    protected final int pageSize = 10;
    protected View mFooterView;
    /**
     * Written by onScroll and read when scrolling stops; totalItemCount counts header and footer
     * rows too.
     */
    protected int totalItemCount, lastVisibieItem;
    protected boolean isCanLoadMore = true;
    protected SwipeRefreshLayout mSwipe;
    protected View mNoMoreView;
    /**
     * Only one of the two adapters is built, depending on isMultiItem, and both share mDatas.
     */
    protected MultiItemCommonAdapter<T> mMultiItemCommonAdapter;
    @BindView(R.id.target)
    View target;

    /**
     * 是否需要支持多条目
     */
    public abstract boolean isMultiItem();

    /**
     * Row layout for the single-type adapter; it is not consulted when isMultiItem is true.
     */
    public abstract int getItemId();

    /**
     * Runs just after mMultiItemCommonAdapter is created and before it is set on the list, so
     * delegates can be registered on it.
     */
    protected abstract void addItemViewDelegates();

    /**
     * Only asked for when isAddHeader is true, and added before the adapter is set.
     */
    protected abstract View getHeaderView();

    public abstract boolean isAddHeader();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_under_way;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        initSwipeLayoutView();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mListView;
    }

    @Override
    protected void initViewsAndEvents() {
        initListView();
        initSwipeLayoutView();
    }

    @Override
    protected void doPostDelayed() {
        getNetWorkData();
    }

    /**
     * Results for the current pageNum are meant to come back through onSuccess.
     */
    protected abstract void getNetWorkData();

    protected abstract void convertView(CommonViewHolder viewHolder, T bean, int position);

    protected ListView getListView() {
        return mListView;
    }

    protected void initSwipeLayoutView() {
        // Looked up in this fragment's own view, so a list stacked under it keeps its own layout.
        // This runs from both initViewsAndEvents and onFirstUserVisible.
        mSwipe = ButterKnife.findById(mRootView, R.id.mSwipe);
        mSwipe.setColorSchemeResources(R.color.main_color);
        mSwipe.setProgressViewOffset(false, 0, DensityUtils.dip2px(_mActivity, 24));
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page so that onSuccess clears mDatas instead of appending to
                // it, and lets a full first page load more again.
                pageNum = 1;
                isCanLoadMore = true;
                getNetWorkData();
            }
        });
        mSwipe.setRefreshing(true);
    }

    /**
     * The header is added before setAdapter, the order older ListView versions require.
     */
    protected void initListView() {
        if (isAddHeader()) {
            mListView.addHeaderView(getHeaderView());
        }

        if (isMultiItem()) {
            mMultiItemCommonAdapter = new MultiItemCommonAdapter<T>(getActivity(), mDatas);
            addItemViewDelegates();
            mListView.setAdapter(mMultiItemCommonAdapter);
        } else {
            mCommonAdapter = new CommonAdapter<T>(getActivity(), getItemId(), mDatas) {

                @Override
                protected void convert(CommonViewHolder viewHolder, T bean, int position) {
                    convertView(viewHolder, bean, position);
                }
            };
            mListView.setAdapter(mCommonAdapter);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling has stopped with the last row reached and no page is
                // on its way (its footer shows). isCanLoadMore is cleared by onSuccess once a
                // short page arrives.
                if (totalItemCount == lastVisibieItem && scrollState == SCROLL_STATE_IDLE && isCanLoadMore
                        && mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(mFooterView);
                    showLoadingMore();
                    pageNum++;
                    getNetWorkData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Index just past the last visible row; e.g. first 15 with 5 visible gives 20,
                // matching a total of 20 at the bottom.
                lastVisibieItem = firstVisibleItem + visibleItemCount;
                BaseOrderListFragment.this.totalItemCount = totalItemCount;
            }
        });

        // One footer view is inflated here and reused for both the loading and the no-more state.
        mFooterView = View.inflate(getActivity(), R.layout.listview_footer, null);
        ProgressBar progressBar = (ProgressBar) mFooterView.findViewById(R.id.listview_foot_progress);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_loading));
        // Fixed 50dp height, converted to pixels for this activity's density.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getActivity(), 50));
        mFooterView.setLayoutParams(lp);

    }

    /**
     * Returns without change if the list or the adapter is not ready yet, so a late result is
     * dropped.
     */
    protected void onSuccess(List<T> mList) {
        if (mListView != null && mDatas != null && (mMultiItemCommonAdapter != null || mCommonAdapter != null)) {
            if (pageNum == 1)
                mDatas.clear();
            if (mSwipe.isRefreshing())
                mSwipe.setRefreshing(false);
            // Takes off the loading footer, or a no-more footer left from before a refresh.
            if (mListView.getFooterViewsCount() >= 1)
                mListView.removeFooterView(mFooterView);

            mDatas.addAll(mList);

            if (!isMultiItem()) {
                mCommonAdapter.notifyDataSetChanged();
            } else {
                mMultiItemCommonAdapter.notifyDataSetChanged();
            }

            // E.g. page 3 returning 4 rows: 4 < 10, paging stops and the no-more footer is shown.
            // Page 1 returning 4 rows also stops paging but adds no footer.
            if (mList.size() < pageSize) {
                isCanLoadMore = false;
                if (mListView.getFooterViewsCount() <= 0 && pageNum != 1) {
                    mListView.addFooterView(mFooterView);
                    showNoMoreData();
                }

            }
        }
    }

    /**
     * Switches the shared footer to text only by hiding its progress bar.
     */
    protected void showNoMoreData() {
        View progressBar = mFooterView.findViewById(R.id.listview_foot_progress);
        progressBar.setVisibility(View.GONE);
        TextView textView = (TextView) mFooterView.findViewById(R.id.listview_foot_more);
        textView.setText(getString(R.string.no_more));
    }

    /**
     * Inflated once and cached, so later calls return the same view.
     */
    protected View createNoMoreView() {
        if (mNoMoreView == null) {
            mNoMoreView = View.inflate(_mActivity, R.layout.layout_empty, null);
        }
        return mNoMoreView;
    }

    /**
     * Reverts the shared footer to spinner plus loading text, undoing showNoMoreData.
     */
    protected void showLoadingMore() {
        View progressBar = mFooterView.findViewById(R.id.listview_foot_progress);
        progressBar.setVisibility(View.VISIBLE);
        TextView textView = (TextView) mFooterView.findViewById(R.id.listview_foot_more);
        textView.setText(getString(R.string.loading));
    }
}
