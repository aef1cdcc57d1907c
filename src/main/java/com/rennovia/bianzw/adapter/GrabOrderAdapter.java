/*
 * Binds grab-order rows and routes their taps. convert fills one row from a GrabOrderListBean and
 * attaches the click handlers, while clear, addAll and remove edit the shared mDatas. Tapping the
 * row posts an order-detail event on RxBus, and the phone icon dials the consignor after a confirm
 * dialog. The grab, agree and reject buttons pass an action code to the delegate's orderOperate.
 * Until setGrabOrderBizDelegate is called, those three buttons do nothing.
 */
package com.rennovia.bianzw.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.quick.QuickAdapter;
import com.rennovia.bianzw.adapter.quick.QuickViewHolder;
import com.rennovia.bianzw.bean.GrabOrderListBean;
import com.rennovia.bianzw.bean.NodeBean;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.gaodemap.delegate.IGrabOrderBizDelegate;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.utils.ActivityUtils;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.widget.FlowLayout;
import com.rennovia.bianzw.widget.NodeTripView;
import com.rennovia.bianzw.widget.TextViewWithTableSign;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderAdapter extends QuickAdapter {
    /**
     * Receives order actions from the row buttons; may be null.
     */
    private IGrabOrderBizDelegate mGrabOrderBizDelegate;

    public void setGrabOrderBizDelegate(IGrabOrderBizDelegate mGrabOrderBizDelegate) {
        this.mGrabOrderBizDelegate = mGrabOrderBizDelegate;
    }

    public GrabOrderAdapter(Context context, int layoutResId, List list) {
        super(context, layoutResId, list);
    }

    @Override
    public void convert(QuickViewHolder helper, Object item) {
        final GrabOrderListBean bean = (GrabOrderListBean) item;
        TextViewWithTableSign textViewWithTableSign = helper.getView(R.id.tvOrderType);
        NodeTripView mNodeListView = helper.getView(R.id.nodeListView);
        FlowLayout mFlowLayout = helper.getView(R.id.flowLayout);
        textViewWithTableSign.setText(bean.getOrderTypeDesc());
        final View llBtnDown = helper.getView(R.id.llBtnDown);
        final View tvGrabOrder = helper.getView(R.id.tvGrabOrder);
        // Rows are recycled, so both button areas are reset to the grab state before the order
        // type decides; without this a previous row's buttons could stay visible.
        llBtnDown.setVisibility(View.GONE);
        tvGrabOrder.setVisibility(View.VISIBLE);
        // Types 1 and 2 differ only in label color. Any other type uses the zhipai color and swaps
        // the grab button for the llBtnDown area.
        if (bean.getOrderType() == 1) {
            textViewWithTableSign.setmColor(mContext.getResources().getColor(R.color.main_color));
        } else if (bean.getOrderType() == 2) {
            textViewWithTableSign.setmColor(mContext.getResources().getColor(R.color.color_mine_blue));
        }else {
            textViewWithTableSign.setmColor(mContext.getResources().getColor(R.color.zhipai_color));
            llBtnDown.setVisibility(View.VISIBLE);
            tvGrabOrder.setVisibility(View.GONE);
        }
        // Each text is set on both branches so a recycled row never keeps the previous order's
        // time, distance or message. A missing remark falls back to the no_message string.
        if (!StringUtils.isEmpty(bean.getBookingTime())) {
            helper.setText(R.id.tvOrderTime, StringUtils.TimeChangeTime(bean.getBookingTime()));
        } else {
            helper.setText(R.id.tvOrderTime, "");
        }
        if (!StringUtils.isEmpty(bean.getDistance())) {
            helper.setText(R.id.tvDistance, bean.getDistance() + "公里");
        } else {
            helper.setText(R.id.tvDistance, "");
        }
        if (!StringUtils.isEmpty(bean.getRemarks())) {
            helper.setText(R.id.tvLeaveWord, bean.getRemarks());
        } else {
            helper.setText(R.id.tvLeaveWord, mContext.getResources().getString(R.string.no_message));
        }
        // actualAmt is divided by 100 as a double with no fixed decimals: 1250 shows "12.5" and
        // 1200 shows "12.0".
        helper.setText(R.id.tvMoney, (bean.getActualAmt() * 1.0 / 100) + "");
        // Each trip becomes a NodeBean of title and address, in trip order; an empty trip list
        // gives an empty node view.
        final List nodes = new ArrayList<>();
        for (int i = 0; i < bean.getOrderTrip().size(); i++) {
            GrabOrderListBean.OrderTripBean trip = bean.getOrderTrip().get(i);
            NodeBean node = new NodeBean(trip.getTitle(),
                    trip.getAddress());
            nodes.add(node);
        }
        // A new adapter is set on every bind. It captures nodes, so that list must be final and
        // filled before this call.
        mNodeListView.setNodeProgressAdapter(new NodeTripView.NodeProgressAdapter() {
            @Override
            public int getCount() {
                return nodes.size();
            }

            @Override
            public List<GrabOrderListBean.OrderTripBean> getData() {
                return nodes;
            }
        });

        // baseServer is a comma-separated list, e.g. "a,b" gives two tags, each with a 5 dp top
        // margin. Existing tags are removed first so rebinding neither duplicates them nor keeps
        // another order's.
        mFlowLayout.removeAllViews();
        if (!TextUtils.isEmpty(bean.getBaseServer())){
            String[] datas = bean.getBaseServer().split(",");
            for (int i = 0; i < datas.length; i++) {
                View view = View.inflate(mContext, R.layout.layout_tips, null);
                TextView textView = (TextView) view.findViewById(R.id.tvNoteRight);
                textView.setText(datas[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtils.dip2px(mContext, 5);
                view.setLayoutParams(params);
                mFlowLayout.addView(view);
            }
        }


        // The detail event carries a fresh OrderListBean under key "BEAN" holding only the id, the
        // type and isContainButton set to true. It is posted with code ENENT_CODE_GO_ORDER_INFO.
        helper.setOnClickListener(R.id.convertView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                OrderListBean orderListBean = new OrderListBean();
                orderListBean.setOrderId(bean.getOrderId());
                orderListBean.isContainButton = true;
                orderListBean.setOrderType(bean.getOrderType());
                bundle.putSerializable("BEAN", orderListBean);
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_GO_ORDER_INFO, bundle));
            }
        });
        helper.setOnClickListener(R.id.imgPhone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing happens only after the user confirms; the negative button does nothing.
                DialogUtils.showDialog(mContext,
                        mContext.getResources().getString(R.string.hint),
                        mContext.getString(R.string.confirm_call_phone),
                        new DialogUtils.OnClickListener() {

                            @Override
                            public void onPositive() {
                                ActivityUtils
                                        .startCallPhoneActivity(mContext, bean.getConsignorTel());
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
            }
        });

        // Grab and agree both send action "1", and reject sends "2". The order id is passed as a
        // string and the type unchanged.
        helper.setOnClickListener(R.id.tvGrabOrder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGrabOrderBizDelegate != null) {
                    mGrabOrderBizDelegate.orderOperate("1", "" + bean.getOrderId(), bean.getOrderType());
                }
            }
        });
        helper.setOnClickListener(R.id.tvRejects, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGrabOrderBizDelegate != null) {
                    mGrabOrderBizDelegate.orderOperate("2", "" + bean.getOrderId(), bean.getOrderType());
                }
            }
        });
        helper.setOnClickListener(R.id.tvAgreeToReceive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGrabOrderBizDelegate != null) {
                    mGrabOrderBizDelegate.orderOperate("1", "" + bean.getOrderId(), bean.getOrderType());
                }
            }
        });
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Unlike addAll, this does not call notifyDataSetChanged, so the list keeps showing the
        // old rows until a later refresh.
        if (mDatas != null)
            mDatas.clear();
    }

    /**
     * Appends after the existing items, then redraws the list.
     */
    public void addAll(List list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * @param orderId 删除指定的订单
     */
    public void remove(String orderId) {
        // orderId is parsed with Integer.valueOf for each compared item, so a non-numeric id
        // throws NumberFormatException once the list has items. Only the first match is removed,
        // and no match leaves the data unchanged. The view is not notified.
        int index = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            GrabOrderListBean bean = (GrabOrderListBean) mDatas.get(i);
            if (bean.getOrderId() == Integer.valueOf(orderId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mDatas.remove(index);
        }
    }

    public boolean isEmpty() {
        // Treats a missing list the same as an empty one.
        return mDatas == null || mDatas.isEmpty();
    }
}
