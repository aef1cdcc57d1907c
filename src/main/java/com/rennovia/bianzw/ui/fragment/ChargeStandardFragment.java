/*
 * Shows the pricing of one vehicle type at a time for one region. After setup, doPostDelayed calls
 * getNetData, which loads the type list, selects the first type and calls getChargeStandard. That
 * method requests prices for the current cityCode and autoType, then passes the response and the
 * type at the given index to doSuccess, which fills the views. The arrow buttons move
 * mCurrentCount through list and request again. A city-change event updates cityCode and requests
 * again for the type on screen, and a network-connect event reloads the list. autoType and
 * mCurrentCount are changed together so the prices shown match the type drawn.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.CarTypeBean;
import com.rennovia.bianzw.bean.ChargeStandardBean;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.strategy.ChangeStandardChooseCityStrategy;
import com.rennovia.bianzw.utils.CommonUtils;
import com.rennovia.bianzw.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费标准
 */

public class ChargeStandardFragment extends BaseSwipeBackFragment {

    @BindView(R.id.tv_title)
    TextView mTvMiddle;                                         //地点

    @BindView(R.id.iv_add)
    ImageView ivAdd;                                         //图片

    @BindView(R.id.imgCar)
    ImageView mImgCar;                                          //小车图片

    @BindView(R.id.imgLeft)
    ImageView mImgLeft;                                         //向左

    @BindView(R.id.imgRight)
    ImageView mImgRight;                                        //向右

    @BindView(R.id.tvCarType)
    TextView mTvCarType;                                        //车型

    @BindView(R.id.tvLeft)
    TextView mTvLeft;                                           //左价格

    @BindView(R.id.tvRight)
    TextView mTvRight;                                          //右价格

    @BindView(R.id.tvWeight)
    TextView mTvWeight;                                         //载重

    @BindView(R.id.tvArea)
    TextView mTvArea;                                           //长度

    @BindView(R.id.tvFeeNote)
    TextView mTvFeeNote;                                        //计费规则

    @BindView(R.id.tvAdditionalFee1)
    TextView mTvAdditionalFee1;                                 //附加费用1标题

    @BindView(R.id.tvAdditionalFee11)
    TextView mTvAdditionalFee11;                                //附加费用1内容

    @BindView(R.id.tvAdditionalFee2)
    TextView mTvAdditionalFee2;                                //附加费用2标题

    @BindView(R.id.tvAdditionalFee22)
    TextView mTvAdditionalFee22;                                //附加费用2内容

    @BindView(R.id.tvAdditionalFee3)
    TextView mTvAdditionalFee3;                                 //附加费用3标题

    @BindView(R.id.tvAdditionalFee33)
    TextView mTvAdditionalFee33;                                //附加费用3内容

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Starts as the located region code, or null when there is no position, and is sent to the
     * price query as it is.
     */
    private String cityCode;                                    //区域code
    /**
     * Always set from the type at mCurrentCount just before a price request.
     */
    private String autoType;                                    //车型code

    /**
     * Cleared and refilled by each successful getNetData call, so indexes from before a reload
     * refer to the new list.
     */
    private List<CarTypeBean> list = new ArrayList<>();         //车型列表
    /**
     * Index into list, kept within 0 to size - 1 by swithPic; it is reset to 0 whenever the list
     * is reloaded with at least one entry.
     */
    private int mCurrentCount = 0;                              //记录当前车车型

    public static ChargeStandardFragment newInstance() {
        Bundle bundle = new Bundle();
        ChargeStandardFragment fragment = new ChargeStandardFragment();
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
        // showLoading and hideLoading act on the scroll view.
        return mScrollView;
    }

    /**
     * 初始化标题
     */
    @Override
    protected void initViewsAndEvents() {

        // The title joins a fixed label with the located city, or with fallback text when no
        // position exists.
        initTitleWithBackAndMiddle(R.drawable.left_arrow,getResources().getString(R.string.fee_scale_address) +
                (App.mPositionEntity == null ? "定位失败" : App.mPositionEntity.city));
        CommonUtils.setDrawbleRight(getActivity(), mTvMiddle, R.drawable.down_mine);
        cityCode = App.mPositionEntity == null ? null : App.mPositionEntity.region_code;
        // The loading view stays up until a getChargeStandard callback calls hideLoading.
        showLoading(getResources().getString(R.string.load_with_life));
    }

