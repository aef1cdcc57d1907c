/*
 * Lets a driver pay the deposit. After the screen is built it fetches the amount from a system
 * dictionary entry and shows it. Two mutually exclusive rows pick WeChat or Alipay. Submit leads
 * to a payment only for Alipay: it asks the server for an order string and hands it to
 * AliPayHelper. A pay-success bus event marks the shared driver status as paid and closes the
 * screen, and a network-connect event fetches the amount again. Skip goes to the main UI, either
 * by popping back to an existing MainFragment or by starting HomeActivity and saving the current
 * driver.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.base.BaseWebActivity;
import com.rennovia.bianzw.bean.OrderString;
import com.rennovia.bianzw.bean.SysDictBean;
import com.rennovia.bianzw.pay.AliPayHelper;
import com.rennovia.bianzw.pay.WXHelper;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.ui.activity.HomeActivity;
import com.rennovia.bianzw.ui.fragment.main.GrabOrderFragment;
import com.rennovia.bianzw.ui.fragment.main.MainFragment;
import com.rennovia.bianzw.utils.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 缴纳保证金
 */
public class PayDepositFragment extends BaseSwipeBackFragment
{

    @BindView(R.id.superWeixin)
    SuperTextView mSuperWeixin;
    @BindView(R.id.superAlipay)
    SuperTextView mSuperAlipay;
    @BindView(R.id.tvAgree)
    TextView mTvAgree;

    @BindView(R.id.tvCash)
    TextView mTvCash;


    private AliPayHelper mAlipayHelper;
    private WXHelper mWXHelper;

    /**
     * Amount for display, set only by getBondCash after dividing the dictionary value by 100.
     */
    private double cash_;
    /**
     * Mirrors which row is ticked; starts false to match the WeChat row that initViewsAndEvents
     * checks.
     */
    private boolean isAlipay = false;//是否是支付宝

    private String payAcc;

    public static PayDepositFragment newInstance()
    {
        Bundle args = new Bundle();
        PayDepositFragment fragment = new PayDepositFragment();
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
        initTitleWithBackAndMiddleAndRightText(R.drawable.left_arrow,
                getResources().getString(R.string.pay_the_deposit), getString(R.string.skip));
        mSuperWeixin.setCbChecked(true);
        // Makes the inner checkboxes ignore taps, so the selection changes only through Alipay and
        // weiXin, which keep isAlipay in step with the boxes.
        rejectSuperTextView(mSuperAlipay);
        rejectSuperTextView(mSuperWeixin);
        // The null checks keep the existing helpers if initViewsAndEvents runs again.
        if (mAlipayHelper == null)
            mAlipayHelper = new AliPayHelper(getActivity());
        if (mWXHelper == null)
            mWXHelper = new WXHelper(getActivity());
        setTextStyle();
    }

    @Override
    protected void doPostDelayed()
    {
        getBondCash();
    }

    /**
     * 获取保证金金额
     */
    private void getBondCash()
    {
        // Only the first entry returned for the "baozhengjin" key is used.
        addSubscribe(Api.create().apiService.getQuerySysDict("baozhengjin")
                .compose(RxHelper.<List<SysDictBean>>handleResult())
                .subscribe(new RxSubscriber<List<SysDictBean>>(_mActivity, true)
                {
                    @Override
                    protected void _onNext(List<SysDictBean> sysDictBean)
                    {
                        if (!sysDictBean.isEmpty())
                        {
                            // The value must parse as an integer and is divided by 100: "50000"
                            // gives cash_ 500.0 and the text ￥500.0. An empty list leaves the text
                            // unchanged.
                            int cash = Integer.valueOf(sysDictBean.get(0).getValue());
                            cash_ = cash * 1.0 / 100;
                            mTvCash.setText("￥" + cash_);
                        }
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        tip(message);
                    }
                }));
    }

