/*
 * Shows the details of one order. The list-row OrderListBean passed in the arguments decides which
 * bottom buttons appear. doPostDelayed then fetches the full OrderInfoBean from the API, and
 * doNext fills the type label, number, distance, times, remarks, amount, trip nodes and tag views.
 * The reject, agree and grab buttons forward an operation code with the order's id and type to the
 * injected IGrabOrderBizDelegate, and the phone icon dials the number from the loaded details. An
 * order-paid event re-runs the fetch, and destroying a fragment flagged isFromProcessOrder posts a
 * close event on RxBus.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.NodeBean;
import com.rennovia.bianzw.bean.OrderInfoBean;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.gaodemap.DrivingRouteOverlay;
import com.rennovia.bianzw.gaodemap.delegate.IGrabOrderBizDelegate;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.ActivityUtils;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.widget.FlowLayout;
import com.rennovia.bianzw.widget.NodeTripView;
import com.rennovia.bianzw.widget.TextViewWithTableSign;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends BaseSwipeBackFragment {
    /**
     * Trip nodes are rebuilt on each doNext. The adapter handed to mNodeListView reads this same
     * list, so it is cleared and refilled rather than replaced.
     */
    private List<NodeBean> nodes = new ArrayList<>();
    @BindView(R.id.tvOrderType)
    TextViewWithTableSign mTvOrderType;
    @BindView(R.id.tvOrderNum)
    TextView mTOrderNum;
    @BindView(R.id.tvDistance)
    TextView mTDistance;
    @BindView(R.id.tvTime)
    TextView mTTime;
    @BindView(R.id.nodeListView)
    NodeTripView mNodeListView;
    @BindView(R.id.imgPhone)
    ImageView mImgPhone;
    @BindView(R.id.flowLayout)
    FlowLayout mFlowLayout;
    @BindView(R.id.tvLeaveWord)
    TextView mTLeaveWord;
    @BindView(R.id.tvMoney)
    TextView mTMoney;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tvSubmit)
    TextView mTSubmit;
    @BindView(R.id.target)
    FrameLayout mTarget;
    @BindView(R.id.tvGrabOrder)
    TextView mTvGrabOrder;
    @BindView(R.id.tvRejects)
    TextView mTvRejects;
    @BindView(R.id.tvAgreeToReceive)
    TextView mTvAgreeToReceive;
    @BindView(R.id.llBtnDown)
    LinearLayout mllBtnDown;
    @BindView(R.id.tvYuYueTime)
    TextView tvYuYueTime;
    @BindView(R.id.imgLeaveWord)
    ImageView imgLeaveWord;
    @BindView(R.id.yuYue)
    View yuYue;

    /**
     * Summary read from the arguments, whose id and type drive the fetch and every button
     * operation.
     */
    private OrderListBean bean;
    /**
     * Full details from the last successful fetch; phone reads getUserTel from it.
     */
    public OrderInfoBean orderInfoBean;
    private IGrabOrderBizDelegate mGrabOrderBizDelegate;

    /** The grab list's delegate, which the bottom buttons send their operation through. */
    public void setGrabOrderBizDelegate(IGrabOrderBizDelegate mGrabOrderBizDelegate) {
        this.mGrabOrderBizDelegate = mGrabOrderBizDelegate;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Callers must put the OrderListBean under the key "BEAN", which initViewsAndEvents reads
     * back.
     */
    public static OrderDetailFragment newInstance(Bundle bundle) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return mTarget;
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing "BEAN" entry leaves bean null, and the null checks in showOrHideBottomBtn and
        // doPostDelayed then skip their work.
        bean = (OrderListBean) getArguments().getSerializable("BEAN");
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.order_detail));
        showOrHideBottomBtn();
        showLoading("");
    }

    /**
     * Picks one of three bottom states. With isContainButton false, only the status text mTSubmit
     * shows. With it true and order type 3, the two-button row mllBtnDown shows, and any other
     * type shows the single grab button. A null bean leaves the layout's own visibility unchanged.
     */
    private void showOrHideBottomBtn() {
        if (bean != null) {
            if (bean.isContainButton) {
                mTSubmit.setVisibility(View.GONE);
                if (bean.getOrderType() == 3) {
                    mllBtnDown.setVisibility(View.VISIBLE);
                    mTvGrabOrder.setVisibility(View.GONE);
                } else {
                    mllBtnDown.setVisibility(View.GONE);
                    mTvGrabOrder.setVisibility(View.VISIBLE);
                }
            } else {
                mTSubmit.setVisibility(View.VISIBLE);
                mllBtnDown.setVisibility(View.GONE);
                mTvGrabOrder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void doPostDelayed() {
        showLoading("");
        if (bean != null) {
            // The ids are sent as strings by concatenating with an empty string, so an order id of
            // 42 becomes "42", alongside the current driver's token.
            addSubscribe(Api.create().apiService.
                    getOrderInfoDetail(App.mCurrentDriverBean.getDriverId() + "", App.mCurrentDriverBean.getToken(), bean.getOrderId() + "")
                    .compose(RxHelper.<OrderInfoBean>handleResult())
                    .subscribe(new RxSubscriber<OrderInfoBean>(_mActivity, this, true, false, "") {
                        @Override
                        protected void _onNext(OrderInfoBean data) {
                            // Stored before rendering so phone has the number once the views are
                            // filled. An error only shows a tip and leaves earlier data in place.
                            orderInfoBean = data;
                            doNext(data);

                        }

                        @Override
                        protected void _onError(String message) {
                            tip(message);
                        }
                    }));
        }
    }

    private void doNext(OrderInfoBean data) {
        if (!StringUtils.isEmpty(data.getOrderTypeDesc())) {
            mTvOrderType.setText(data.getOrderTypeDesc());
            // Order type picks the label color. Types 1 and 2 have their own colors, type 2 also
            // reveals yuYue with the booking time, and any other value uses a third color.
            if (data.getOrderType() == 1) {
                mTvOrderType.setmColor(getResources().getColor(R.color.main_color));
            } else if (data.getOrderType() == 2) {
                // 预约单
                mTvOrderType.setmColor(getResources().getColor(R.color.color_mine_blue));
                yuYue.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(data.getBookingTime())) {
                    tvYuYueTime.setText(StringUtils.TimeChangeTime(data.getBookingTime()));
                }
            } else {
                mTvOrderType.setmColor(getResources().getColor(R.color.zhipai_color));
            }
        }
        if (!StringUtils.isEmpty(data.getOrderNo())) {
            mTOrderNum.setText("订单编号:"+data.getOrderNo());
        }
        // Distance is first computed from the order's lat/lon and the current position, then
        // divided by 1000. When the response also carries a distance string, the block below
        // overwrites this value.
        if (!StringUtils.isEmpty(data.getLat()) && !StringUtils.isEmpty(data.getLon())) {
            mTDistance.setText(DrivingRouteOverlay.calculateDistance(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLon())),
                    new LatLng(App.mPositionEntity.latitue, App.mPositionEntity.longitude)) / 1000 + "公里");
        }
        if(!TextUtils.isEmpty(data.getDistance())){
            mTDistance.setText(data.getDistance() + "公里");
        }
        if (!StringUtils.isEmpty(data.getCreateTime())) {
            mTTime.setText(StringUtils.TimeChangeTime(data.getCreateTime()));
        }
        if (!StringUtils.isEmpty(data.getRemarks())) {
            mTLeaveWord.setText(data.getRemarks());
        } else {
            mTLeaveWord.setText(R.string.no_message);
        }
        // actualAmt is divided by 100 in floating point, so 1250 displays as 12.5 and 1200 as
        // 12.0.
        mTMoney.setText((data.getActualAmt() * 1.00)/100.00 + "");
        mTSubmit.setText("订单"+data.getStatusDesc());
        nodes.clear();
        for (int i = 0; i < data.getOrderTrip().size(); i++) {
            OrderInfoBean.OrderTripBean bean = data.getOrderTrip().get(i);
            NodeBean node = new NodeBean(bean.getTitle(), bean.getAddress());
            nodes.add(node);
        }
        // A fresh adapter is set on each load, and getCount and getData read nodes at call time.
        mNodeListView.setNodeProgressAdapter(new NodeTripView.NodeProgressAdapter() {
            @Override
            public int getCount() {
                return nodes.size();
            }

            @Override
            public List getData() {
                return nodes;
            }
        });
        // extInfo is a comma-separated list: "a,b" yields two tip views in mFlowLayout, each with
        // a 5dp top margin converted to pixels. Existing children are removed first so a reload
        // does not append duplicates. An empty extInfo leaves previous tips as they are.
        if (!StringUtils.isEmpty(data.getExtInfo())) {
            String[] strs = data.getExtInfo().split(",");
            mFlowLayout.removeAllViews();
            for (int i = 0; i < strs.length; i++) {
                View view = View.inflate(_mActivity, R.layout.layout_tips, null);
                TextView textView = (TextView) view.findViewById(R.id.tvNoteRight);
                textView.setText(strs[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtils.dip2px(_mActivity, 5);
                view.setLayoutParams(params);
                mFlowLayout.addView(view);
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_info;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // A pay-success event refetches the whole order, while a cash-pay event only relabels the
        // status text, checking mTSubmit for null first.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_ORDER_PAY_SUCCESS) {
            doPostDelayed();
        } else if (eventCenter.getEventCode() == Constants.EVENT_CASH_PAY_SUCCESS) {
            if (mTSubmit != null) {
                mTSubmit.setText("订单已完成");
            }
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    @OnClick(R.id.imgPhone)
    public void phone(View view) {
        DialogUtils.showDialog(_mActivity, getResources().getString(R.string.hint), getString(R.string.confirm_call_phone), new DialogUtils.OnClickListener() {


            @Override
            public void onPositive() {
                // Uses orderInfoBean from the last fetch, and the dialog's negative choice does
                // nothing.
                ActivityUtils.startCallPhoneActivity(_mActivity, orderInfoBean.getUserTel());
            }

            @Override
            public void onNegative() {

            }
        });
    }

    @OnClick({R.id.tvRejects, R.id.tvAgreeToReceive, R.id.tvGrabOrder})
    public void onClick(View v) {
        // Reject sends operation "2", while agree and grab both send "1". In all three cases the
        // order id and type come from bean, not orderInfoBean.
        switch (v.getId()) {
            case R.id.tvRejects: {
                mGrabOrderBizDelegate.orderOperate("2", "" + bean.getOrderId(), bean.getOrderType());
                break;
            }
            case R.id.tvAgreeToReceive: {
                mGrabOrderBizDelegate.orderOperate("1", "" + bean.getOrderId(), bean.getOrderType());
                break;
            }
            case R.id.tvGrabOrder: {
                mGrabOrderBizDelegate.orderOperate("1", "" + bean.getOrderId(), bean.getOrderType());
                break;
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {

        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only for orders flagged isFromProcessOrder, destroying this fragment posts
        // ENENT_CODE_CLOSE_PROCESS_PAGER on RxBus for whichever subscriber listens for that code.
        if (bean != null && bean.isFromProcessOrder) {
            RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CLOSE_PROCESS_PAGER));
        }
    }
}
