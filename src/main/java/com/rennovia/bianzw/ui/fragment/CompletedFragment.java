/*
 * Shows the signed-in driver's completed orders in a paged list, built on BaseOrderListFragment's
 * adapters, footer and paging fields. onFirstUserVisible wires pull-to-refresh and loads page 1.
 * getNetWorkData reopens load-more and requests the current page filtered by ORDER_COMPLETED, and
 * onSuccess merges the result into mDatas. Refresh and payment-success events reset to page 1 and
 * reload. convertView fills each row, and its detail button opens OrderDetailFragment with the
 * order under "BEAN".
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.BaseOrderListFragment;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.widget.TextViewWithTableSign;

import java.util.List;

public class CompletedFragment extends BaseOrderListFragment {


    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.target)
    View target;

    public static CompletedFragment newInstance() {
        Bundle bundle = new Bundle();
        CompletedFragment completedFragment = new CompletedFragment();
        completedFragment.setArguments(bundle);
        return completedFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_under_way_;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Both events are handled the same way: the list restarts from page 1.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_UNDER_WAY_REFRESH) {
            pageNum = 1;
            getNetWorkData();
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_ORDER_PAY_SUCCESS) {
            pageNum = 1;
            getNetWorkData();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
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
        // Refresh is set up on first visibility, and not in initSwipeLayoutView, which is left
        // empty.
        mSwipe.setColorSchemeResources(R.color.main_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getNetWorkData();
            }
        });
        // The spinner is started here by hand because setting it in code does not call the refresh
        // listener.
        mSwipe.setRefreshing(true);
        getNetWorkData();
    }

    @Override
    protected void initSwipeLayoutView() {
    }

    @Override
    protected void getNetWorkData() {
        // Each request reopens load-more; onSuccess closes it again when a short page arrives.
        isCanLoadMore = true;
        getMyOrderList();
    }

    @Override
    protected void doPostDelayed() {

    }

    /**
     * The driver id, page number and page size are all sent as strings.
     */
    private void getMyOrderList() {
        // App.mCurrentDriverBean must already be set.
        addSubscribe(Api.create().apiService.getMyOrderInfo(App.mCurrentDriverBean.getDriverId() + "", pageNum + "", pageSize + "", App.mCurrentDriverBean.getToken(), Constants.ORDER_COMPLETED)
                .compose(RxHelper.<List<OrderListBean>>
                        handleResult())
                .subscribe(new RxSubscriber<List<OrderListBean>>(getActivity(), this, true, false, "") {
                    @Override
                    protected void _onNext(List<OrderListBean> orderListBean) {
                        // The empty state is checked after merging, so an empty later page does
                        // not hide orders loaded from earlier pages.
                        onSuccess(orderListBean);
                        if (mDatas.isEmpty()) {
                            showEmpty("");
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
        return R.layout.item_list_order;
    }

    @Override
    protected void convertView(CommonViewHolder viewHolder, Object item, final int position) {

        final OrderListBean bean = (OrderListBean) item;
        // The order type chooses the label colour: 1 uses the main colour, 2 uses blue, and any
        // other value uses the third colour.
        if (!StringUtils.isEmpty(bean.getOrderTypeDesc())) {
            viewHolder.setText(R.id.tvOrderType, bean.getOrderTypeDesc());
            TextViewWithTableSign tv = viewHolder.getView(R.id.tvOrderType);
            if (bean.getOrderType() == 1) {
                tv.setmColor(getResources().getColor(R.color.main_color));
            } else if (bean.getOrderType() == 2) {
                tv.setmColor(getResources().getColor(R.color.color_mine_blue));
            } else {
                tv.setmColor(getResources().getColor(R.color.zhipai_color));
            }
        }
        // Empty values are written as empty text instead of being skipped, so a reused row view
        // does not keep another order's value.
        if (!StringUtils.isEmpty(bean.getCreateTime())) {
            viewHolder.setText(R.id.tvTime, StringUtils.TimeChangeTime(bean.getCreateTime()));
        } else {
            viewHolder.setText(R.id.tvTime, "");
        }
        if (!StringUtils.isEmpty(bean.getStatusDesc())) {
            viewHolder.setText(R.id.tvOrderStatus, bean.getStatusDesc());
        } else {
            viewHolder.setText(R.id.tvOrderStatus, "");
        }
        if (!StringUtils.isEmpty(bean.getStartTitle())) {
            viewHolder.setText(R.id.tvStartAddress, bean.getStartTitle());
        } else {
            viewHolder.setText(R.id.tvStartAddress, "");
        }
        if (!StringUtils.isEmpty(bean.getEndTitle())) {
            viewHolder.setText(R.id.tvEndAddress, bean.getEndTitle());
        } else {
            viewHolder.setText(R.id.tvEndAddress, "");
        }
        // The amount is divided by 100.0 before display, so 1250 becomes "12.5".
        viewHolder.setText(R.id.tvMoney, (bean.getAmount() / 100.0) + "");
        viewHolder.setOnClickListener(R.id.tvLookOrder, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BEAN", bean);
                startFragment(OrderDetailFragment.newInstance(bundle));
            }
        });
        // The cancel button is hidden on every completed order.
        viewHolder.setVisible(R.id.tvCancelOrder, false);
    }

    private void showDialog() {
        DialogUtils.showDialog(_mActivity, getResources().getString(R.string.hint), "取消订单需要接受惩罚!", new DialogUtils.OnClickListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

    @Override
    protected void addItemViewDelegates() {

    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
    }

    @Override
    protected void onSuccess(List mList) {
        // Returns early once views have been released or before either adapter exists.
        if (mListView == null || mDatas == null || (mMultiItemCommonAdapter == null && mCommonAdapter == null))
            return;
        // Page 1 replaces the list; later pages append to it.
        if (pageNum == 1) {
            mDatas.clear();
        }
        // The spinner stops after 500 ms. mSwipe is checked again inside the Runnable because the
        // views may be released during the delay.
        if (mSwipe != null && mSwipe.isRefreshing())
            mSwipe.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (mSwipe != null)
                        mSwipe.setRefreshing(false);
                }
            }, 500);
        // The footer is removed before each merge and added back only when the last page is
        // reached.
        if (mListView.getFooterViewsCount() >= 1) {
            mListView.removeFooterView(mFooterView);
        }
        mDatas.addAll(mList);
        if (!isMultiItem()) {
            mCommonAdapter.notifyDataSetChanged();
        } else {
            mMultiItemCommonAdapter.notifyDataSetChanged();
        }
        // Fewer than pageSize items marks the last page. If the last page is full, one more
        // request returns empty to find that out.
        if (mList.size() < pageSize) {
            isCanLoadMore = false;
            // The no-more footer appears only after page 1, so a short first page ends with no
            // footer.
            if (mListView.getFooterViewsCount() <= 0 && pageNum != 1) {
                mListView.addFooterView(mFooterView);
                showNoMoreData();
            }
        }
    }

    @Override
    protected void showLoadingMore() {
        // Switches the footer to its loading look: the progress indicator is shown and the text
        // reads as loading.
        mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.VISIBLE);
        TextView loadMoreTv = (TextView) mFooterView.findViewById(R.id.listview_foot_more);
        loadMoreTv.setText(getString(R.string.loading));
    }
}
