/*
 * Builds the home screen: a drawer layout whose content frame hosts GrabOrderFragment and whose
 * side panel shows the current driver's name and mobile above a list of menu entries.
 * initViewsAndEvents wires every menu view to onClick, fills the driver header from
 * App.mCurrentDriverBean and loads the root fragment. onClick either opens the drawer, or closes
 * it and starts the chosen page. The wallet and points entries first fetch the account over the
 * API through openWithWallet. An update-info event from the event bus refills the driver header.
 */
package com.rennovia.bianzw.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseFragment;
import com.rennovia.bianzw.bean.BalanceBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.ui.fragment.BalanceFragment;
import com.rennovia.bianzw.ui.fragment.ChargeStandardFragment;
import com.rennovia.bianzw.ui.fragment.FAQFragment;
import com.rennovia.bianzw.ui.fragment.IntegralFragment;
import com.rennovia.bianzw.ui.fragment.MessageCenterFragment;
import com.rennovia.bianzw.ui.fragment.PagerFragment;
import com.rennovia.bianzw.ui.fragment.ReturnDepositFragment;
import com.rennovia.bianzw.ui.fragment.SpecialOfferFragment;
import com.rennovia.bianzw.ui.fragment.UpdateMobileFragment;

/**
 * 首页: GrabOrderFragment in the content frame, the driver and the menu in a side drawer.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every id here gets this fragment as its click listener in initViewsAndEvents, including
     * tvMenu, which opens the drawer. A new menu entry needs both an id here and a case in
     * onClick; otherwise its click only closes the drawer and falls through the switch.
     */
    private static final int[] MENU_IDS = {R.id.tvMenuWallet, R.id.tvMenuOrder, R.id.tvMenuSummary,
            R.id.tvMenuIntegral, R.id.tvMenuMessage, R.id.tvMenuFaq, R.id.tvMenuCharge,
            R.id.tvMenuOffer, R.id.tvMenuMobile, R.id.tvMenuDeposit, R.id.tvMenu};
    private DrawerLayout mDrawer;
    private TextView mTvName;
    private TextView mTvMobile;

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        // An empty Bundle is set so that getArguments is non-null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViewsAndEvents() {
        mDrawer = (DrawerLayout) mRootView.findViewById(R.id.drawer);
        mTvName = (TextView) mRootView.findViewById(R.id.tvDriverName);
        mTvMobile = (TextView) mRootView.findViewById(R.id.tvDriverMobile);
        for (int id : MENU_IDS) {
            mRootView.findViewById(id).setOnClickListener(this);
        }
        // The header is filled once here; later driver changes arrive through onEventComming.
        showDriver();
        loadRootFragment(R.id.flMain, GrabOrderFragment.newInstance());
    }

    private void showDriver() {
        // With no current driver, the two header TextViews keep whatever text the layout gives
        // them.
        if (App.mCurrentDriverBean != null) {
            mTvName.setText(App.mCurrentDriverBean.getTrueName());
            mTvMobile.setText(App.mCurrentDriverBean.getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        // The opener is handled first and returns, so it does not also reach the close step below.
        if (v.getId() == R.id.tvMenu) {
            mDrawer.openDrawer(GravityCompat.START, false);
            return;
        }
        // Both drawer calls pass false, so the drawer moves without animation. It is closed before
        // the next page starts, so it is already shut when the user comes back.
        mDrawer.closeDrawer(GravityCompat.START, false);
        switch (v.getId()) {
            case R.id.tvMenuWallet:
                openWithWallet(false);
                break;
            case R.id.tvMenuOrder:
                // PagerFragment gets false for the order list and true for the summary entry.
                startFragment(PagerFragment.newInstance(false));
                break;
            case R.id.tvMenuSummary:
                startFragment(PagerFragment.newInstance(true));
                break;
            case R.id.tvMenuIntegral:
                openWithWallet(true);
                break;
            case R.id.tvMenuMessage:
                startFragment(MessageCenterFragment.newInstance());
                break;
            case R.id.tvMenuFaq:
                startFragment(FAQFragment.newInstance());
                break;
            case R.id.tvMenuCharge:
                startFragment(ChargeStandardFragment.newInstance());
                break;
            case R.id.tvMenuOffer:
                startFragment(SpecialOfferFragment.newInstance());
                break;
            case R.id.tvMenuMobile:
                startFragment(UpdateMobileFragment.newInstance());
                break;
            case R.id.tvMenuDeposit:
                startFragment(ReturnDepositFragment.newInstance());
                break;
        }
    }

    /**
     * 钱包和积分 both read the wallet account (balance, point) under "BEAN".
     */
    private void openWithWallet(final boolean integral) {
        // Unlike showDriver, this reads App.mCurrentDriverBean without a null check, so a driver
        // must be set before the wallet or points entry is tapped. The driver id is passed as a
        // string built by concatenation.
        addSubscribe(Api.create().apiService.getMyEwalletInfo("" + App.mCurrentDriverBean.getDriverId(),
                App.mCurrentDriverBean.getToken())
                .compose(RxHelper.<BalanceBean>handleResult())
                .subscribe(new RxSubscriber<BalanceBean>(_mActivity, true) {
                    @Override
                    protected void _onNext(BalanceBean balanceBean) {
                        // The integral flag captured from the caller alone picks the target page;
                        // both pages receive the same serialized bean.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BEAN", balanceBean);
                        startFragment(integral ? IntegralFragment.newInstance(bundle) : BalanceFragment.newInstance(bundle));
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed request only shows the message and opens no page.
                        tip(message);
                    }
                }));
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Other event codes are ignored.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_UPDATE_INFO) {
            showDriver();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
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
