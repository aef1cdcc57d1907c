/*
 * Shows the current driver's income as a paged list with a total, filtered by a year and month
 * chosen in a dialog. onFirstUserVisible sets up pull-to-refresh, writes the current year and
 * month into the labels, and starts the first load. getNetWorkData calls getIncomeInfo, which
 * sends pageNum, pageSize and queryDate. Each result goes through onSuccess into mDatas and the
 * adapter, and convertView draws each row. pageNum, pageSize, mDatas and isCanLoadMore belong to
 * the ListViewFragment base, which this class reads and writes. showDateDialog sets queryDate and
 * reloads.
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

public class IncomeFragment extends ListViewFragment {
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.tvIntegral)
    TextView mTvInCome;
    @BindView(R.id.tvYear)
    TextView mTvYear;
    @BindView(R.id.tvMonth)
    TextView mTvMonth;
    @BindView(R.id.target)
    View target;
    /**
     * Stays empty until a month is picked, so the first loads are sent with an empty date. After a
     * pick it holds the year, a dash, and the month as formatted by StringUtils.numberTo2.
     */
    private String queryDate = "";

    public static IncomeFragment newInstance() {
        Bundle args = new Bundle();
        IncomeFragment fragment = new IncomeFragment();
        fragment.setArguments(args);
        return fragment;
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
    protected void onFirstUserVisible() {
        setSwipeBackEnable(false);

        mSwipe.setColorSchemeResources(R.color.main_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess clear mDatas, so a refresh replaces the
                // list instead of appending to it.
                pageNum = 1;
                getNetWorkData();
            }
        });
        // Calendar.MONTH starts at 0, and the integer addition happens before the string is
        // joined. For January, 0 + 1 gives 1, which produces "1月".
        mTvMonth.setText(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月");
        mTvYear.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");
        // The spinner is shown before the first request, and onSuccess hides it 500 ms after data
        // arrives.
        mSwipe.setRefreshing(true);
        getNetWorkData();
    }

    @Override
    protected void getNetWorkData() {
        // Loading more is turned off while this request is in flight.
        isCanLoadMore = false;
        getIncomeInfo();
    }

    @Override
    protected void initSwipeLayoutView() {

    }

    @Override
    protected void doPostDelayed() {

    }

    private void getIncomeInfo() {
        Log.e("Kai", "=========================>" + IncomeFragment.class.getSimpleName());
        // The driver id, page number and page size are sent as strings, together with the token
        // and queryDate.
        addSubscribe(Api.create().apiService.getMyInOutCome(
                "" + App.mCurrentDriverBean.getDriverId(),
                "" + pageNum
                , "" + pageSize
                , App.mCurrentDriverBean.getToken()
                , queryDate
                , "1")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<InComeBean>(getActivity(), this, false, false, "") {
                    @Override
                    protected void _onNext(InComeBean bean) {

                                // The footer text is set before the page is applied. The footer is
                                // removed and then added back only if mDatas is still empty after
                                // onSuccess.
                                TextView tvNoMore = (TextView) createNoMoreView().findViewById(R.id.tvNoMore);
                        tvNoMore.setText("您暂时还没有收入明细");
                        mListView.removeFooterView(createNoMoreView());
                        onSuccess(bean.getCommentList());
                        // The total arrives in hundredths and is shown as a decimal. For example,
                        // 12345 becomes "123.45".
                        mTvInCome.setText(bean.getTotal() * 1.0 / 100 + "");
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
    protected int getContentViewLayoutID() {
        return R.layout.fragment_income;
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_income;
    }

    @Override
    protected void convertView(CommonViewHolder viewHolder, Object item, int position) {
        InComeBean.CommentListBean bean = (InComeBean.CommentListBean) item;
        SuperTextView superTextView = viewHolder.getView(R.id.SuperTextView);
        // The amount is in hundredths and always prefixed with "+". For example, 250 shows as
        // "+2.5".
        superTextView.setRightString("+" + bean.getAmount() * 1.0 / 100);
        if (!StringUtils.isEmpty(bean.getNote())) {

            // Only the first full-width colon after that label is swapped for an ASCII colon. Any
            // other note is shown unchanged.
            if (bean.getNote().contains("订单编号：")) {
                superTextView.setLeftTopString(bean.getNote().replaceFirst("订单编号：","订单编号:"));
            } else {
                superTextView.setLeftTopString(bean.getNote());
            }

        }

        // The bottom line is written only when a create time is present.
        if (!StringUtils.isEmpty(bean.getCreateTime())) {
            superTextView.setLeftBottomString(StringUtils.TimeChangeTime(bean.getCreateTime()));
        }
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void onSuccess(List mList) {
        // Nothing is applied if the list, the data, or both adapters are missing. This is the case
        // once the views have been released.
        if (null == mListView || null == mDatas || (null == mMultiItemCommonAdapter && null == mCommonAdapter)) {
            return;
        }
        if (pageNum == 1) {
            mDatas.clear();
        }
        if (null != mSwipe && mSwipe.isRefreshing()) {
            // The spinner is hidden after 500 ms. mSwipe is checked again inside the callback,
            // because the views may have been released during the delay.
            mSwipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mSwipe) {
                        mSwipe.setRefreshing(false);
                    }
                }
            }, 500);
        }
        mDatas.addAll(mList);
        // isMultiItem returns false here, so mCommonAdapter is always the adapter notified.
        if (!isMultiItem()) {
            mCommonAdapter.notifyDataSetChanged();
        } else {
            mMultiItemCommonAdapter.notifyDataSetChanged();
        }
        // A short page, including an empty first page, ends paging and shows the toast.
        if (mList.size() < pageSize) {
            isCanLoadMore = false;
            ToastUtils.toast(getActivity(), getString(R.string.no_more));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.tvYear, R.id.tvMonth})
    public void onClick(View view) {
        // tvYear falls through to tvMonth, so either label opens the same date dialog.
        switch (view.getId()) {
            case R.id.tvYear:

            case R.id.tvMonth:
                showDateDialog();
                break;
            default:
                break;
        }
    }

    private void showDateDialog() {
        DialogUtils.showDateDialog(_mActivity, new DialogUtils.DateOnClickListener() {
            @Override
            public void onPositive(String year, String month) {
                // Integer.parseInt throws if the dialog returns a month that is not numeric. The
                // same formatted month is used for both queryDate and the label.
                queryDate = year + "-" + StringUtils.numberTo2(Integer.parseInt(month));
                mTvMonth.setText(StringUtils.numberTo2(Integer.parseInt(month)) + "月");
                mTvYear.setText(year + "年");
                mSwipe.setColorSchemeResources(R.color.main_color);
                // The refresh listener set here is the same one set in onFirstUserVisible. A pull
                // after a date change still resets to page 1.
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNum = 1;
                        getNetWorkData();
                    }
                });
                mSwipe.setRefreshing(true);
                // The reload uses the new queryDate with whatever pageNum the base currently
                // holds.
                getNetWorkData();

            }

            @Override
            public void onNegative() {

            }
        });
    }
}
