/*
 * View-side contract for the grab-order screen. It sets up the header view, order list and
 * accept-orders switch with its open and close dialogs, shows the map, and starts or stops a
 * service. setGrabOrderBizDelegate links it to the business contract that loads and updates the
 * data it shows.
 */
package com.rennovia.bianzw.gaodemap.delegate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.rennovia.bianzw.adapter.GrabOrderAdapter;
import com.rennovia.bianzw.base.BaseFragment;
import com.rennovia.bianzw.widget.CustomSwitchButton;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

public interface IGrabOrderViewDelegate {

    /**新增headerview*/
    void addHeaderView(FrameLayout headerView, BaseFragment mBaseFragment);

    /**按接单按钮*/
    void initCustomSwitchButtonEvents(CustomSwitchButton mCustomSwitch,SwipeRefreshLayout mSwipeRefreshLayout,BaseFragment baseFragment);

    /**获取headerview*/
    View getHeaderView();

    /**设置代理*/
    void setGrabOrderBizDelegate(IGrabOrderBizDelegate delegate);

    /**显示地图*/
    void showMapView();

    /**启动服务*/
    void startService();

    /**初始化列表*/
    void initReceylcerView(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView);

    /**提示打开关闭*/
    void showOpenDialog(CustomSwitchButton mCustomSwitch);

    /**显示列表*/
    void showOrderList(SwipeRefreshLayout mSwipeRefreshLayout,BaseFragment base);
    /**
     * The adapter and wrapper returned here are of the same types that
     * IGrabOrderBizDelegate.grapOrderList and showEmpty take as arguments.
     */
    GrabOrderAdapter getGrabOrderAdapter();
    LoadMoreWrapper getLoadMoreWrapper();
    void showCloseDialog(CustomSwitchButton mCustomSwitch);
    void stopService();
}