    @Override
    protected void doPostDelayed() {
        getNetData();
    }

    /**
     * 获取小车列表，并获取对应小车计费标准
     */
    private void getNetData() {
        /**
         * 请求网络
         */
        addSubscribe(Api.create()
                .userService
                .queryAutoType(null)
                .compose(RxHelper.<List<CarTypeBean>>handleResult())
                .subscribe(new RxSubscriber<List<CarTypeBean>>(_mActivity,this,true,false, "") {
                    @Override
                    protected void _onNext(List<CarTypeBean> carTypeBeen) {
                        // The list is replaced, not merged, so a reload after a network event
                        // starts again from the first type.
                        list.clear();
                        list.addAll(carTypeBeen);
                        if (!list.isEmpty()) {
                            // The index is reset together with autoType so the arrows step from
                            // the type that is shown.
                            mCurrentCount = 0;
                            // The type code is turned into a string for the query; a code of 3
                            // becomes "3".
                            autoType = String.valueOf(list.get(0).getAutoType());
                            // No dialog on the first load, because the loading view already covers
                            // the content.
                            getChargeStandard(false,0);
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        tip(message);
                    }
                })
        );
    }

    /**
     * 获取收费标准
     * autoType:车型code
     * cityCode:区域code
     */
    private void getChargeStandard(boolean showDialog,final int pos) {

        // cityCode and autoType are read when the call is made, so callers must set autoType
        // first; the driver id is turned into a string by concatenation.
        addSubscribe(Api.create()
                .apiService
                .queryChargeStandard(App.mCurrentDriverBean.getDriverId() + "",App.mCurrentDriverBean.getToken(),cityCode,autoType)
                .compose(RxHelper.<ChargeStandardBean>handleResult())
                .subscribe(new RxSubscriber<ChargeStandardBean>(_mActivity,showDialog) {
                    @Override
                    protected void _onNext(ChargeStandardBean chargeStandardBeen) {
                        // Both callbacks dismiss any dialog and hide the loading view, whatever
                        // the outcome.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        hideLoading();
                        // pos was captured when the request was made, so the type passed on is the
                        // one the prices were asked for, even if the arrows moved since then.
                        doSuccess(chargeStandardBeen,list.get(pos));
                    }
                    @Override
                    protected void _onError(String message) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        hideLoading();
                        tip(message);
                    }
                })
        );
    }

