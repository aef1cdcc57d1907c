/*
 * Shows the driver's points balance above a paged list of points records. initViewsAndEvents reads
 * a BalanceBean from the arguments under "BEAN" and writes its point value into the header text.
 * getNetWorkData loads pages from getMyPoint and passes each page's list to the base class's
 * onSuccess, which fills mDatas. convertView then draws each record with a sign and colour taken
 * from its type.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.ListViewFragment;
import com.rennovia.bianzw.bean.BalanceBean;
import com.rennovia.bianzw.bean.IntegralBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.StringUtils;

public class IntegralFragment<T> extends ListViewFragment {
    @BindView(R.id.tvIntegral)
    TextView mTvIntegral;
    @BindView(R.id.target)
    LinearLayout target;
    private BalanceBean bean;

    /**
     * args must hold a serializable BalanceBean under "BEAN", because initViewsAndEvents reads
     * that key without any check.
     */
    public static IntegralFragment newInstance(Bundle args) {
        IntegralFragment fragment = new IntegralFragment<>();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_intergal;
    }

    @Override
    protected void getNetWorkData() {
        // Loading more is turned off while this request is in flight.
        isCanLoadMore = false;
        addSubscribe(Api.create().apiService.getMyPoint("" + App.mCurrentDriverBean.getDriverId(), "" + pageNum, "" + pageSize, App.mCurrentDriverBean.getToken())
                .compose(RxHelper.<IntegralBean>handleResult())
                .subscribe(new RxSubscriber<IntegralBean>(getActivity()) {
                    @Override
                    protected void _onNext(IntegralBean integralBean) {
                // The no-more footer is removed before the page is applied and added back only if
                // the list is still empty afterwards.
                getListView().removeFooterView(createNoMoreView());
                onSuccess(integralBean.getCostList());
                if (mDatas.isEmpty()) {
                    getListView().addFooterView(createNoMoreView());
                }
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
        // Stops the pull-to-refresh spinner once the error has been shown.
        mSwipe.setRefreshing(false);
                    }
                }));
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_intergal;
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
        IntegralBean.CostListBean bean = (IntegralBean.CostListBean) item;
        SuperTextView superTextView = viewHolder.getView(R.id.SuperTextView);
        // A record of type 1 shows "+" in blue. Every other type shows "-" in the main colour.
        if (bean.getType() ==1){
            superTextView.setRightString("+"+bean.getCost());
            superTextView.setRightTVColor(getResources().getColor(R.color.color_mine_blue));
        }else {
            superTextView.setRightString("-"+bean.getCost());
            superTextView.setRightTVColor(getResources().getColor(R.color.main_color));
        }

        // Joining with "" means a null note is shown as the text "null".
        superTextView.setLeftBottomString("" + StringUtils.TimeChangeTime(bean.getCreateTime()));
        superTextView.setLeftTopString("" + bean.getNote());
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.my_integral));
        bean = (BalanceBean) getArguments().getSerializable("BEAN");
        // Joining with "" passes a string, so setText never reads the point value as a resource
        // id.
        mTvIntegral.setText("" + bean.getPoint());
    }

}
