/*
 * Shows the driver's balance history as a paged list. getNetWorkData requests one page of
 * BalanceInfoBean records for the logged-in driver in App.mCurrentDriverBean and hands the result
 * to the list base class through onSuccess. convertView then fills each row of
 * item_list_balance_details, which has two SuperTextViews. The upper one shows the operation
 * description and time, and the lower one the note and a signed amount. The target field is filled
 * by the matching ViewBinder.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.ListViewFragment;
import com.rennovia.bianzw.bean.BalanceInfoBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.StringUtils;

import java.util.List;

/**
 * Fragment余额明细类
 */

public class BalanceDetailFragment<T> extends ListViewFragment {

    public static BalanceDetailFragment newInstance() {
        Bundle args = new Bundle();
        BalanceDetailFragment fragment = new BalanceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_list;
    }

    @Override
    protected void getNetWorkData() {
        // Load-more is re-enabled on every request so the base list can page again. pageNum and
        // pageSize are sent as strings.
        isCanLoadMore = true;
        if (getListView() != null) {
            getListView().setBackgroundColor(getResources().getColor(R.color.white));
        }
        addSubscribe(Api.create().apiService.getMyBalanceInfo(App.mCurrentDriverBean.getDriverId() + "", pageNum + "",
                pageSize + "", App.mCurrentDriverBean.getToken())
                .compose(RxHelper.<List<BalanceInfoBean>>handleResult())
                .subscribe(new RxSubscriber<List<BalanceInfoBean>>(getActivity(), this, true, false, "") {
                    @Override
                    protected void _onNext(List<BalanceInfoBean> balanceInfoBeen) {
                        onSuccess(balanceInfoBeen);
                        // Checked after onSuccess has applied the page, so the empty view appears
                        // only when mDatas holds no rows at all.
                        if (mDatas.isEmpty()) {
                            showEmpty("");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Stops the pull-to-refresh spinner before showing the error message.
                        mSwipe.setRefreshing(false);
                        tip(message);
                    }
                })
        );
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_balance_details;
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
    protected void convertView(CommonViewHolder viewHolder, Object item, int position) {
        BalanceInfoBean bean = (BalanceInfoBean) item;
        SuperTextView superTextViewUp = viewHolder.getView(R.id.superTextViewUp);
        SuperTextView superTextViewDown = viewHolder.getView(R.id.superTextViewDown);

        superTextViewUp.setLeftString(bean.getOperDesc() + "");
        superTextViewUp.setRightString(StringUtils.TimeChangeTime(bean.getCreateTime()) + "");

        // getNote() must be non-null here. Only the first full-width colon after the order-number
        // label is swapped for an ASCII colon, and other notes are shown unchanged.
        if (bean.getNote().contains("订单编号：")) {
            superTextViewDown.setLeftString(bean.getNote().replaceFirst("订单编号：", "订单编号:"));
        } else {
            superTextViewDown.setLeftString(bean.getNote());
        }
        // *1.00 turns the amount into a double before dividing by 100. Type 1 with 12345 shows
        // "+123.45", and any other type with 150 shows "-1.5", with no trailing zero padding.
        superTextViewDown.setRightString(bean.getType() == 1 ? "+" + bean.getAmount() * 1.00 / 100 : "-" + bean
                .getAmount() * 1.00 / 100);
        // Type 1 rows get the blue colour and all others get main_color, matching the sign chosen
        // above.
        if (bean.getType() == 1) {
            superTextViewDown.setRightTVColor(getResources().getColor(R.color.color_mine_blue));
        }else {
            superTextViewDown.setRightTVColor(getResources().getColor(R.color.main_color));

        }
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void initViewsAndEvents() {
        // super runs first so the base list setup is done before the title bar is set.
        super.initViewsAndEvents();
        initTitleWithBackAndMiddle(R.drawable.left_arrow,
                getString(R.string.balance_detail));
    }

    @BindView(R.id.target)
    View target;

}
