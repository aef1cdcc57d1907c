/*
 * Base fragment for a paged list with pull-to-refresh and load-more on scrolling.
 * initViewsAndEvents builds the list first (optional header, a single- or multi-style adapter over
 * the shared mDatas, the scroll listener and a reusable footer) and then the swipe layout, which
 * starts out refreshing; doPostDelayed makes the first getNetWorkData call. Subclasses fetch the
 * page given by pageNum and pageSize and pass the rows to onSuccess. onSuccess clears mDatas on
 * page 1, appends the rows and removes the loading footer, and stops further loading when a page
 * comes back short. The one footer view is switched between "loading" and "no more" text.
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

/**
 * T is the row type kept in mDatas and given to convertView.
 */
public abstract class ListViewFragment<T> extends BaseSwipeBackFragment {

    @BindView(R.id.listView)
    ListView mListView;
    protected SwipeRefreshLayout mSwipe;
    protected CommonAdapter<T> mCommonAdapter;
    protected MultiItemCommonAdapter<T> mMultiItemCommonAdapter;

    /**
     * Each adapter is built on this same list, so onSuccess changes it in place and then notifies
     * the adapter.
     */
    protected List<T> mDatas=new ArrayList<>();
    /**
     * Set to 1 by a refresh and raised by one before each load-more request; onSuccess reads it to
     * decide whether to clear the old rows.
     */
    protected int pageNum=1;//当前页码
    /**
     * A page with fewer rows than this marks the end of the data.
     */
    protected final int pageSize=10;//每页条数

    private View mFooterView;
    /**
     * Written by onScroll and compared with lastVisibieItem when scrolling stops.
     */
    protected int totalItemCount;
    protected int lastVisibieItem;//最后一条item序号
    /**
     * Cleared by onSuccess after a short page and set again by a refresh.
     */
    protected boolean isCanLoadMore=true;

