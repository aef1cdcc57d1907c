/*
 * Drives the data side of the grab-order screen: it reads the driver's review status, switches the
 * driver on or off duty, grabs or rejects orders, loads the paged list of grabbable orders and
 * checks the driver's city. Each request is built from Api.create().apiService, passed through
 * RxHelper.handleResult and handled by an RxSubscriber whose callbacks update the views, the
 * switch or the adapter passed in. Every subscription goes into one CompositeSubscription through
 * addSubscribe, and unSubscribe releases them together. Driver id and token come from the static
 * App.mCurrentDriverBean. The status bean that getDriverStatusInfo stores in GrabOrderFragment is
 * read again by orderOperate.
 */
package com.rennovia.bianzw.gaodemap.delegate.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.GrabOrderAdapter;
import com.rennovia.bianzw.base.BaseFragment;
import com.rennovia.bianzw.bean.DriverStatusBean;
import com.rennovia.bianzw.bean.GrabOrderListBean;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.gaodemap.delegate.IGrabOrderBizDelegate;
import com.rennovia.bianzw.gaodemap.delegate.IGrabOrderViewDelegate;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.ui.fragment.main.GrabOrderFragment;
import com.rennovia.bianzw.utils.TextToSpeechUtil;
import com.rennovia.bianzw.utils.ToastUtils;
import com.rennovia.bianzw.widget.CustomSwitchButton;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds no list data itself; the adapter, wrapper, swipe layout and switch are passed in per call,
 * and only the empty-state image and view delegate are kept.
 */
public class GrabOrderBizDelegateImpl implements IGrabOrderBizDelegate {
    /**
     * 订阅
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Each callback null-checks this before touching the header or adapter.
     */
    private IGrabOrderViewDelegate mGrabOrderViewDelegate;
    /**
     * Used for string resources, toasts, speech and the subscriber's constructor.
     */
    private Context mContext;
    /**
     * Shared empty-state image: it shows the no-data drawable when the list is empty and the
     * exception drawable after a failed list load.
     */
    private ImageView imgNoData;

    /**
     * Receives the context, the view delegate and the empty-state image; no request starts until a
     * method is called.
     */
    public GrabOrderBizDelegateImpl(Context context, IGrabOrderViewDelegate viewDelegate, ImageView imageView) {
        mGrabOrderViewDelegate = viewDelegate;
        mContext = context;
        imgNoData = imageView;
    }

