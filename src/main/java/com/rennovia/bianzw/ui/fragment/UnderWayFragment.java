/*
 * Shows the driver's ongoing orders in a pull-to-refresh list and lets the driver open or cancel
 * each one. Loading runs getNetWorkData, then getMyOrderList, then onSuccess, which fills the base
 * class's mDatas from the pageNum and pageSize it shares with the base. Pull-to-refresh and three
 * RxBus event codes start a reload. Cancelling runs from the row button through a confirm dialog
 * to cancelOrder, which slides the row out, removes the order and posts a cancel event.
 */
package com.rennovia.bianzw.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.BaseOrderListFragment;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.widget.TextViewWithTableSign;

import java.util.List;

public class UnderWayFragment extends BaseOrderListFragment {

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;

    @BindView(R.id.target)
    View target;

    /**
     * 获取一个实例
     */
    public static UnderWayFragment newInstance() {
        Bundle args = new Bundle();
        UnderWayFragment fragment = new UnderWayFragment();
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
    protected void initSwipeLayoutView() {

    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_order;
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        initListView();
    }

    /**
     * Fills one row: each text is set only when its value is non-empty, the type label is coloured
     * by order type, and both buttons capture this row's bean and position.
     */
    @Override
    protected void convertView(final CommonViewHolder viewHolder, Object item, final int position) {
        final OrderListBean bean = (OrderListBean) item;
        if (!StringUtils.isEmpty(bean.getOrderTypeDesc())) {
            viewHolder.setText(R.id.tvOrderType, bean.getOrderTypeDesc());
            TextViewWithTableSign view = viewHolder.getView(R.id.tvOrderType);
            // Type 1 gets the main colour, type 2 the blue one, and any other value the third
            // colour.
            if (bean.getOrderType() == 1) {
                view.setmColor(getResources().getColor(R.color.main_color));
            } else if (bean.getOrderType() == 2) {
                view.setmColor(getResources().getColor(R.color.color_mine_blue));
            } else {
                view.setmColor(getResources().getColor(R.color.zhipai_color));
            }
        }
        if (!StringUtils.isEmpty(bean.getCreateTime())) {
            viewHolder.setText(R.id.tvTime, StringUtils.TimeChangeTime(bean.getCreateTime()));
        }
        if (!StringUtils.isEmpty(bean.getStatusDesc())) {
            viewHolder.setText(R.id.tvOrderStatus, bean.getStatusDesc());
        }
        if (!StringUtils.isEmpty(bean.getStartTitle())) {
            viewHolder.setText(R.id.tvStartAddress, bean.getStartTitle());
        }
        if (!StringUtils.isEmpty(bean.getEndTitle())) {
            viewHolder.setText(R.id.tvEndAddress, bean.getEndTitle());
        }
        // The amount is held in hundredths and shown as a double, e.g. 1250 becomes "12.5" and 100
        // becomes "1.0"; the 1.0 factor keeps the division from being an integer one.
        viewHolder.setText(R.id.tvMoney, "" + bean.getAmount() * 1.0 / 100.0);
        viewHolder.setOnClickListener(R.id.tvLookOrder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole bean goes to the detail page under the key "BEAN".
                bundle.putSerializable("BEAN", bean);
                startFragment(OrderDetailFragment.newInstance(bundle));
            }
        });
        viewHolder.setOnClickListener(R.id.tvCancelOrder, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row's convert view is passed rather than the clicked button, so the whole
                // row is what slides away later.
                showDialog(viewHolder.getConvertView(), position, bean);
            }
        });
    }

    /**
     * Only the positive button goes on to cancelOrder; the negative one leaves the order as it is.
     */
    private void showDialog(final View v, final int pos, final OrderListBean bean) {
        DialogUtils.showDialog(_mActivity, getResources().getString(R.string.hint), "取消订单需要接受惩罚!", new DialogUtils.OnClickListener() {
            @Override
            public void onPositive() {
                cancelOrder(v, pos, bean);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    private void cancelOrder(final View v, final int pos, final OrderListBean bean) {

        // Driver id, token and order id are all sent as strings taken from the current driver held
        // in App.
        addSubscribe(Api.create().apiService.cancelOrder("" + App.mCurrentDriverBean.getDriverId(),
                App.mCurrentDriverBean.getToken(), "" + bean.getOrderId()).compose(RxHelper.handleResult()).subscribe(new RxSubscriber<Object>(_mActivity, true) {
            @Override
            protected void _onNext(Object o) {
                // On success the row slides left by its own width over 300 ms, speeding up, and
                // the data changes wait until the slide ends.
                v.animate().x(-v.getWidth())
                        .setInterpolator(new AccelerateInterpolator())
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The ListView reuses row views, so the offset is reset before the
                                // next bind or the reused row would stay off screen.
                                v.setX(0);
                                // The order itself is removed: a reload meanwhile may have moved
                                // it from the position the row was bound at, or dropped it.
                                mDatas.remove(bean);
                                mCommonAdapter.notifyDataSetChanged();
                                if (mDatas.isEmpty()) {
                                    showEmpty("");
                                }
                                // This fragment's own handler reacts to
                                // ENENT_CODE_ORDER_CANCELED_ED, not to this code, so the post does
                                // not reload this list.
                                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_ORDER_CANCELED));
                            }
                        })
                        .start();
            }

            @Override
            protected void _onError(String message) {
                // On failure only the message is shown; the row and the data stay untouched.
                tip(message);
            }
        }));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_under_way_;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Any of these three codes reloads the list at the current pageNum, which is not reset
        // here.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_UNDER_WAY_REFRESH || eventCenter.getEventCode() == Constants.ENENT_CODE_ORDER_CANCELED_ED
                || eventCenter.getEventCode() == Constants.ENENT_CODE_START_PROCESS_ORDER) {
            getNetWorkData();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // The bound mSwipe is replaced by a lookup of id mSwipe in the whole activity's view tree.
        mSwipe = ButterKnife.findById(getActivity(), R.id.mSwipe);
        mSwipe.setColorSchemeResources(R.color.main_color);
        // The spinner's offset runs from 0 to 24 dp, converted to pixels for this screen.
        mSwipe.setProgressViewOffset(false, 0, DensityUtils.dip2px(_mActivity, 24));
        //下拉刷新
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 so onSuccess clears the old rows before adding the new
                // ones.
                pageNum = 1;
                getNetWorkData();
            }
        });
        mSwipe.setRefreshing(true);
        Log.e("Jun", "==============mSwipe.setRefreshing(true);");
    }

    @Override
    protected void getNetWorkData() {
        // Load-more is switched off before every fetch.
        isCanLoadMore = false;
        getMyOrderList();
    }

    private void getMyOrderList() {
        // Asks for one page of the driver's orders with status ORDER_ONGOING.
        addSubscribe(Api.create().apiService.getMyOrderInfo("" + App.mCurrentDriverBean.getDriverId(),
                "" + pageNum, "" + pageSize,
                App.mCurrentDriverBean.getToken(), Constants.ORDER_ONGOING).compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<List<OrderListBean>>(getActivity(), this, true, false, "") {
                    @Override
                    protected void _onNext(List<OrderListBean> list) {
                        // onSuccess may return early without touching mDatas, so the empty check
                        // below then judges the rows already shown.
                        onSuccess(list);
                        if (mDatas.isEmpty()) {
                            showEmpty("");
                        } else {
                            toggleShowEmpty(false, "", null);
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
    protected void onSuccess(List mList) {
        // Returns when the list, the data or both adapters are gone, e.g. after the page has let
        // go of its views.
        if (mListView == null || mDatas == null || (mMultiItemCommonAdapter == null && mCommonAdapter == null)) {
            return;
        }
        // Page 1 replaces the rows, and later pages append: with 10 rows shown, page 2 bringing 5
        // gives 15.
        if (pageNum == 1) {
            mDatas.clear();
        }
        if (mSwipe != null && mSwipe.isRefreshing()) {
            // The spinner stays 500 ms longer, and mSwipe is checked again because the views may
            // be released before the delay ends.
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
        // Only the adapter matching isMultiItem is told; here that is always mCommonAdapter.
        if (!isMultiItem()) {
            mCommonAdapter.notifyDataSetChanged();
        } else {
            mMultiItemCommonAdapter.notifyDataSetChanged();
        }
        // A page shorter than the requested pageSize is treated as the last one.
        if (mList.size() < pageSize) {
            isCanLoadMore = false;
        }
    }
}
