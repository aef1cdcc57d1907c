/*
 * Drives the view side of the grab-order screen. It cross-fades between a map pane and a
 * pull-to-refresh order list, asks the business delegate to load pages of orders, and starts or
 * stops the location upload service. The switch button's work-on and work-off callbacks raise a
 * confirm dialog, and confirming asks the business delegate to update the driver status. The
 * switch's open and close callbacks start the service and show the list, or stop it and show the
 * map. Paging state (pageNum, pageSize) is shared by refresh, load-more, the list-shown path and
 * the new-order event. initReceylcerView must run before any list load so that the adapter and the
 * load-more wrapper exist.
 */
package com.rennovia.bianzw.gaodemap.delegate.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.UploadAddressService;
import com.rennovia.bianzw.adapter.GrabOrderAdapter;
import com.rennovia.bianzw.base.BaseFragment;
import com.rennovia.bianzw.gaodemap.delegate.IGrabOrderBizDelegate;
import com.rennovia.bianzw.gaodemap.delegate.IGrabOrderViewDelegate;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.ui.fragment.PayDepositFragment;
import com.rennovia.bianzw.ui.fragment.ProcessOrderFragment;
import com.rennovia.bianzw.ui.fragment.RegisterFragment_1;
import com.rennovia.bianzw.ui.fragment.WebFragment;
import com.rennovia.bianzw.ui.fragment.main.GrabOrderFragment;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.ToastUtils;
import com.rennovia.bianzw.widget.CustomSwitchButton;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderViewDelegateImpl implements IGrabOrderViewDelegate {
    private Context mContext;
    private IGrabOrderBizDelegate mGrabOrderBizDelegate;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mapFame;
    private View mHeaderView;
    /**
     * Raw-typed backing list handed to GrabOrderAdapter; it is created in initReceylcerView and
     * stays null until then.
     */
    private List mDatas;
    private GrabOrderAdapter mGrabOrderAdapter;
    /**
     * Wraps the adapter to add a load-more footer; the RecyclerView is bound to this wrapper, and
     * the same wrapper is passed to every grapOrderList call.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Sent as a string with every list request; it does not change anywhere in this class.
     */
    private int pageSize = 10;
    /**
     * 1-based page index, reset to 1 on refresh and when the list is shown. It is incremented
     * before each load-more request, so two load-more triggers after a fresh list ask for page 3.
     */
    private int pageNum = 1;

    public GrabOrderViewDelegateImpl(Context mContext, IGrabOrderBizDelegate mGrabOrderBizDelegate, SwipeRefreshLayout mSwipeRefreshLayout, View mapFame) {
        this.mContext = mContext;
        this.mGrabOrderBizDelegate = mGrabOrderBizDelegate;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mapFame = mapFame;
        // Registration lets onEventMainThread receive posted EventCenter events on the main thread
        // for as long as this object is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showOpenDialog(final CustomSwitchButton customSwitchButton) {
        DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.hint), mContext.getString(R.string.determine_the_switch_to_the_order_status),
                new DialogUtils.OnClickListener() {
                    @Override
                    public void onPositive() {
                        // Confirming passes "1" and the button to updateDriverStatusSwitch;
                        // cancelling does nothing, so the status is left unchanged.
                        if (mGrabOrderBizDelegate != null) {
                            mGrabOrderBizDelegate.updateDriverStatusSwitch("1", customSwitchButton);
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });

    }

    @Override
    public void showCloseDialog(final CustomSwitchButton customSwitchButton) {

        DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.hint), mContext.getString(R.string.determine_the_switch_to_the_order_status_),
                new DialogUtils.OnClickListener() {
                    @Override
                    public void onPositive() {
                        if (mGrabOrderBizDelegate != null) {
                            // "0" is the off counterpart of the "1" that showOpenDialog sends.
                            mGrabOrderBizDelegate.updateDriverStatusSwitch("0", customSwitchButton);
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });

    }

    @Override
    public void addHeaderView(FrameLayout mFrame, final BaseFragment fragment) {
        // The header is inflated with a null parent, so layout params are set explicitly before it
        // is added to mFrame.
        mHeaderView = View.inflate(mContext, R.layout.layout_grab_header, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(lp);
        mFrame.addView(mHeaderView);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click action is chosen by matching the header's current text against four
                // string resources. Whatever text was set elsewhere decides the target, and text
                // matching none of them makes a click do nothing.
                String text = ((TextView) mHeaderView.findViewById(R.id.textView)).getText().toString().trim();
                if (text.equals(mContext.getResources().getString(R.string.single_priority))) {
                    fragment.startFragment(PayDepositFragment.newInstance());
                } else if (text.equals(mContext.getResources().getString(R.string.check_approve_please_test_immediately))) {
                    // Opens WebFragment with a title, the type "dataUrl" and the bottom bar
                    // hidden.
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TITLE", "阅读材料");
                    bundle.putString("BUNDLE_KEY_TYPE", "dataUrl");
                    bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                    fragment.startFragment(WebFragment.newInstance(bundle));
                } else if (text.equals(mContext.getResources().getString(R.string.check_unapprove_please_submit_information_audit_again))) {
                    fragment.startFragment(RegisterFragment_1.newInstance());
                } else if (text.equals(mContext.getResources().getString(R.string.under_review_please_wating))) {
                    ToastUtils.toast(mContext, mContext.getResources().getString(R.string.under_review_please_wating));
                }
            }
        });
    }

    @Override
    public void showOrderList(final SwipeRefreshLayout mSwipe, final BaseFragment fragment) {

        // Fades the list in and the map out together; both views stay laid out during the fade and
        // are only hidden afterwards.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mSwipeRefreshLayout, "alpha", 0, 1),
                ObjectAnimator.ofFloat(mapFame, "alpha", 1, 0)
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes and loading are deferred with postDelayed, using the set's
                // getDuration value as the delay after the animation ends.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        mapFame.setVisibility(View.GONE);

                        //  抢单置顶
                        if (mHeaderView != null) {
                            if (GrabOrderFragment.driverStatusBean.getIsPay() == 1) {//1 置顶
                                mHeaderView.setVisibility(View.GONE);
                            } else {
                                mHeaderView.setVisibility(View.GONE);
                            }
                        }

                        if (mGrabOrderBizDelegate != null) {
                            // Showing the list always restarts from page 1, so the next load-more
                            // asks for page 2.
                            pageNum = 1;
                            mGrabOrderBizDelegate.grapOrderList(mSwipe, mLoadMoreWrapper, String.valueOf(pageNum), String.valueOf(pageSize), mGrabOrderAdapter);
                        }

                        //  跳转到进行中界面 继续正在进行的订单流程

                        if (Integer.valueOf(GrabOrderFragment.driverStatusBean.getStatus()) >= 2) {
                            // When status, parsed from a string, is 2 or higher, the process
                            // screen is opened. If starting the fragment throws, an RxBus event is
                            // posted instead so that another receiver can start it.
                            try {
                                fragment.startFragment(ProcessOrderFragment.newInstance());
                            } catch (Exception e) {
                                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_START_PROCESS_ORDER));
                            }
                        }

                    }
                }, animatorSet.getDuration());
            }
        });
        animatorSet.start();

    }

    @Override
    public void showMapView() {
        // Mirror of showOrderList: the list fades out and the map fades in, and no data is loaded
        // on this path.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mSwipeRefreshLayout, "alpha", 1, 0),
                ObjectAnimator.ofFloat(mapFame, "alpha", 0, 1)
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        mapFame.setVisibility(View.VISIBLE);

                        //  抢单置顶
                        if (mHeaderView != null) {
                            // Over the map, the header shows only when isPay is 0; any other value
                            // hides it.
                            if (GrabOrderFragment.driverStatusBean.getIsPay() == 0) {//  0未置顶
                                mHeaderView.setVisibility(View.VISIBLE);
                            } else {
                                mHeaderView.setVisibility(View.GONE);
                            }
                        }
                    }
                }, animatorSet.getDuration());
            }
        });
        animatorSet.start();
    }

    @Override
    public void initCustomSwitchButtonEvents(final CustomSwitchButton mCustomSwitchButton, final SwipeRefreshLayout mSwipe, final BaseFragment fragment) {
        // Each switch callback pairs a service change with a view change: stop comes before
        // showing the map, and start comes before showing the list.
        mCustomSwitchButton.setmListener(new CustomSwitchButton.InnerListener() {
            @Override
            public void close() {
                stopService();
                showMapView();
            }

            @Override
            public void open() {
                startService();
                showOrderList(mSwipe, fragment);
            }
        });
        // Work-on and work-off only raise the confirm dialogs; the status request itself is sent
        // from the dialog's positive button.
        mCustomSwitchButton.setWorkStatusListener(new CustomSwitchButton.WorkStatusListener() {
            @Override
            public void workOn() {
                showOpenDialog(mCustomSwitchButton);
            }

            @Override
            public void workOff() {
                showCloseDialog(mCustomSwitchButton);
            }
        });
    }


    @Override
    public void startService() {
        //  开启上传位置服务
        Intent intent = new Intent(mContext, UploadAddressService.class);
        // START tells UploadAddressService to begin uploading.
        intent.putExtra(UploadAddressService.ACTION, UploadAddressService.START);
        // Each call delivers a new intent to the service's onStartCommand; an already running
        // service is not created a second time.
        mContext.startService(intent);
    }

    @Override
    public void stopService() {
        //  停止上传位置服务
        Intent intent = new Intent(mContext, UploadAddressService.class);
        //  传1代表启动上传服务 0代表停止上传服务
        intent.putExtra(UploadAddressService.ACTION, UploadAddressService.STOP);
        // Stopping also goes through startService. The service reads STOP as the stop request.
        mContext.startService(intent);
    }

    @Override
    public GrabOrderAdapter getGrabOrderAdapter() {
        // Null until initReceylcerView has run.
        return mGrabOrderAdapter;
    }

    @Override
    public LoadMoreWrapper getLoadMoreWrapper() {
        return mLoadMoreWrapper;
    }

    @Override
    public void setGrabOrderBizDelegate(IGrabOrderBizDelegate mGrabOrderBizDelegate) {
        // Replaces the delegate used by the dialogs, paging and events. Every use checks it for
        // null, so setting null makes those requests do nothing.
        this.mGrabOrderBizDelegate = mGrabOrderBizDelegate;
    }


    @Override
    public void initReceylcerView(final SwipeRefreshLayout mSwipe, RecyclerView recyclerView) {

        mDatas = new ArrayList<>();
        mGrabOrderAdapter = new GrabOrderAdapter(mContext, R.layout.item_list_order_receiving, mDatas);
        // The listener below runs when the wrapper's footer is reached.
        mLoadMoreWrapper = new LoadMoreWrapper(mGrabOrderAdapter);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before the request is made, so from page 1 the first load-more asks for
                // page 2.
                pageNum++;
                if (mGrabOrderBizDelegate != null) {
                    mGrabOrderBizDelegate.grapOrderList(mSwipe, mLoadMoreWrapper, String.valueOf(pageNum), String.valueOf(pageSize), mGrabOrderAdapter);
                }
            }
        });

        //  下拉刷新
        mSwipe.setColorSchemeResources(R.color.main_color);
        // Sets the spinner's end offset to 24dp, converted to pixels for the device density.
        mSwipe.setProgressViewOffset(false, 0, DensityUtils.dip2px(mContext, 24));
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Refresh restarts paging at page 1 and sends mSwipe so the delegate receives the
                // swipe view it works with.
                pageNum = 1;
                if (mGrabOrderBizDelegate != null) {
                    mGrabOrderBizDelegate.grapOrderList(mSwipe, mLoadMoreWrapper, String.valueOf(pageNum), String.valueOf(pageSize), mGrabOrderAdapter);
                }


            }
        });


        // Tells RecyclerView that adapter content changes don't alter its own size, so it can skip
        // relaying itself out on updates.
        recyclerView.setHasFixedSize(true);


        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(manager);

        // The wrapper, not mGrabOrderAdapter, is set as the adapter, so the load-more footer is
        // part of the list.
        recyclerView.setAdapter(mLoadMoreWrapper);


    }

    /**
     * 接收事件：30 隐藏头部视图，31 重新加载当前页订单列表
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventCenter eventCenter) {
        // A pay-success event hides the header whichever view is currently showing.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_PAY_SUCCESS) {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(View.GONE);
            }
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_NEW_ORDER_MESSAGE) {
            // Uses the constructor's mSwipeRefreshLayout rather than a swipe view passed in by a
            // caller.
            if (mGrabOrderBizDelegate != null) {
                // Reloads the page pageNum currently holds, not page 1.
                mGrabOrderBizDelegate.grapOrderList(mSwipeRefreshLayout, mLoadMoreWrapper, String.valueOf(pageNum), String.valueOf(pageSize), mGrabOrderAdapter);
            }
        }
    }

    @Override
    public View getHeaderView() {
        // Null until addHeaderView has run; every use inside this class checks for that.
        return mHeaderView;
    }


}