    /**
     * 获取司机审核状态
     */
    @Override
    public void getDriverStatusInfo(final CustomSwitchButton mCustomSwitchButton, final FrameLayout mFrame, final BaseFragment fragment) {
        // Loads the review status and updates the header text; unless status 4 returns first, it
        // then decides whether to turn the work switch on.
        addSubscribe(Api.create().apiService
                .getDriverStatus("" + App.mCurrentDriverBean.getDriverId(), App.mCurrentDriverBean.getToken())
                .compose(RxHelper.<DriverStatusBean>handleResult())
                .subscribe(new RxSubscriber<DriverStatusBean>(mContext, true) {
                    @Override
                    protected void _onNext(DriverStatusBean driverStatusBean) {
                        // Kept in a static field so orderOperate can later write the grabbed order
                        // id into the same bean.
                        GrabOrderFragment.driverStatusBean = driverStatusBean;
                        // Check status 1 shows the priority header only when isPay is 0, so status
                        // 1 with isPay 1 leaves the header unchanged.
                        if (driverStatusBean.getCheckStatus() == 1) {
                            if (driverStatusBean.getIsPay() == 0 && mGrabOrderViewDelegate != null) {
                                setHeaderText(mFrame,fragment, mGrabOrderViewDelegate, mContext.getResources().getString(R.string.single_priority));
                            }
                        } else if (driverStatusBean.getCheckStatus() == 2) {
                            if (mGrabOrderViewDelegate != null) {
                                setHeaderText(mFrame,fragment, mGrabOrderViewDelegate, mContext.getString(R.string.check_approve_please_test_immediately));
                            }
                        } else if (driverStatusBean.getCheckStatus() == 3) {
                            if (mGrabOrderViewDelegate != null) {
                                setHeaderText(mFrame, fragment,mGrabOrderViewDelegate, mContext.getString(R.string.check_unapprove_please_submit_information_audit_again));
                            }
                        } else if (driverStatusBean.getCheckStatus() == 0) {
                            if (mGrabOrderViewDelegate != null) {
                                setHeaderText(mFrame, fragment,mGrabOrderViewDelegate, mContext.getString(R.string.under_review_please_wating));
                            }
                        } else if (driverStatusBean.getCheckStatus() == 4) {
                            if (mGrabOrderViewDelegate != null) {
                                setHeaderText(mFrame, fragment,mGrabOrderViewDelegate, mContext.getString(R.string.please_contact_customer_service));
                                // Status 4 forces the switch off and returns, so the automatic
                                // switch-on below is skipped.
                                mCustomSwitchButton.workOff();
                                return;
                            }
                        }
                        // Any status other than "0" or "9" turns the switch on; for example "1"
                        // switches on, while "9" leaves the switch as it is.
                        if(!driverStatusBean.getStatus().equals("0") && !driverStatusBean.getStatus().equals("9")){
                            // The 300 ms delay posts the switch change to the switch view's own
                            // message queue instead of running it inside this callback.
                            mCustomSwitchButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(mCustomSwitchButton != null){
                                        mCustomSwitchButton.workOn();
                                    }
                                }
                            },300);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.toast(mContext, message);
                    }
                }));
    }

    /**
     * Adds the header view on first use only, then writes the text into its R.id.textView child,
     * so repeated calls replace the text and never add a second header.
     */
    private void setHeaderText(FrameLayout mFrame, BaseFragment fragment, IGrabOrderViewDelegate viewDelegate, String content) {
        if(viewDelegate.getHeaderView() == null) {
            viewDelegate.addHeaderView(mFrame, fragment);
        }
        TextView tvContent = (TextView) viewDelegate.getHeaderView().findViewById(R.id.textView);
        if(tvContent != null){
            tvContent.setText(content);
        }
    }

    /**
     * 修改司机状态开关
     */
    @Override
    public void updateDriverStatusSwitch(final String status, final CustomSwitchButton mCustomSwitchButton) {
        // Sends the requested status together with the last known longitude and latitude as
        // strings, or empty strings when no position is stored yet.
        addSubscribe(Api.create().apiService.updateDriverStatusSwitch("" + App.mCurrentDriverBean.getDriverId(),
                App.mCurrentDriverBean.getToken(), status, App.mPositionEntity!= null ? "" + App.mPositionEntity.longitude : "",
                App.mPositionEntity!= null ? "" + App.mPositionEntity.latitue : "")
                .compose(RxHelper.< Object>handleResult())
                .subscribe(new RxSubscriber<Object>(mContext, true) {
                    @Override
                    protected void _onNext(Object o) {
                        // Status "0" means off duty; any other value is treated as on duty, and
                        // the switch moves only after the server accepts the change.
                        if (status.equals("0")) {
                            TextToSpeechUtil.getInstance().speek(mContext, mContext.getString(R.string.driver_switch_work_status_to_off_condition));
                            mCustomSwitchButton.workOff();
                        } else {
                            TextToSpeechUtil.getInstance().speek(mContext, mContext.getString(R.string.driver_switch_work_status_to_work_condition));
                            mCustomSwitchButton.workOn();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.toast(mContext, message);
                        // When the error message contains this fixed text and a header exists, a
                        // click on the header is simulated so its click handler runs.
                        if(message.contains("未缴纳") && mGrabOrderViewDelegate != null && mGrabOrderViewDelegate.getHeaderView() != null){
                            mGrabOrderViewDelegate.getHeaderView().performClick();
                        }
                    }
                }));
    }

    /**
     * 抢单，拒单
     */
    @Override
    public void orderOperate(final String operType, final String orderId, final int orderType) {
        // operType is sent as given; only "1" triggers the follow-up navigation below, other
        // values just remove the order from the list.
        addSubscribe(Api.create().apiService.orderOperate("" + App.mCurrentDriverBean.getDriverId(),
                App.mCurrentDriverBean.getToken(), operType, orderId)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscriber<String>(mContext, true, "") {
                    @Override
                    protected void _onNext(String s) {
                        // The order is removed from the adapter, but the change is announced on
                        // the LoadMoreWrapper, since the wrapper is the adapter that the
                        // RecyclerView displays.
                        if (mGrabOrderViewDelegate != null) {
                            mGrabOrderViewDelegate.getGrabOrderAdapter().remove(orderId);
                            mGrabOrderViewDelegate.getLoadMoreWrapper().notifyDataSetChanged();
                            showEmpty(mGrabOrderViewDelegate.getGrabOrderAdapter());
                        }
                        // orderId must be a decimal integer string here, because Integer.parseInt
                        // turns it into the id sent on.
                        if (operType.equals("1")) {
                            if (orderType == 2) {
                                // Order type 2 opens the order detail screen through the bus,
                                // passing a new OrderListBean under key "BEAN", and also asks the
                                // under-way list to refresh.
                                Bundle bundle = new Bundle();
                                OrderListBean orderListBean = new OrderListBean();
                                orderListBean.setOrderId(Integer.parseInt(orderId));
                                orderListBean.isFromProcessOrder = false;
                                bundle.putSerializable("BEAN", orderListBean);
                                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_GO_ORDER_INFO, bundle));
                                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_UNDER_WAY_REFRESH));
                            } else {
                                // Other order types record the order id on the stored status bean
                                // before posting the start-process event, so that bean must
                                // already be set.
                                GrabOrderFragment.driverStatusBean.setOrderId(Integer.parseInt(orderId));
                                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_START_PROCESS_ORDER));
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.toast(mContext,String.valueOf(message));
                        // Only this exact message text posts the new-order event; any other error
                        // just shows the toast.
                        if(String.valueOf(message).equals("您操作慢了，下次快点哦")){
                            RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_NEW_ORDER_MESSAGE));
                        }
                    }
                }));
    }

    /**
     * 抢单列表
     */
    @Override
    public void grapOrderList(final SwipeRefreshLayout mSwipe, final LoadMoreWrapper mLoadMoreWrapper, final String pageNum, String pageSize, final GrabOrderAdapter grabOrderAdapter) {
        // Refreshing starts before the request and is cleared in both _onNext and _onError.
        mSwipe.setRefreshing(true);
        addSubscribe(Api.create().apiService.getGrapOrderList("" + App.mCurrentDriverBean.getDriverId(), pageNum, pageSize)
                .compose(RxHelper.<List<GrabOrderListBean>>handleResult())
                .subscribe(new RxSubscriber<List<GrabOrderListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<GrabOrderListBean> orderListBeen) {
                        // Page "1" replaces the list and any other page appends; for example page
                        // 1 returns 10 orders, then page 2 adds 4 more.
                        if (pageNum.equals("1")) {
                            grabOrderAdapter.clear();
                        }
                        mSwipe.setRefreshing(false);
                        grabOrderAdapter.addAll(orderListBeen);
                        mLoadMoreWrapper.notifyDataSetChanged();
                        if (grabOrderAdapter.isEmpty()) {
                            imgNoData.setImageResource(R.drawable.wushuju);
                            imgNoData.setVisibility(View.VISIBLE);
                        } else {
                            imgNoData.setImageResource(R.drawable.wushuju);
                            imgNoData.setVisibility(View.GONE);
                        }
                        // A page with fewer than 10 items hides the load-more footer, whatever
                        // pageSize was asked for; in the example, page 1 keeps the footer and page
                        // 2 removes it.
                        if (orderListBeen.size() < 10) {
                            mLoadMoreWrapper.setLoadMoreView(0);
                        } else {
                            mLoadMoreWrapper.setLoadMoreView(R.layout.view_footer);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mSwipe.setRefreshing(false);
                        ToastUtils.toast(mContext, message);
                        // A failed load shows the exception drawable, while an empty result shows
                        // the no-data drawable.
                        imgNoData.setImageResource(R.drawable.ic_exception);
                        imgNoData.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * 取消订阅
     */
    @Override
    public void unSubscribe() {
        //取消订阅
        if (mCompositeSubscription != null) {
            // Releases every request added so far; RxJava's CompositeSubscription stays
            // unsubscribed afterwards and unsubscribes anything later added to it at once.
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 添加订阅
     */
    @Override
    public void addSubscribe(Subscription subscription) {
        // The composite is created on the first request, so unSubscribe before any request does
        // nothing.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 判断是否显示空数据图标
     */
    @Override
    public void showEmpty(GrabOrderAdapter grabOrderAdapter) {
        // Shared by orderOperate after it removes an order; it uses the same image rule as the
        // list load.
        if (grabOrderAdapter.isEmpty()) {
            imgNoData.setImageResource(R.drawable.wushuju);
            imgNoData.setVisibility(View.VISIBLE);
        } else {
            imgNoData.setImageResource(R.drawable.wushuju);
            imgNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 验证司机是不是在开通的城市
     */
    @Override
    public void checkOpenCity(String cityCode) {
        // Sends the region code of App.mPositionEntity; a success result is ignored and only an
        // error is shown as a toast.
        addSubscribe(Api.create().apiService.checkOpenCity(App.mPositionEntity.region_code)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscriber<String>(mContext,false) {
                    @Override
                    protected void _onNext(String s) {

                    }


                    @Override
                    protected void _onError(String message) {
                        ToastUtils.toast(mContext, message);
                    }
                }));
    }
}
