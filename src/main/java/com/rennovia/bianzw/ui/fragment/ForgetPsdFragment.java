/*
 * Password-reset screen in two steps that share one phone field. tvGetCode asks for an SMS code of
 * the forget-password type and starts a countdown on the button. tvNext sends the code together
 * with the MD5 of the new password to resetPwd. onClick checks the phone for both buttons before
 * dispatching, and the CodeTimer is created lazily, then stopped on failure and on destroy.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.CodeBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.CodeTimer;
import com.rennovia.bianzw.utils.MD5Util;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.utils.Utils;

/**
 * 找回密码 on the fragment_forget_psd layout: editPassWord holds the code, editNewPassWord the new
 * password.
 */
public class ForgetPsdFragment extends BaseSwipeBackFragment implements View.OnClickListener {
    private EditText mEditPhone;
    private EditText mEditCode;
    private EditText mEditNewPassWord;
    private TextView mTvGetCode;
    /**
     * Created on the first code request and reused after that; set back to null in onDestroy.
     */
    private CodeTimer mCodeTimer;

    public static ForgetPsdFragment newInstance() {
        ForgetPsdFragment fragment = new ForgetPsdFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_forget_psd;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.forget_psd));
        mEditPhone = (EditText) mRootView.findViewById(R.id.editPhone);
        mEditCode = (EditText) mRootView.findViewById(R.id.editPassWord);
        mEditNewPassWord = (EditText) mRootView.findViewById(R.id.editNewPassWord);
        mEditNewPassWord.setVisibility(View.VISIBLE);
        mTvGetCode = (TextView) mRootView.findViewById(R.id.tvGetCode);
        mTvGetCode.setOnClickListener(this);
        // onClick treats any click that is not tvGetCode as a submit, so only these two views may
        // use this listener.
        mRootView.findViewById(R.id.tvNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mEditPhone.getText().toString().trim();
        // The check runs before branching, so neither request can go out without a valid number.
        if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumber(phone)) {
            tip(getString(R.string.please_enter_a_correct_phone_number_format));
            return;
        }
        if (v.getId() == R.id.tvGetCode) {
            getCode(phone);
        } else {
            resetPwd(phone);
        }
    }

    private void getCode(String phone) {
        if (mCodeTimer == null) {
            mCodeTimer = new CodeTimer(mTvGetCode);
        }
        // The countdown starts before the request is sent, not after success; the error callback
        // undoes it.
        mCodeTimer.startTimer();
        // The request is signed with Utils.signStr over the phone, and the code type and driver
        // type are sent as constants.
        Api.create().userService.getMobileCode(phone, String.valueOf(Constants.CODE_TYPE_FORGET_PSD),
                Constants.DRIVER_TYPE, Utils.signStr(phone))
                .compose(RxHelper.<CodeBean>handleResult())
                .subscribe(new RxSubscriber<CodeBean>(_mActivity) {
                    @Override
                    protected void _onNext(CodeBean codeBean) {
                    }

                    @Override
                    protected void _onError(String message) {
                        // The countdown stops, so a new code may be asked for at once.
                        if (mCodeTimer != null) {
                            mCodeTimer.stopTimer();
                        }
                        tip(message);
                    }
                });
    }

    private void resetPwd(String phone) {
        String code = mEditCode.getText().toString().trim();
        String password = mEditNewPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            tip(getString(R.string.please_input_code));
            return;
        }
        // Length is counted after trim, so 6 to 12 characters pass, both ends included. A
        // 5-character or a 13-character password gets password_of_12.
        if (password.length() < 6 || password.length() > 12) {
            tip(getString(R.string.password_of_12));
            return;
        }
        // Only the MD5 digest of the password is sent; the code goes as typed.
        addSubscribe(Api.create().userService.resetPwd(phone, MD5Util.MD5(password), code, Constants.DRIVER_TYPE)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscriber<String>(_mActivity, true) {
                    @Override
                    protected void _onNext(String s) {
                        tip(getString(R.string.update_success));
                        // Success shows the message and closes the screen, back to the caller.
                        pop();
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops the reference, which the error callback checks for null.
        if (mCodeTimer != null) {
            mCodeTimer.stopTimer();
            mCodeTimer = null;
        }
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
