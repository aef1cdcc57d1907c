/*
 * Main order-grabbing screen that wires three delegates around one layout. The view delegate owns
 * the list, the refresh and the duty switch. The business delegate makes the requests and is
 * linked both ways with the view delegate and its adapter. The map delegate owns the AMap view and
 * reverse geocoding. RxBus events then drive the screen: a city choice moves the map, order events
 * open the detail or driving screens, and status changes reload the driver status.
 */
package com.rennovia.bianzw.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseFragment;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.bean.DriverStatusBean;
import com.rennovia.bianzw.gaodemap.delegate.IGrabOrderBizDelegate;
import com.rennovia.bianzw.gaodemap.delegate.IGrabOrderViewDelegate;
import com.rennovia.bianzw.gaodemap.delegate.IMapLocationDelegate;
import com.rennovia.bianzw.gaodemap.delegate.MapLocationDelegateImpl;
import com.rennovia.bianzw.gaodemap.delegate.impl.GrabOrderBizDelegateImpl;
import com.rennovia.bianzw.gaodemap.delegate.impl.GrabOrderViewDelegateImpl;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.strategy.GrabOrderChooseCityStrategy;
import com.rennovia.bianzw.ui.fragment.CityChooseFragment;
import com.rennovia.bianzw.ui.fragment.OrderDetailFragment;
import com.rennovia.bianzw.ui.fragment.ProcessOrderFragment;
import com.rennovia.bianzw.widget.CustomSwitchButton;

import de.greenrobot.event.EventBus;

/**
 * 抢单: map or order list behind the on/off-duty switch, joined from the view, business and map
 * delegates.
 */
public class GrabOrderFragment extends BaseFragment {
    /**
     * The driver's status from the last getDriverStatus, shared with the delegates and screens.
     */
    public static DriverStatusBean driverStatusBean;

    private TextureMapView mMapView;
    private FrameLayout mFrameHeader;
    private CustomSwitchButton mCustomSwitch;
    private TextView mTvCity;
    private IGrabOrderViewDelegate mViewDelegate;
    private IGrabOrderBizDelegate mBizDelegate;
    private IMapLocationDelegate mMapLocationDelegate;
    /**
     * Set on the first code-27 event that comes with a position, so checkOpenCity runs once per
     * fragment instance.
     */
    private boolean mCityChecked;

    public static GrabOrderFragment newInstance() {
        GrabOrderFragment fragment = new GrabOrderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_grab_order;
    }

    @Override
    protected void initViewsAndEvents() {
        mMapView = (TextureMapView) mRootView.findViewById(R.id.mapView);
        mFrameHeader = (FrameLayout) mRootView.findViewById(R.id.flHeader);
        mCustomSwitch = (CustomSwitchButton) mRootView.findViewById(R.id.customSwitch);
        mTvCity = (TextView) mRootView.findViewById(R.id.tvCity);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipeGrab);
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        ImageView imgNoData = (ImageView) mRootView.findViewById(R.id.imgNoData);

        // The order matters: the business delegate takes the view delegate when it is built, is
        // then handed back to the view delegate and its adapter, and only after that are the list
        // and the switch set up.
        mViewDelegate = new GrabOrderViewDelegateImpl(_mActivity, null, swipe, mRootView.findViewById(R.id.flMap));
        mBizDelegate = new GrabOrderBizDelegateImpl(_mActivity, mViewDelegate, imgNoData);
        mViewDelegate.setGrabOrderBizDelegate(mBizDelegate);
        mViewDelegate.initReceylcerView(swipe, recyclerView);
        mViewDelegate.getGrabOrderAdapter().setGrabOrderBizDelegate(mBizDelegate);
        mViewDelegate.initCustomSwitchButtonEvents(mCustomSwitch, swipe, this);

        // TextureMapView needs onCreate before use and follows the fragment lifecycle through
        // onResume, onPause and onDestroy below. Passing null restores no saved map state.
        mMapView.onCreate(null);
        mMapLocationDelegate = new MapLocationDelegateImpl(_mActivity);
        mMapLocationDelegate.initAMap(mMapView);
        mMapLocationDelegate.initRegeocode();

        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BEAN", new GrabOrderChooseCityStrategy());
                startFragment(CityChooseFragment.newInstance(bundle));
            }
        });
        // Loaded after all the delegates exist, since the request is given the switch and the
        // header to update.
        loadDriverStatus();
    }

    private void loadDriverStatus() {
        mBizDelegate.getDriverStatusInfo(mCustomSwitch, mFrameHeader, this);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case Constants.ENENT_CODE_ONLY_CITY_ID: // 选择城市: the map moves to the chosen city
                CityBean city = (CityBean) eventCenter.getData();
                mTvCity.setText(city.getName());
                // The same city name is passed as both arguments to search.
                mMapLocationDelegate.search(city.getName(), city.getName());
                break;
            case Constants.ENENT_CODE_GO_ORDER_INFO: // 订单详情 (24 carrying a CityBean belongs to the charge standard)
                // Only a Bundle payload opens the detail screen; other payloads under this code
                // are skipped.
                if (eventCenter.getData() instanceof Bundle) {
                    OrderDetailFragment detail = OrderDetailFragment.newInstance((Bundle) eventCenter.getData());
                    // The detail screen shares this screen's business delegate instead of making
                    // its own.
                    detail.setGrabOrderBizDelegate(mBizDelegate);
                    startFragment(detail);
                }
                break;
            case Constants.ENENT_CODE_START_PROCESS_ORDER: // 开始行车
                startFragment(ProcessOrderFragment.newInstance());
                break;
            case 27: // first fix: the driver's city, checked once against the opened cities
                // mPositionEntity may still be null when the event arrives; the flag then stays
                // false, so a later event tries again.
                if (!mCityChecked && App.mPositionEntity != null) {
                    mCityChecked = true;
                    mTvCity.setText(App.mPositionEntity.city);
                    mBizDelegate.checkOpenCity(App.mPositionEntity.cityCode);
                }
                break;
            case Constants.ENENT_CODE_PAY_SUCCESS:
            case Constants.ENENT_CODE_NEW_ORDER_MESSAGE: // the view delegate receives these on EventBus
                // Forwarded unchanged and synchronously, since RxBus delivers on the posting
                // thread.
                EventBus.getDefault().post(eventCenter);
                break;
            case Constants.ENENT_CODE_DRIVER_STATUS_CHANGE:
            case Constants.ENENT_CODE_DRIVER_STATUS_CONFERRED:
                loadDriverStatus();
                break;
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        // The only screen here that returns true, which matches its non-empty onEventComming.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls that come before initViewsAndEvents has created
        // the map.
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Teardown runs before super.onDestroy, in this order: the map, location, the business
        // delegate's requests, and finally the view delegate leaving EventBus so it gets no more
        // forwarded events.
        if (mMapView != null) mMapView.onDestroy();
        if (mMapLocationDelegate != null) mMapLocationDelegate.onDestroy();
        if (mBizDelegate != null) mBizDelegate.unSubscribe();
        if (mViewDelegate != null) EventBus.getDefault().unregister(mViewDelegate);
        super.onDestroy();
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
