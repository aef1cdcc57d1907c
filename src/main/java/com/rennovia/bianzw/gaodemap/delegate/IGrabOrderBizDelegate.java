/*
 * Business-side contract for the grab-order screen, inheriting subscription bookkeeping from
 * IBaseBizDelegate. Its methods fetch driver status into a switch and header view, set that switch
 * from a status string, show an empty state in the adapter, check a city code, load one page of
 * orders into the given refresh layout, wrapper and adapter, and run an operation on one order.
 */
package com.rennovia.bianzw.gaodemap.delegate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;

import com.rennovia.bianzw.adapter.GrabOrderAdapter;
import com.rennovia.bianzw.base.BaseFragment;
import com.rennovia.bianzw.widget.CustomSwitchButton;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

public interface IGrabOrderBizDelegate extends IBaseBizDelegate {

    void getDriverStatusInfo(CustomSwitchButton mCustomSwitch, FrameLayout headerView, BaseFragment base);

    void updateDriverStatusSwitch(String status, CustomSwitchButton switchButton);

    void showEmpty(GrabOrderAdapter orderAdapter);

    void checkOpenCity(String cityCode);

    /**
     * Page number and page size arrive as strings; results go into the refresh layout, load-more
     * wrapper and adapter passed in.
     */
    void grapOrderList(SwipeRefreshLayout mSwipeRefreshLayout,
                       LoadMoreWrapper mLoadMoreWrapper,
                       String pageNum,
                       String pageSize,
                       GrabOrderAdapter grabOrderAdapter);

    void orderOperate(String operType, String orderId, int orderType);
}