    /**
     * 更新界面数据
     * @param chargeStandardBeen
     */
    private void doSuccess(ChargeStandardBean chargeStandardBeen,CarTypeBean carTypeBean) {
        // Empty name, load, size, note or image leave the earlier text or picture in place.
        if (!TextUtils.isEmpty(carTypeBean.getAutoTypeName())) {
            mTvCarType.setText(carTypeBean.getAutoTypeName());
        }

        // The price is divided by 100 as a double; for example, 1500 gives "15.0元\n每公里\n起步价".
        mTvLeft.setText(chargeStandardBeen.getStartPrice() * 1.0 / 100 + "元\n每公里\n起步价");
        mTvRight.setText(chargeStandardBeen.getPerPrice() * 1.0 / 100 + "元\n每公里\n超里程");
        if (!TextUtils.isEmpty(carTypeBean.getLoad())) {
            mTvWeight.setText(carTypeBean.getLoad());
        }
        if (!TextUtils.isEmpty(carTypeBean.getAutoSize())) {
            mTvArea.setText(carTypeBean.getAutoSize());
        }

        if (!TextUtils.isEmpty(chargeStandardBeen.getFeeNote())) {
            mTvFeeNote.setText(chargeStandardBeen.getFeeNote());
        }
        //附加费用
        if (!TextUtils.isEmpty(chargeStandardBeen.getAdditionalFee())) {
            // Entries are separated by "|", escaped because split takes a regex, and each entry is
            // "title,content"; for example, "A,5|B,8" gives two rows.
            String[] strs = chargeStandardBeen.getAdditionalFee().split("\\|");

            // With fewer than three entries, the unused rows are blanked so fees from the earlier
            // type do not stay on screen.
            if (strs.length == 1) {
                mTvAdditionalFee1.setText(strs[0].split(",")[0]);
                mTvAdditionalFee11.setText(strs[0].split(",")[1]);

                mTvAdditionalFee2.setText("");
                mTvAdditionalFee22.setText("");

                mTvAdditionalFee3.setText("");
                mTvAdditionalFee33.setText("");
            } else if (strs.length == 2) {
                mTvAdditionalFee1.setText(strs[0].split(",")[0]);
                mTvAdditionalFee11.setText(strs[0].split(",")[1]);

                mTvAdditionalFee2.setText(strs[1].split(",")[0]);
                mTvAdditionalFee22.setText(strs[1].split(",")[1]);

                mTvAdditionalFee3.setText("");
                mTvAdditionalFee33.setText("");
            } else {
                mTvAdditionalFee1.setText(strs[0].split(",")[0]);
                mTvAdditionalFee11.setText(strs[0].split(",")[1]);

                mTvAdditionalFee2.setText(strs[1].split(",")[0]);
                mTvAdditionalFee22.setText(strs[1].split(",")[1]);

                mTvAdditionalFee3.setText(strs[2].split(",")[0]);
                mTvAdditionalFee33.setText(strs[2].split(",")[1]);
            }
        }

        if (!TextUtils.isEmpty(carTypeBean.getAutoImg())) {
            GlideUtils.load(_mActivity, carTypeBean.getAutoImg(), mImgCar);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_charging_standard;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

        // Event 24 carries a CityBean; it updates cityCode and the title, then asks for the
        // prices of the type on screen in that city.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_ONLY_CITY_ID_CHANGE_STANDARD) {
            // The event data is cast on the assumption that it is a CityBean.
            CityBean cityBean = (CityBean) eventCenter.getData();
            cityCode = cityBean.getCode();
            // This replaces the title built in initViewsAndEvents with the chosen city's name,
            // padded with spaces.
            mTvMiddle.setText("   收费标准-" + cityBean.getName() + "   ");
            // The current index and autoType are kept, so the same type is priced in the new
            // region, with a dialog shown.
            getChargeStandard(true, mCurrentCount);
        }else if (eventCenter.getEventCode() == Constants.ENENT_CODE_NET_CONNECT){
            // Reloads the type list from the start, which resets the selection to the first type.
            getNetData();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    @OnClick({R.id.tv_title})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The city picker receives this strategy under the key "BEAN".
        bundle.putSerializable("BEAN", new ChangeStandardChooseCityStrategy());
        startFragment(CityChooseFragment.newInstance(bundle));
    }

    /**
     * 切换车型图片
     *
     * @param view
     */
    @OnClick({R.id.imgLeft, R.id.imgRight})
    public void swithPic(View view) {

        // Both arrows share this handler; the view id decides the direction.
        switch (view.getId()) {
            case R.id.imgLeft:        //左切换
                // At index 0, a left tap shows a tip instead of going below zero.
                if (mCurrentCount != 0) {
                    mCurrentCount--;
                    autoType = String.valueOf(list.get(mCurrentCount).getAutoType());
                    getChargeStandard(true,mCurrentCount);
                } else {
                    tip(getString(R.string.no_more_car_type));
                }
                break;
            case R.id.imgRight:       //右切换
                // With 4 types, right works from index 0 to 2 and shows the tip at 3; with an
                // empty list, 0 < -1 is false, so only the tip appears.
                if (mCurrentCount < list.size() - 1) {
                    mCurrentCount++;
                    autoType = String.valueOf(list.get(mCurrentCount).getAutoType());
                    getChargeStandard(true,mCurrentCount);
                } else {
                    tip(getString(R.string.no_more_car_type));
                }
                break;
        }
    }

}
