/*
 * Shows a paged list of the current driver's spending entries, with the total spent above it and a
 * year/month picker that narrows the query. The first time the page becomes visible, it sets up
 * pull-to-refresh, shows the current year and month, and loads page one. Each load goes from
 * getNetWorkData to getInExpenseInfo, whose reply reaches onSuccess; onSuccess merges rows into
 * mDatas and refreshes the adapter, and convertView fills each row. Confirming a date in the
 * dialog stores queryDate and reloads, and every later request sends that value.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.ListViewFragment;
import com.rennovia.bianzw.bean.InComeBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;

public class ExpenseFragment extends ListViewFragment {
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.tvIntegral)
    TextView mTvExpense;
    @BindView(R.id.tvYear)
    TextView mTvYear;
    @BindView(R.id.tvMonth)
    TextView mTvMonth;
    /**
     * Null until a date is confirmed in the dialog, so requests made before then pass null for it.
     */
    private String queryDate;

    @BindView(R.id.target)
    View target;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_expense;
    }

    public static ExpenseFragment newInstance() {

        Bundle args = new Bundle();

        ExpenseFragment fragment = new ExpenseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onFirstUserVisible() {
        setSwipeBackEnable(false);

        mSwipe.setColorSchemeResources(R.color.main_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page one, so onSuccess clears the old rows before adding the
                // new ones.
                pageNum = 1;
                getNetWorkData();
            }
        });

        mSwipe.setRefreshing(true);
        // Calendar.MONTH counts from 0, and the +1 is int addition done before the string join:
        // January gives 0 + 1 = 1 and the label "1月".
        mTvMonth.setText(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月");
        mTvYear.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");
        getNetWorkData();
    }

    @Override
    protected void getNetWorkData() {
        // Loading more is switched off before every request, and this class's onSuccess never sets
        // it back to true.
        isCanLoadMore = false;
        getInExpenseInfo();
    }

    @Override
    protected void doPostDelayed() {

    }

    @Override
    protected void initSwipeLayoutView() {

    }

    private void getInExpenseInfo() {
        Log.e("Jun", "=========================>" + ExpenseFragment.class.getSimpleName());
        // Driver id, page number and page size go out as strings, together with the token and
        // queryDate.
        addSubscribe(Api.create().apiService.getMyInOutCome(App.mCurrentDriverBean.getDriverId() + "", pageNum + "", pageSize + "", App.mCurrentDriverBean.getToken(), queryDate, "2")
                .compose(RxHelper.<InComeBean>handleResult())
                .subscribe(new RxSubscriber<InComeBean>(getActivity(), this, false, false, "") {
                    @Override
                    protected void _onNext(InComeBean inComeBean) {
                        ((TextView) createNoMoreView().findViewById(R.id.tvNoMore)).setText(R.string.you_detail_not_spending);
                        // The no-more footer comes off before the rows change and goes back only
                        // when the list ends up empty, so it serves as the empty message carrying
                        // the no-spending text set just above.
                        mListView.removeFooterView(createNoMoreView());
                        onSuccess(inComeBean.getCommentList());
                        // The total is divided by 100 as a double: 1250 shows as "12.5" and 300 as
                        // "3.0".
                        mTvExpense.setText(inComeBean.getTotal() * 1.0 / 100 + "");
                        if (mDatas.isEmpty()) {
                            mListView.addFooterView(createNoMoreView());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                        // mSwipe is null once the page has let go of its views.
                        if (mSwipe != null)
                            mSwipe.setRefreshing(false);
                    }
                }));
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_expense;
    }

    @Override
    public boolean isAddHeader() {
        return false;
    }

    @Override
    public boolean isMultiItem() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void onSuccess(List mList) {
        // Nothing happens once the list view is gone or before any adapter exists, so a reply that
        // arrives after the views are released is dropped.
        if (mListView != null) {
            if (mDatas != null && (mMultiItemCommonAdapter != null || mCommonAdapter != null)) {
                if (pageNum == 1) {
                    mDatas.clear();
                }
                if (mSwipe != null && mSwipe.isRefreshing()) {
                    // The spinner stops half a second later; the null check repeats because the
                    // views may be released during the wait.
                    mSwipe.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipe != null) {
                                mSwipe.setRefreshing(false);
                            }
                        }
                    }, 500);
                }
                mDatas.addAll(mList);
                if (!isMultiItem()) {
                    mCommonAdapter.notifyDataSetChanged();
                } else {
                    mMultiItemCommonAdapter.notifyDataSetChanged();
                }
                // A short page marks the end. If pageSize were 10 and 7 rows arrived, loading more
                // stops and a no-more toast shows; an empty page does the same.
                if (mList.size() < pageSize) {
                    isCanLoadMore = false;
                    ToastUtils.toast(getActivity(), getString(R.string.no_more));
                }
            }
        }
    }

    @Override
    protected void convertView(CommonViewHolder holder, Object item, int position) {
        InComeBean.CommentListBean bean = (InComeBean.CommentListBean) item;
        SuperTextView superTextView = holder.getView(R.id.SuperTextView);
        // The amount is divided by 100 and given a leading minus, so 350 becomes "-3.5".
        superTextView.setRightString("-" + bean.getAmount() * 1.0 / 100 + "");
        // Only the first full-width colon following the order-number label is swapped for an ASCII
        // colon; other notes show as they are.
        if (bean.getNote().contains("订单编号：")) {
            superTextView.setLeftTopString(bean.getNote().replaceFirst("订单编号：", "订单编号:"));
        } else {
            superTextView.setLeftTopString(bean.getNote());
        }
        if (!StringUtils.isEmpty(bean.getCreateTime())) {
            superTextView.setLeftBottomString(StringUtils.TimeChangeTime(bean.getCreateTime()));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.tvYear, R.id.tvMonth})
    public void onClick(View view) {
        // Both labels open the same dialog, and any other id is ignored.
        switch (view.getId()) {
            case R.id.tvYear:
            case R.id.tvMonth:
                showDateDialog();
                break;
        }
    }


    private void showDateDialog() {
        DialogUtils.showDateDialog(_mActivity, new DialogUtils.DateOnClickListener() {
            @Override
            public void onPositive(String year, String month) {
                // The month arrives as text and goes through Integer.parseInt, so a non-numeric
                // value throws NumberFormatException here before anything changes.
                queryDate = year + "-" + StringUtils.numberTo2(Integer.parseInt(month));
                mTvMonth.setText(StringUtils.numberTo2(Integer.parseInt(month)) + "月");
                mTvYear.setText(year + "年");
                // Repeats the refresh colour and listener setup from onFirstUserVisible, then
                // shows the spinner and loads with the new queryDate.
                mSwipe.setColorSchemeResources(R.color.main_color);
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNum = 1;
                        getNetWorkData();
                    }
                });
                mSwipe.setRefreshing(true);
                getNetWorkData();
            }

            @Override
            public void onNegative() {
            }
        });
    }
}
