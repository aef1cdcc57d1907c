/*
 * Drives the login screen for ordinary users: it checks the phone and password, calls the login
 * service and routes the driver by verification status. initViewsAndEvents sets the title and
 * hides the forget-password and user entries while showing the include block. It also styles the
 * agreement text and pushes the advert image down. onClick sends every bound click by view id to
 * login, the driver dialog, the forgot-password screen or registration. A successful login stores
 * the returned DriverBean in App.mCurrentDriverBean, which the wallet screens read for the driver
 * id and token.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.base.BaseWebActivity;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.ui.activity.HomeActivity;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.MD5Util;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.widget.EditTextWithBottomLine;

/**
 * 搬证网普通用户登录类
 */

public class BianZWLoginFragment extends BaseSwipeBackFragment {
    @BindView(R.id.editPhone)
    EditTextWithBottomLine mEditPhone;
    @BindView(R.id.editPassWord)
    EditTextWithBottomLine mEditPassWord;
    @BindView(R.id.tvLogin)
    TextView mTvLogin;
    @BindView(R.id.tvUser)
    TextView mTvUser;
    @BindView(R.id.tvForgetPsd)
    TextView mTvForgetPsd;
    @BindView(R.id.tvRegister)
    TextView mTvRegister;
    @BindView(R.id.include)
    View mInclude;
    @BindView(R.id.imgAdvert)
    ImageView imgAdvert;

    public static BianZWLoginFragment newInstance() {
        Bundle args = new Bundle();
        BianZWLoginFragment fragment = new BianZWLoginFragment();
        fragment.setArguments(args);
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
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.casual_network_user_login));
        hideViews();
        setTextStyle();
        // The cast assumes imgAdvert sits in a LinearLayout. The 20 dp top margin is converted to
        // pixels for the current screen density.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgAdvert.getLayoutParams();
        lp.topMargin = DensityUtils.dip2px(getActivity(), 20);
        imgAdvert.setLayoutParams(lp);
    }

    private void hideViews() {
        // tvForgetPsd and tvUser stay bound with click listeners but are hidden here.
        mTvForgetPsd.setVisibility(View.GONE);
        mTvUser.setVisibility(View.GONE);
        mInclude.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }

    @OnClick({R.id.tvLogin, R.id.tvUser, R.id.tvForgetPsd, R.id.tvGoRegister, R.id.tvGoForgetPsd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                doLogin();
                break;
            case R.id.tvUser:
                showDialog();
                break;
            case R.id.tvForgetPsd:
            // Both ids lead to the same forgot-password screen.
            case R.id.tvGoForgetPsd:
                startFragment(ForgetPsdFragment.newInstance());
                break;
            case R.id.tvGoRegister:
                startFragment(RegisterFragment.newInstance());
                break;
        }
    }

    private void showDialog() {
        DialogUtils.showDialog(getActivity(), getResources().getString(R.string.hint), getResources().getString(R
                .string.whether_be_casual_net_express_drivers), new DialogUtils.OnClickListener() {
            @Override
            public void onPositive() {
                startFragment(RegisterFragment_1.newInstance());
            }

            @Override
            public void onNegative() {

            }
        });
    }

    private void doLogin() {
        String phone = mEditPhone.getText().toString().trim();
        String password = mEditPassWord.getText().toString().trim();
        // Checks run in order, and the first failure shows its tip and stops, so a bad phone is
        // reported before any password problem.
        if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumber(phone)) {
            tip(getString(R.string.please_enter_a_correct_phone_number_format));
            return;
        }
        // Length is measured after trimming and must be 6 to 12 inclusive, so a 5-character or a
        // 13-character entry is rejected.
        if (TextUtils.isEmpty(password) || (password.length() < 6 || password.length() > 12)) {
            tip(getString(R.string.password_of_12));
            return;
        }

        // Only the MD5 digest of the trimmed password is sent, not the typed text.
        Api.create().userService.login(phone, MD5Util.MD5(password))
                .compose(RxHelper.<DriverBean>handleResult())
                .subscribe(new RxSubscriber<DriverBean>(mContext, true, getString(R.string.logining)) {
                    @Override
                    protected void _onNext(DriverBean bean) {
                        // Stored before the status check, so the session is set for every status.
                        // Values other than 1, 2 and 3 navigate nowhere.
                        App.mCurrentDriverBean = bean;
                        if (bean.getCkStatus() == 1) {//认证成功，进入首页
                            tip(getString(R.string.login_success));
                            readyGoThenKill(HomeActivity.class);
                        } else if (bean.getCkStatus() == 2) {// 提交资料成功，但未认证
                            tip(getString(R.string.unauthorized_driver));
                            startFragmentWithPop(RegisterFragment_1.newInstance());
                        } else if (bean.getCkStatus() == 3) {//认证失败
                            tip(getString(R.string.test_failed));
                            startFragmentWithPop(CheckFragment.newInstance());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                });//调用登录接口

    }

    private void setTextStyle() {
        //全局配置
        mTvRegister.setText(getResources().getString(R.string.login_is_agreed_to_user_agreement));
        mTvRegister.setTextColor(getResources().getColor(R.color.black));
        //超链接
        mTvRegister.setCompoundDrawables(null, null, null, null);
        SpannableString sp = new SpannableString(mTvRegister.getText().toString());
        // Spans start at index 6, so the first six characters stay plain and the resource string
        // must be at least that long.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 6, sp.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 6, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the styled part opens BaseWebActivity.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                readyGo(BaseWebActivity.class);
            }
        }, 6, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRegister.setText(sp);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        mTvRegister.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
