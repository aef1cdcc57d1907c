/*
 * Lets the driver change the phone number on file. getCode checks the number, starts the countdown
 * on the code button and asks the server for a code. doNext checks the number and the code, then
 * updateMyInfo sends them. On success the in-memory driver gets the new number, is saved under
 * "DRIVER_INFO" and broadcast on RxBus, and the page closes 300 ms later. mCodeTimer is made on
 * the first code request and stopped in onDestroy.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.rennovia.bianzw.utils.SharePreferenceUtil;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.utils.Utils;

public class UpdateMobileFragment extends BaseSwipeBackFragment {

    @BindView(R.id.tvGetCode)
    TextView mTvGetCode;
    @BindView(R.id.editPhone)
    EditText mEditPhone;
    @BindView(R.id.editPassWord)
    EditText mEditPassWord;
    @BindView(R.id.tvNext)
    TextView mTvNext;

    /**
     * Made on the first code request, reused for later ones, and stopped and dropped in onDestroy.
     */
    private CodeTimer mCodeTimer;

    //获取一个实例
    public static UpdateMobileFragment newInstance() {
        Bundle args = new Bundle();
        UpdateMobileFragment fragment = new UpdateMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected void initViewsAndEvents() {
        // The layout is shared with the forgotten-password page, so the title and the button text
        // are set here for this use.
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.modify_phone));
        mTvNext.setText(getResources().getString(R.string.confirm));
    }

    private void updateMyInfo(final String mobile, String code) {

        // Only the mobile and the code are sent; the other updatable values go as null.
        addSubscribe(Api.create().apiService.updateMyInfo(App.mCurrentDriverBean.getDriverId() + "", null, mobile, code,
                null, App.mCurrentDriverBean.getToken()).compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<Object>(_mActivity) {
                    @Override
                    protected void _onNext(Object obj) {
                        // The stored driver changes only after the server accepts the new number.
                        App.mCurrentDriverBean.setMobile(mobile);
                        SharePreferenceUtil.setObject("DRIVER_INFO", App.mCurrentDriverBean);
                        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_UPDATE_INFO, App.mCurrentDriverBean));
                        tip(getString(R.string.update_success));
                        // The page is popped 300 ms after the success tip; the phone-code field
                        // serves only to post the delay.
                        mEditPassWord.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pop();
                            }
                        }, 300);
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_forget_psd;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }

    @OnClick(R.id.tvGetCode)
    public void getCode(View v) {
        // The number is trimmed; an empty one and a badly formed one each give their own tip and
        // stop here.
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            tip(getResources().getString(R.string.please_input_phone_num));
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            tip(getResources().getString(R.string.please_enter_a_correct_phone_number_format));
            return;
        }
        // Created once with the get-code button and reused for later requests.
        if (mCodeTimer == null) {
            mCodeTimer = new CodeTimer(mTvGetCode);
        }
        // The countdown starts before the request is sent, and stops when sending fails.
        mCodeTimer.startTimer();
        // Asks for a code of the update-phone type for a driver, signed from the number by
        // Utils.signStr.
        addSubscribe(Api.create().userService.getMobileCode(phone, String.valueOf(Constants.CODE_TYPE_UPDATE_PHONE), Constants.DRIVER_TYPE, Utils.signStr(phone))
                .compose(RxHelper.<CodeBean>handleResult())
                .subscribe(new RxSubscriber<CodeBean>(_mActivity) {
                    @Override
                    protected void _onNext(CodeBean codeBean) {

                    }

                    @Override
                    protected void _onError(String message) {
                        // The countdown started above is stopped when the request fails.
                        mCodeTimer.stopTimer();
                        tip(message);
                    }
                }));
    }

    @OnClick(R.id.tvNext)
    public void doNext(View v) {
        // Checks run in order: empty number, number format, empty code; the first that fails shows
        // its tip and nothing is sent.
        String mobile = mEditPhone.getText().toString().trim();
        String code = mEditPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            tip(getResources().getString(R.string.please_input_phone_num));
            return;
        }
        if (!StringUtils.isPhoneNumber(mobile)) {
            tip(getResources().getString(R.string.please_enter_a_correct_phone_number_format));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            tip(getResources().getString(R.string.please_input_code));
            return;
        }
        updateMyInfo(mobile, code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped and the timer dropped when the fragment is destroyed.
        if (mCodeTimer != null) {
            mCodeTimer.stopTimer();
            mCodeTimer = null;
        }
    }
}
