/*
 * Shows the driver's wallet: current balance, this month's income and total income, each received
 * as an integer and displayed divided by 100. initViewsAndEvents sets the title bar, takes a
 * BalanceBean from the "BEAN" argument, then calls getBalanceInfo. getBalanceInfo replaces that
 * bean and fills the three TextViews. A withdrawal event on the bus runs the same request again.
 * The submit button opens the withdrawal screen, and the right-side title text opens the balance
 * history.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.BalanceBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;

/**
 * 驾驶员钱包账户类
 */

public class BalanceFragment extends BaseSwipeBackFragment {
    @BindView(R.id.tvCurrentBalance)
    TextView mTvCurrentBalance;
    @BindView(R.id.tvCurrentMonth)
    TextView mTvCurrentMonth;
    @BindView(R.id.tvTotal)
    TextView mTvTotal;
    private BalanceBean bean;

    /**
     * The bundle is expected to hold a BalanceBean under "BEAN", which onClick reads until the
     * network result replaces it.
     */
    public static BalanceFragment newInstance(Bundle bundle) {
        BalanceFragment fragment = new BalanceFragment();
        fragment.setArguments(bundle);
        return fragment;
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
        // Supplies the bound target view to the base class as the loading target.
        return target;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddleAndRightText(R.drawable.left_arrow, getString(R.string.my_wallet), getResources()
                .getString(R.string.balance_detail));
        bean = (BalanceBean) getArguments().getSerializable("BEAN");

        getBalanceInfo();
    }

    private void getBalanceInfo() {
        toggleShowLoading(true, getResources().getString(R.string.loading));
        addSubscribe(Api.create().apiService.getMyBalance("" + App.mCurrentDriverBean.getDriverId(), App
                .mCurrentDriverBean.getToken())
                .compose(RxHelper.<BalanceBean>handleResult())
                .subscribe(new RxSubscriber<BalanceBean>(getActivity(), this, true, false, "") {
                    @Override
                    protected void _onNext(BalanceBean balanceBean) {
                        bean = balanceBean;
                        // Example: a totalIncome of 250050 displays as "2500.5".
                        mTvTotal.setText("" + balanceBean.getTotalIncome()*1.00/100);
                        mTvCurrentMonth.setText("" + balanceBean.getMonthIncome()*1.00/100);
                        mTvCurrentBalance.setText("" + bean.getBalance()*1.00/100);

                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_balance;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Reloads after a withdrawal request so the shown balance reflects it.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_DRAWAL_REQUEST) {
            getBalanceInfo();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    @BindView(R.id.target)
    View target;

    @OnClick({R.id.tvSubmit})
    public void onClick(View v) {
        // Withdrawal needs at least 100 after dividing by 100. A balance of 10000 gives 100.0 and
        // opens the screen, while 9999 gives 99.99 and shows the below-100 tip.
        if (bean.getBalance()*1.00/100 >= 100) {
            startFragment(RequestDrawalFragment.newInstance());
        } else {
            tip(getString(R.string.balance_less_than_100_yuan));
        }
    }

    @OnClick({R.id.right_tv})
    public void lookBalanceDetail(View v) {
        startFragment(BalanceDetailFragment.newInstance());
    }
}