    @Override
    protected void onFirstUserVisible() {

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
     * Chooses the adapter in initListView and, in onSuccess, which adapter is notified.
     */
    public abstract boolean isMultiItem();//true 为多样式
    /**
     * Read only when isMultiItem is false, as the row layout handed to CommonAdapter.
     */
    public abstract int getItemId();//多样式,不能调用，替换为下面的方法

    /**
     * 多样式item添加
     */
    protected abstract void addItemViewDelegates();

    /**
     * 单样式
     * @param viewHolder
     * @param item
     * @param position
     */
    protected abstract void convertView(CommonViewHolder viewHolder, T item,int position);

    public abstract boolean isAddHeader();
    protected abstract View getHeaderView();
    /**
     * Called for the first load, on each refresh and on each load-more; it is expected to hand its
     * rows to onSuccess.
     */
    protected abstract void getNetWorkData();

    protected void initSwipeLayoutView() {

        // The swipe layout is looked up in mRootView by id, not through the binder.
        mSwipe = ButterKnife.findById(mRootView, R.id.swipe);
        mSwipe.setColorSchemeResources(R.color.main_color);
        mSwipe.setProgressViewOffset(false, 0, DensityUtils.dip2px(_mActivity, 24));
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that onSuccess clears the old rows before adding
                // the new ones, and a full first page may load more again.
                pageNum=1;
                isCanLoadMore=true;
                getNetWorkData();
            }
        });
        // The first load shows the spinner at once; onSuccess turns it off.
        mSwipe.setRefreshing(true);

    }

    protected void initListView() {
        if (isAddHeader()) {
            // The header goes in before setAdapter, so the adapter is set on a list that already
            // has it.
            mListView.addHeaderView(getHeaderView());
        }
        if (isMultiItem()) {
            mMultiItemCommonAdapter=new MultiItemCommonAdapter<T>(getActivity(),mDatas);
            // Runs after the multi-style adapter exists and before it is set on the list, so
            // subclasses can register their item delegates on it.
            addItemViewDelegates();
            mListView.setAdapter(mMultiItemCommonAdapter);
        } else {
            mCommonAdapter=new CommonAdapter<T>(getActivity(), getItemId(),mDatas) {
                @Override
                protected void convert(CommonViewHolder viewHolder, T item, int position) {
                    convertView(viewHolder,item,position);
                }
            };
            mListView.setAdapter(mCommonAdapter);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // These are equal only when the last row, headers and footers included, is on
                // screen. For example, first 15 plus 5 visible gives 20 of 20. A page on its way
                // shows the footer, and no second one is asked for.
                if (totalItemCount == lastVisibieItem && scrollState == SCROLL_STATE_IDLE) {
                    // A footer already present means a page is loading, so no second request is
                    // made.
                    if (isCanLoadMore && mListView.getFooterViewsCount() == 0) {
                        mListView.addFooterView(mFooterView);
                        showLoadingMore();
                        // The page number goes up before the fetch, so getNetWorkData asks for the
                        // next page.
                        pageNum++;
                        getNetWorkData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the last visible position, so it equals totalItemCount only when the
                // bottom row is showing.
                lastVisibieItem = firstVisibleItem + visibleItemCount;
                ListViewFragment.this.totalItemCount = totalItemCount;
            }
        });
        // Inflated once and then added to and removed from the list as the loading state changes.
        mFooterView = View.inflate(getActivity(), R.layout.listview_footer, null);
        View pb = mFooterView.findViewById(R.id.listview_foot_progress);
        ((ProgressBar) pb).setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_loading));
        // The footer fills the width and is 50dp tall.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 50));
        mFooterView.setLayoutParams(lp);
    }
    protected void onSuccess(List<T> mList) {

        // Rows are dropped when there is no list view or no adapter to show them.
        if (mListView == null || mDatas == null) {
            return;
        }
        if (mMultiItemCommonAdapter == null && mCommonAdapter == null) {
            return;
        }


        // Page 1 comes from the first load or a refresh, so it replaces the old rows instead of
        // adding to them.
        if (pageNum == 1) {
            mDatas.clear();
        }
        if (mSwipe.isRefreshing()) {
            mSwipe.setRefreshing(false);
        }
        // Removes the loading footer that onScrollStateChanged added.
        if (mListView.getFooterViewsCount() >= 1) {
                    mListView.removeFooterView(mFooterView);
            }

        mDatas.addAll(mList);
        if (!isMultiItem()) {
            mCommonAdapter.notifyDataSetChanged();
        } else {
            mMultiItemCommonAdapter.notifyDataSetChanged();
        }
        // Example: page 3 returns 4 rows. Loading more is turned off, and the footer goes back in
        // with the "no more" text. A short page 1 adds no footer.
        if (mList.size() < pageSize) {
                isCanLoadMore = false;
                //如果第一页就小于10条则隐藏
                if (mListView.getFooterViewsCount() <= 0) {
                    if (pageNum != 1) {
                        mListView.addFooterView(mFooterView);
                        showNoMoreData();
                    }
                }

            }

    }
    /**
     * Hides the spinner and shows the "no more" text on the shared footer.
     */
    protected void showNoMoreData() {
        mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.GONE);
        TextView textView = (TextView) mFooterView.findViewById(R.id.listview_foot_more);
        textView.setText(getString(R.string.no_more));
    }

    /**
     * Shows the spinner and the loading text again, since showNoMoreData may have hidden it.
     */
    protected void showLoadingMore() {
        mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.VISIBLE);
        TextView textView = (TextView) mFooterView.findViewById(R.id.listview_foot_more);
        textView.setText(getString(R.string.loading));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }


    protected ListView getListView(){
        return mListView;
    }



    @BindView(R.id.target)
    View target;
    protected View mNoMoreView;
    /**
     * Inflated on the first call only; later calls return the same view.
     */
    protected View createNoMoreView() {
        if(mNoMoreView == null) {
            mNoMoreView = View.inflate(_mActivity, R.layout.layout_empty, null);
        }
        return mNoMoreView;
    }
}
