/*
 * Lets the current driver ask for the deposit to be returned to an account on one of two payout
 * channels. initViewsAndEvents sets the title and makes the two radio buttons exclusive, with
 * WeiXin checked first. returnDeposit reads the account for the checked channel, records the pay
 * type and sends a refund request. On success it posts an RxBus event and moves on to
 * RefundSuccessFragment with the returned RefundBean.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.RefundBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.StringUtils;

public class ReturnDepositFragment extends BaseSwipeBackFragment {

    @BindView(R.id.editWeiXin)
    EditText mEditWeiXin;
    @BindView(R.id.imgWeiXin)
    RadioButton mImgWeiXin;
    @BindView(R.id.editAli)
    EditText mEditAli;
    @BindView(R.id.imgAli)
    RadioButton mImgAli;
    @BindView(R.id.tvReturnDeposit)
    TextView mTvReturnDeposit;
    /**
     * returnDeposit sets this each time before sending, so the starting value is never what gets
     * sent.
     */
    private String payType = "1";//1微信2支付宝

    public static ReturnDepositFragment newInstance() {
        Bundle bundle = new Bundle();
        ReturnDepositFragment self = new ReturnDepositFragment();
        self.setArguments(bundle);
        return self;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_return_deposit;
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

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.retrun_deposit));
        // Both listeners act only when their button becomes checked: they uncheck the other
        // button, swap which field is focusable by touch, and clear the other field. The last step
        // checks WeiXin, which fires its listener and sets the starting state.
        initCheckBoxEvents();
    }

    private void initCheckBoxEvents() {
        mImgAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mEditAli.setHint(getResources().getString(R.string.please_enter_account));
                    mImgWeiXin.setChecked(false);
                    mEditAli.setFocusableInTouchMode(true);
                    mEditWeiXin.setFocusableInTouchMode(false);
                    mEditWeiXin.setHint("");
                    mEditWeiXin.setText("");
                }
            }
        });
        mImgWeiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mEditWeiXin.setHint(getResources().getString(R.string.please_enter_account));
                    mImgAli.setChecked(false);
                    mEditAli.setFocusableInTouchMode(false);
                    mEditWeiXin.setFocusableInTouchMode(true);
                    mEditAli.setHint("");
                    mEditAli.setText("");
                }
            }
        });
        mImgWeiXin.setChecked(true);
    }

    /**
     * The account and payType are taken together from the checked button: "1" with the WeiXin
     * field, "2" with the Ali field. An empty account shows a tip and sends nothing.
     */
    @OnClick(R.id.tvReturnDeposit)
    public void returnDeposit(View view) {
        String account = "";
        if (mImgWeiXin.isChecked()){
            account = mEditWeiXin.getText().toString().trim();
            this.payType = "1";
        }else {
            account = mEditAli.getText().toString().trim();
            this.payType = "2";
        }

        if (StringUtils.isEmpty(account)) {
            tip(getResources().getString(R.string.please_input_zhaohao));
            return;
        }

        // Sends only the driver id, token, account and pay type; this screen asks for no amount or
        // code.
        addSubscribe(Api.create().apiService.refund(
                App.mCurrentDriverBean.getDriverId() + "",
                App.mCurrentDriverBean.getToken(),
                account,payType)
                .compose(RxHelper.<RefundBean>handleResult())
                .subscribe(new RxSubscriber<RefundBean>(_mActivity, true) {
                    @Override
                    protected void _onNext(RefundBean refundBean) {
                        // Posts an EventCenter with code 30 to RxBus subscribers before showing
                        // the tip.
                        RxBus.getInstance().post(new EventCenter(30));
                        tip("申请成功");
                        Bundle bundle = new Bundle();
                        // The RefundBean is passed under the key "BEAN", which putSerializable
                        // accepts only because RefundBean is Serializable.
                        bundle.putSerializable("BEAN",refundBean);
                        startFragmentWithPop(RefundSuccessFragment.newInstance(bundle));
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }
}
