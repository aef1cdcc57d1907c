/*
 * Collects an account for one of two payout channels, an amount and a verification code, and
 * submits a withdrawal for the driver held in App.mCurrentDriverBean. initViewsAndEvents sets the
 * title, makes the two radio buttons exclusive and shows the stored phone number masked. getCode
 * checks that phone number, starts a countdown on mTvCode and requests a code for it. drawal
 * checks the inputs in a fixed order and sends the request. On success it posts an RxBus event and
 * pops this fragment.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.CodeBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.CodeTimer;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.utils.Utils;

import java.math.BigDecimal;

public class RequestDrawalFragment extends BaseSwipeBackFragment {

    @BindView(R.id.editWeiXin)
    EditText mEditWeiXin;
    @BindView(R.id.imgWeiXin)
    RadioButton mImgWeiXin;
    @BindView(R.id.editAli)
    EditText mEditAli;
    @BindView(R.id.imgAli)
    RadioButton mImgAli;
    @BindView(R.id.editMoney)
    EditText mEditMoney;
    @BindView(R.id.edtCode)
    EditText mEdtCode;
    @BindView(R.id.tvCode)
    TextView mTvCode;
    @BindView(R.id.applytixian_tv_phoneNum)
    TextView mApplytixian_tv_phoneNum;
    /**
     * Stays null until the first getCode call gets past the phone check. After that the same timer
     * is reused.
     */
    private CodeTimer mCodeTimer;

    /**
     * Arguments are an empty Bundle; nothing in this class reads them.
     */
    public static RequestDrawalFragment newInstance() {
        Bundle bundle = new Bundle();
        RequestDrawalFragment self = new RequestDrawalFragment();
        self.setArguments(bundle);
        return self;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_apply_tixian;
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
        // onEventComming is empty as well, so this fragment handles no bus events itself, even
        // though drawal posts one.
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.shenqingtixian));
        initCheckBoxEvents();
        // The number shown comes from the stored driver, not from user input, and it passes
        // through StringUtils.mobileTostar first. If it is empty the text view keeps its layout
        // text.
        if (!StringUtils.isEmpty(App.mCurrentDriverBean.getMobile())) {
            mApplytixian_tv_phoneNum.setText(StringUtils.mobileTostar(App.mCurrentDriverBean.getMobile()));
        }
    }

    /**
     * Each listener acts only when its button becomes checked. It unchecks the other button, makes
     * its own field focusable by touch, and clears the other field's hint and text. The unchecked
     * button's listener then gets false and does nothing, so the two never trigger each other in a
     * loop.
     */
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
        // Runs after both listeners are attached, so the WeiXin listener fires. The screen starts
        // with WeiXin selected and the Ali field blank and not focusable by touch.
        mImgWeiXin.setChecked(true);
    }

    @OnClick(R.id.tvUnPay)
    public void drawal(View view) {
        // The account is read only from the field of the checked button. The other field was
        // emptied when the selection changed.
        String account = "";
        if (mImgWeiXin.isChecked())
            account = mEditWeiXin.getText().toString().trim();
        else
            account = mEditAli.getText().toString().trim();

        // Checks run in order: account, amount, minimum amount, then code. The first one that
        // fails shows its tip and stops without sending anything.
        if (StringUtils.isEmpty(account)) {
            tip(getResources().getString(R.string.please_input_zhaohao));
            return;
        }
        String money = mEditMoney.getText().toString().trim();
        if (StringUtils.isEmpty(money)) {
            tip(getString(R.string.please_enter_the_amount));
            return;
        }
        // The amount is compared in yuan, of any size: 99 is rejected and 100 passes.
        if (new BigDecimal(money).compareTo(new BigDecimal(100))<0) {
            tip(getString(R.string.withdrawal_amount_is_not_less_than_100));
            return;
        }
        String code = mEdtCode.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            tip(getResources().getString(R.string.please_input_code));
            return;
        }

        // The pay type is "2" when Ali is checked and "1" otherwise. The amount is sent as a whole
        // number of hundredths, truncated: "150.257" becomes 15025.7 after movePointRight(2) and
        // then 15025 after toBigInteger.
        addSubscribe(Api.create().apiService.withdraw(
                App.mCurrentDriverBean.getDriverId() + "",
                App.mCurrentDriverBean.getToken(),
                App.mCurrentDriverBean.getMobile(),
                mImgAli.isChecked() ? "2" : "1",
                account,
                new BigDecimal(money).movePointRight(2).toBigInteger() + "",
                code)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscriber<String>(_mActivity, true) {
                    @Override
                    protected void _onNext(String s) {
                        // The event goes to any RxBus subscriber before the tip is shown and this
                        // fragment is popped.
                        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_DRAWAL_REQUEST));
                        tip(getString(R.string.drawal_success));
                        pop();
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    @OnClick(R.id.tvCode)
    public void getCode(View view) {
        // Checks the stored driver mobile, not anything typed on this screen. An empty or badly
        // formatted number stops here before the timer starts.
        if (TextUtils.isEmpty(App.mCurrentDriverBean.getMobile()) || !StringUtils.isPhoneNumber(App.mCurrentDriverBean.getMobile())) {
            tip(getString(R.string.please_enter_a_correct_phone_number_format));
            return;
        }

        // One timer is created lazily and reused on later taps. It starts before the request is
        // sent, and stops if the request then fails.
        if (mCodeTimer == null) {
            mCodeTimer = new CodeTimer(mTvCode);
        }
        mCodeTimer.startTimer();
        // The code request is tied to the withdrawal code type and the driver type, and it carries
        // Utils.signStr computed over the same mobile.
        addSubscribe(Api.create().userService.getMobileCode(App.mCurrentDriverBean.getMobile(),
                String.valueOf(Constants.CODE_TYPE_DRAWAL),
                Constants.DRIVER_TYPE,
                Utils.signStr(App.mCurrentDriverBean.getMobile()))
                .compose(RxHelper.<CodeBean>handleResult())
                .subscribe(new RxSubscriber<CodeBean>(_mActivity) {
                    @Override
                    protected void _onNext(CodeBean codeBean) {
                    }

                    @Override
                    protected void _onError(String message) {
                        mCodeTimer.stopTimer();
                        tip(message);
                    }
                }));
    }
}
