/*
 * Confirmation screen for a deposit refund. It only displays the RefundBean passed under "BEAN",
 * makes no requests, and pops when tvConfirm is tapped.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.RefundBean;
import com.rennovia.bianzw.rxjava.EventCenter;

/**
 * 退款申请成功: amount, way (1 微信, 2 支付宝) and account of the RefundBean under "BEAN".
 */
public class RefundSuccessFragment extends BaseSwipeBackFragment {

    public static RefundSuccessFragment newInstance(Bundle bundle) {
        RefundSuccessFragment fragment = new RefundSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_refund_success;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.retrun_deposit));
        // The amount is in hundredths. Multiplying by 1.00 forces floating-point division, so 1050
        // shows as ￥10.5 and 1000 as ￥10.0, not with two fixed decimals. Any payType other than
        // "2", null included, is shown as 微信.
        RefundBean bean = (RefundBean) getArguments().getSerializable("BEAN");
        ((TextView) mRootView.findViewById(R.id.tvMoney)).setText("￥" + bean.getAmount() * 1.00 / 100);
        ((TextView) mRootView.findViewById(R.id.tvContent)).setText(
                ("2".equals(bean.getPayType()) ? "支付宝 " : "微信 ") + bean.getPayAcc());
        mRootView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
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
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