    /**
     * 设置协议一段的字体样式
     */
    private void setTextStyle()
    {
        SpannableString sp = new SpannableString(mTvAgree.getText().toString());
        // Styling starts at character 11, so the first 11 characters of the layout text stay plain
        // and the rest is coloured, underlined and clickable. If the text were shorter than 11
        // characters, setSpan would throw.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 11, sp.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 11, sp.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the styled part opens BaseWebActivity with type "bondNote".
        sp.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                Bundle bunlde = new Bundle();
                bunlde.putString("BUNDLE_KEY_TYPE", "bondNote");
                bunlde.putString("BUNDLE_KEY_TITLE", "服务协议");
                readyGo(BaseWebActivity.class, bunlde);
            }
        }, 11, sp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.setText(sp);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads SuperTextView's rightCheckBox field by reflection. If the field is not found or cannot
     * be read, the stack trace is printed and the checkbox stays clickable.
     */
    private void rejectSuperTextView(SuperTextView mSuperTextView)
    {
        try
        {
            // getDeclaredField searches only the exact runtime class, so an instance of a
            // SuperTextView subclass would not find the field.
            Field field = mSuperTextView.getClass().getDeclaredField("rightCheckBox");
            field.setAccessible(true);
            ((CheckBox) field.get(mSuperTextView)).setClickable(false);
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.fragment_cash_deposit;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter)
    {
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_PAY_SUCCESS)
        {
            //标记司机已交保证金
            if (GrabOrderFragment.driverStatusBean != null)
            {
                // driverStatusBean is a static field shared with GrabOrderFragment. Setting isPay
                // to 1 records the deposit as paid there before this screen is popped.
                GrabOrderFragment.driverStatusBean.setIsPay(1);
            }
            pop();
        }
        else if (eventCenter.getEventCode() == Constants.ENENT_CODE_NET_CONNECT)
        {
            // Fetches the amount again once the network is back, so it can load even if the first
            // request failed.
            getBondCash();
        }
    }


    @Override
    protected boolean isBindRxBusHere()
    {
        // Returning true is what lets onEventComming receive the pay-success and network events.
        return true;
    }


    @OnClick(R.id.tvSubmit)
    public void onClick(View v)
    {
        doPay();
    }

    private void doPay()
    {
        if (isAlipay)
        {
            doAliPay();
        }
        else
        {
            // Choosing WeChat never starts a payment; it only shows a tip.
            tip("暂未开通");
        }
    }

    /**
     * 支付宝支付
     */
    private void doAliPay()
    {

        // App.mCurrentDriverBean must be set, because its driver id is turned into a string for
        // the request.
        addSubscribe(Api.create().apiService.alipay(App.mCurrentDriverBean.getDriverId() + "", "2")
                .compose(RxHelper.<OrderString>handleResult())
                .subscribe(new RxSubscriber<OrderString>(_mActivity, true)
                {
                    @Override
                    protected void _onNext(OrderString orderString)
                    {
                        // The payment outcome is not handled here; this screen reacts only to the
                        // pay-success event in onEventComming.
                        mAlipayHelper.aliPay(orderString.getOrderString());
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        tip(message);
                    }
                }));

    }

    @OnClick(R.id.right_tv)
    public void skip(View v)
    {
        goMainUi();
    }

    @OnClick(R.id.superAlipay)
    public void Alipay(View v)
    {
        // Does nothing when Alipay is already ticked, so repeated taps leave the state unchanged.
        if (!mSuperAlipay.getCbisChecked())
        {
            mSuperAlipay.setCbChecked(true);
            mSuperWeixin.setCbChecked(false);
            isAlipay = true;
        }
    }

    @OnClick(R.id.superWeixin)
    public void weiXin(View v)
    {
        if (!mSuperWeixin.getCbisChecked())
        {
            mSuperAlipay.setCbChecked(false);
            mSuperWeixin.setCbChecked(true);
            isAlipay = false;
        }
    }

    private void goMainUi()
    {
        if (isContainMainFragment())
        {
            pop();
        }
        else
        {
            // Starts HomeActivity and ends the current screen, then saves the current driver under
            // "DRIVER_INFO".
            readyGoThenKill(HomeActivity.class);
            SharePreferenceUtil.setObject("DRIVER_INFO", App.mCurrentDriverBean);
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends the Alipay helper's subscription; the WeChat helper gets no teardown.
        if (mAlipayHelper != null)
            mAlipayHelper.unSubscribe();
        if (mWXHelper != null)
        {

        }
    }

    /**
     * 是否包含MainFragment
     *
     * @return 包含true 否则false
     */
    private boolean isContainMainFragment()
    {
        boolean contains = false;
        // Scans the support fragment manager's fragments, reading the list again on each pass, and
        // stops at the first MainFragment.
        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++)
        {
            if (getSupportFragmentManager().getFragments().get(i) instanceof MainFragment)
            {
                contains = true;
                break;
            }
        }
        return contains;
    }

}
