/*
 * Handles driver registration with a phone number, a password and an SMS code. The get-code button
 * checks the number, starts a countdown on itself and requests a code; a failed request stops the
 * countdown. The register button checks all three inputs and sends the MD5 hash of the password.
 * On success it stores the returned driver in App and moves on to RegisterFragment_1. The
 * countdown timer is created on the first code request and is stopped and dropped when the
 * fragment is destroyed.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.base.BaseWebActivity;
import com.rennovia.bianzw.bean.CodeBean;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.CodeTimer;
import com.rennovia.bianzw.utils.MD5Util;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.utils.Utils;
import com.rennovia.bianzw.widget.EditTextWithBottomLine;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseSwipeBackFragment
{

    @BindView(R.id.tvServiceAgreement)
    TextView mTvServiceAgreement;
    @BindView(R.id.editPhone)
    EditTextWithBottomLine mEditPhone;
    @BindView(R.id.editPassWord)
    EditTextWithBottomLine mEditPassWord;
    @BindView(R.id.editCode)
    EditText mEditCode;
    @BindView(R.id.tvGetCode)
    TextView mTvGetCode;
    @BindView(R.id.tvRegister)
    TextView mTvRegister;

    /**
     * Created on the first code request and bound to mTvGetCode; onDestroy sets it back to null.
     */
    private CodeTimer mCodeTimer;

    public static RegisterFragment newInstance()
    {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onFirstUserVisible()
    {

    }

    @Override
    protected void onUserVisible()
    {

    }

    @Override
    protected void onUserInvisible()
    {

    }

    @Override
    protected View getLoadingTargetView()
    {
        return null;
    }

    @Override
    protected void initViewsAndEvents()
    {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getResources().getString(R.string.register));
        setTextStyle();
    }

    /**
     * 设置协议一段的字体样式
     */
    private void setTextStyle()
    {
        SpannableString sp = new SpannableString(mTvServiceAgreement.getText().toString());
        // Styling starts at character 6, so the layout text must be at least 6 characters long or
        // setSpan throws.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 6, sp.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 6, sp.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TITLE", "服务协议");
                // Tapping opens BaseWebActivity with type "agreementUrl".
                bundle.putString("BUNDLE_KEY_TYPE", "agreementUrl");
                readyGo(BaseWebActivity.class, bundle);
            }
        }, 6, sp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceAgreement.setText(sp);
        mTvServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.fragment_register;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter)
    {

    }

    @Override
    protected boolean isBindRxBusHere()
    {
        // Returning false means no bus events arrive, which matches the empty onEventComming.
        return false;
    }

    @OnClick({R.id.tvRegister, R.id.tvGetCode})
    public void onClick(View v)
    {
        // Both buttons share this handler, so it dispatches on the clicked view's id.
        switch (v.getId())
        {
            case R.id.tvGetCode:
                doGetCode();
                break;
            case R.id.tvRegister:
                doRegister();
                break;
        }
    }

    /**
     * 获取手机验证码
     */
    private void doGetCode()
    {
        String phone = mEditPhone.getText().toString().trim();

        // The number is checked before the timer, so an invalid number never starts a countdown.
        if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumber(phone))
        {
            tip(getString(R.string.please_enter_a_correct_phone_number_format));
            return;
        }

        if (mCodeTimer == null)
        {
            mCodeTimer = new CodeTimer(mTvGetCode);
        }
        // The countdown starts before the reply arrives, so the button is counting down while the
        // request is in flight.
        mCodeTimer.startTimer();

        Api.create().userService.getMobileCode(
                phone, String.valueOf(Constants.CODE_TYPE_REGISTER), Constants.DRIVER_TYPE, Utils.signStr(phone))
                .compose(RxHelper.<CodeBean>handleResult())
                .subscribe(new RxSubscriber<CodeBean>(_mActivity)
                {
                    // A success needs no action; the countdown simply keeps running.
                    @Override
                    protected void _onNext(CodeBean codeBean)
                    {
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        // The countdown stops, so a new code may be asked for at once; onDestroy
                        // may have dropped it already.
                        if (mCodeTimer != null)
                        {
                            mCodeTimer.stopTimer();
                        }
                        tip(message);
                    }
                });
    }

    /**
     * 注册
     */
    private void doRegister()
    {
        String phone = mEditPhone.getText().toString().trim();
        String password = mEditPassWord.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumber(phone))
        {
            tip(getString(R.string.please_enter_a_correct_phone_number_format));
            return;
        }
        // The trimmed password must be 6 to 12 characters long inclusive: "abc12" (5) is rejected
        // and "abcdef" (6) is accepted.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 12)
        {
            tip(getString(R.string.password_of_12));
            return;
        }
        // The code is only checked for being non-empty; its format is not validated.
        if (TextUtils.isEmpty(code))
        {
            tip(getString(R.string.please_input_corrent_format_code));
            return;
        }

        // The password is sent as its MD5 hash, not as plain text.
        Api.create().userService.register(phone, MD5Util.MD5(password), code)
                .compose(RxHelper.<DriverBean>handleResult())
                .subscribe(new RxSubscriber<DriverBean>(mContext, true)
                {
                    @Override
                    protected void _onNext(DriverBean driverBean)
                    {
                        tip(getString(R.string.register_success));
                        // Later screens read the driver from here; PayDepositFragment, for
                        // example, takes the driver id from it.
                        App.mCurrentDriverBean = driverBean;
                        startFragmentWithPop(RegisterFragment_1.newInstance());
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        tip(message);
                    }
                });
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the countdown so it no longer updates mTvGetCode. Clearing the field also makes
        // the error callback's null check skip stopTimer.
        if (mCodeTimer != null)
        {
            mCodeTimer.stopTimer();
            mCodeTimer = null;
        }
    }
}
