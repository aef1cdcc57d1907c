/*
 * Shows a driver's in-progress order on a map and steps the order through its statuses. On start
 * it requests one location fix, shows loading and fetches the order whose id is in
 * GrabOrderFragment.driverStatusBean. The fetched order is stored in orderInfoBean and gives the
 * navigation delegate its start, end and way points for route planning, then fills the labels,
 * trip nodes and tags. Clicking tvStatus posts the next status to the server; on success the local
 * status is stepped, the labels and speech are updated and a list refresh event is sent, while
 * status "4" starts navigation instead. RxBus events reveal the bottom panel after route planning,
 * close the page on cancellation, or move the order to status "5".
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseFragment;
import com.rennovia.bianzw.bean.NodeBean;
import com.rennovia.bianzw.bean.OrderInfoBean;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.gaodemap.DrivingRouteOverlay;
import com.rennovia.bianzw.gaodemap.LocationTask;
import com.rennovia.bianzw.gaodemap.OnLocationGetListener;
import com.rennovia.bianzw.gaodemap.PositionEntity;
import com.rennovia.bianzw.gaodemap.delegate.INavigationDelegate;
import com.rennovia.bianzw.gaodemap.delegate.NavigationDelegateImpl;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.ui.fragment.main.GrabOrderFragment;
import com.rennovia.bianzw.utils.ActivityUtils;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.GlideUtils;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.utils.TextToSpeechUtil;
import com.rennovia.bianzw.widget.FlowLayout;
import com.rennovia.bianzw.widget.NodeTripView;
import com.rennovia.bianzw.widget.TextViewWithTableSign;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment registers itself as the LocationTask listener, but both location callbacks are
 * empty, so location fixes do not change this screen.
 */
public class ProcessOrderFragment extends BaseFragment implements OnLocationGetListener {

    @BindView(R.id.mapView)
    TextureMapView mapView;
    /**
     * aMap comes from mapView in initAMap and stays null unless onActivityCreated found a bound
     * mapView.
     */
    private AMap aMap;

    @BindView(R.id.target)
    View mTarget;
    /**
     * mNavigationDelegate is created in initNavi. The order callback in getOrderInfo and the
     * status "4" branch of changeOrderStatus both call it.
     */
    private INavigationDelegate mNavigationDelegate;
    private LocationTask mLocationTask;
    @BindView(R.id.tvOrderType)
    TextViewWithTableSign mTvOrderType;
    @BindView(R.id.tvDistance)
    TextView mTDistance;
    @BindView(R.id.tvOrderTime)
    TextView mTTime;
    /**
     * Holds the trip's first and last stops for mNodeListView. doNext appends to this list and
     * nothing here clears it.
     */
    private List<NodeBean> nodes = new ArrayList<>();

    @BindView(R.id.nodeListView)
    NodeTripView mNodeListView;
    @BindView(R.id.flowLayout)
    FlowLayout mFlowLayout;
    @BindView(R.id.tvLeaveWord)
    TextView mTLeaveWord;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.imgLeaveWord)
    ImageView imgLeaveWord;
    @BindView(R.id.half)
    View mHalf;
    /**
     * Stays true until hideAnimation first runs; while it is true, a finished camera move does not
     * slide the panel back up.
     */
    private boolean isFirst = true;

    public static ProcessOrderFragment newInstance() {
        // The arguments bundle is empty; the order to show is read later from
        // GrabOrderFragment.driverStatusBean.
        Bundle bundle = new Bundle();
        ProcessOrderFragment fragment = new ProcessOrderFragment();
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
    protected int getContentViewLayoutID() {
        return R.layout.fragment_process_order;
    }

    @Override
    protected View getLoadingTargetView() {
        // mTarget, bound to R.id.target, is the view this fragment gives the base class as its
        // loading target.
        return mTarget;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Route planning finished: close the dialog opened in doNavi, then after one second make
        // the panel visible and slide it up.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_CALCULATE_ROUTE_SUCCESS) {        //地图规划完成
            if(mProgressDialog!=null&&mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            mHalf.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHalf.setVisibility(View.VISIBLE);
                    showAnimation();
                }
            }, 1000);
        } else if (eventCenter.getEventCode() == 27 && orderInfoBean != null) {
            orderInfoBean.setStatus("5");
            changeOrderStatus(orderInfoBean.getStatus());
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_ORDER_CANCELED || eventCenter.getEventCode() == Constants.ENENT_CODE_ORDER_CANCELED_ED) {
           // A cancelled order closes this page after 800 ms.
           mHalf.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pop();
                }
            },800);
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_CLOSE_PROCESS_PAGER) {
            // After 500 ms on the main thread, tvStatus is clicked in code, which runs onClick for
            // the current status; for example, status "5" pops the page.
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (tvStatus != null) {
                        tvStatus.performClick();
                    }
                }
            });
        }else if (eventCenter.getEventCode() == Constants.ENENT_CODE_USER_AGREE_OVER && orderInfoBean != null){
            orderInfoBean.setStatus("5");
            toOrderDetail();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // Starts a one-shot location request, shows loading and requests the order. The order
        // callback uses mNavigationDelegate, which initNavi in onActivityCreated creates.
        initTitleWithMiddle(getString(R.string.receiving_complete));
        initLocation();
        showLoading("");
        getOrderInfo();
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When mapView is null, neither aMap nor mNavigationDelegate is created.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            // Posted so that it runs after layout. The panel's top is placed at the same
            // off-screen y that hideAnimation targets.
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    mHalf.setY(mScreenHeight - DensityUtils.getStatusBarHeight(_mActivity));
                }
            });
            initAMap();
            initNavi();
        }
    }

    private void initAMap() {
        //初始化地图控制器对象
        aMap = mapView.getMap();
        // Shows the my-location button, hides the zoom buttons, keeps pinch zoom, and turns off
        // the location layer and traffic.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.setMyLocationEnabled(false);
        aMap.setTrafficEnabled(false);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Hides the panel once it is visible and at or above its shown position. For
                // example, with a screen height of 1920, a panel height of 400, 48dp = 144px and a
                // status bar of 72, the threshold is 1920 - (400 + 288 + 72) = 1160.
                if (mHalf.getVisibility() == View.VISIBLE && mHalf.getY() <= mScreenHeight - (mHalf.getHeight() + DensityUtils.dip2px(_mActivity, 48) * 2 + DensityUtils.getStatusBarHeight(_mActivity))) {
                    hideAnimation();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The panel slides back up 500 ms after the camera stops, but only after
                // hideAnimation has run once.
                if (!isFirst) {
                    //显示
                    mHalf.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAnimation();
                        }
                    }, 500);
                }
            }
        });
    }

    private void showAnimation() {
        // Target y is the screen height minus (panel height + twice 48dp + status bar). With the
        // numbers from onCameraChange that is 1160, so the panel sits two 48dp rows above the
        // bottom.
        if (mHalf != null)
            mHalf.animate().y(mScreenHeight - (mHalf.getHeight() + DensityUtils.dip2px(_mActivity, 48) * 2 + DensityUtils.getStatusBarHeight(_mActivity))).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
    }

    private void hideAnimation() {
        // Target y is the screen height minus the status bar, which pushes the panel down out of
        // view.
        if (mHalf != null)
            mHalf.animate().y(mScreenHeight - DensityUtils.getStatusBarHeight(_mActivity)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
        // From now on, onCameraChangeFinish re-shows the panel after each camera move.
        isFirst = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        //执行mMapView.onDestroy()，实现地图生命周期管理
        if (mapView != null) {
            // mapView may be unbound by this point, so the call is guarded.
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Nulls the support Fragment's private mChildFragmentManager by reflection after
            // detaching. If that field is missing or cannot be set, detach throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onLocationGet(PositionEntity entity) {

    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Requests a single fix, whose results go to this fragment's empty listener methods.
        mLocationTask = LocationTask.getInstance(getActivity());
        mLocationTask.setOnLocationGetListener(this);
        mLocationTask.startSingleLocate();
    }

    @OnClick(R.id.tvStatus)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStatus:
                // Does nothing until getOrderInfo has loaded orderInfoBean. Status "2" sends "3"
                // and "3" sends "4". "5" only closes the screen. Any other status is re-sent
                // unchanged.
                if (orderInfoBean == null) {
                    break;
                } else if (orderInfoBean.getStatus().equals("2")) {
                    //status++
                    changeOrderStatus("3");
                } else if (orderInfoBean.getStatus().equals("3")) {
                    changeOrderStatus("4");
                } else if (orderInfoBean.getStatus().equals("5")) {
                    // Status "5" closes the page without a server call.
                    pop();
                } else {  //4  点击开始行程
                    changeOrderStatus(orderInfoBean.getStatus());
                }
                break;
        }
    }

    /**
     * 改变订单状态
     */
    private void changeOrderStatus(String status) {
        // Posts the driver id, token, requested status, the current time formatted by
        // StringUtils.LongTimeChange, and the order id. orderInfoBean must be non-null. The
        // success handler steps from the local status, not from the status that was sent.
        addSubscribe(Api.create().apiService.orderStatusSwitch("" + App.mCurrentDriverBean.getDriverId(), App.mCurrentDriverBean.getToken(), status, StringUtils.LongTimeChange(Calendar.getInstance().getTimeInMillis()), "" + orderInfoBean.getOrderId())
                .compose(RxHelper.handleResult()).
                        subscribe(new RxSubscriber<String>(_mActivity, true) {
                            @Override
                            protected void _onNext(String s) {
                                // Example: local status "2" makes onClick send "3". On success the
                                // local status becomes "3", the list refreshes, the labels show
                                // receiving_complete, and the order is reloaded.
                                if (orderInfoBean.getStatus().equals("2")) {
                                    orderInfoBean.setStatus("3");
                                } else if (orderInfoBean.getStatus().equals("3")) {
                                    orderInfoBean.setStatus("4");
                                } else if (orderInfoBean.getStatus().equals("4")) {
                                    //开始导航
                                    mNavigationDelegate.startNavi();
                                    refreshUnderWayOrderStatus();
                                    return;
                                } else if (orderInfoBean.getStatus().equals("5")) {

                                    //跳到详情页面
                                    toOrderDetail();
                                }
                                refreshUnderWayOrderStatus();
                                setStatusDes();
                                // The reload replaces orderInfoBean asynchronously, after
                                // setStatusDes has already used the stepped local copy.
                                updateOrderInfo();
                            }

                            @Override
                            protected void _onError(String message) {
                                // On failure the local status is unchanged, so the next click
                                // retries the same step.
                                tip(message);
                            }
                        }));
    }

    @OnClick(R.id.half)
    public void half(View v) {
    }

    private void toOrderDetail() {
        Bundle bundle = new Bundle();
        OrderListBean bean = new OrderListBean();
        // The detail page receives only the order id and the isFromProcessOrder flag, stored under
        // "BEAN".
        bean.setOrderId(orderInfoBean.getOrderId());
        bean.isFromProcessOrder = true;
        bundle.putSerializable("BEAN", bean);
        startFragment(OrderDetailFragment.newInstance(bundle));

        refreshUnderWayOrderStatus();
    }

    /**
     * 刷新我的行程订单Fragment数据
     */
    private void refreshUnderWayOrderStatus() {
        //刷新该行程订单列表
        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_UNDER_WAY_REFRESH));
    }

    private void initNavi() {
        // An existing delegate is reused, but its initNavi is called again.
        if (mNavigationDelegate == null) {
            mNavigationDelegate = new NavigationDelegateImpl(_mActivity, aMap);
        }
        mNavigationDelegate.initNavi();
    }


    /**
     * orderInfoBean is null until getOrderInfo succeeds; onClick, phone and the RxBus branches
     * check for that.
     */
    private OrderInfoBean orderInfoBean;

    private void getOrderInfo() {
        // Without driverStatusBean nothing is requested and orderInfoBean stays null, so tvStatus
        // clicks do nothing.
        if (GrabOrderFragment.driverStatusBean != null) {
            addSubscribe(Api.create().apiService.getOrderInfoDetail("" + App.mCurrentDriverBean.getDriverId(), App.mCurrentDriverBean.getToken(), "" + GrabOrderFragment.driverStatusBean.getOrderId()).
                    compose(RxHelper.handleResult()).subscribe(new RxSubscriber<OrderInfoBean>(_mActivity, this, true, false, "") {
                @Override
                protected void _onNext(OrderInfoBean infoBean) {
                    orderInfoBean = infoBean;
                    // The delegate receives the order before doNavi plans the route, and doNavi
                    // opens the dialog before doNext fills the views.
                    mNavigationDelegate.setOrderInfoBean(infoBean);
                    doNavi(infoBean);
                    doNext(infoBean);
                }

                @Override
                protected void _onError(String message) {
                    tip(message);
                }
            }));
        }
    }

    private void updateOrderInfo() {
        if (GrabOrderFragment.driverStatusBean != null) {
            addSubscribe(Api.create().apiService.getOrderInfoDetail("" + App.mCurrentDriverBean.getDriverId(), App.mCurrentDriverBean.getToken(), "" + GrabOrderFragment.driverStatusBean.getOrderId()).
                    compose(RxHelper.handleResult()).subscribe(new RxSubscriber<OrderInfoBean>(_mActivity) {
                @Override
                protected void _onNext(OrderInfoBean infoBean) {
                    // Only the stored order is replaced; none of the views are redrawn.
                    orderInfoBean = infoBean;
                }

                @Override
                protected void _onError(String message) {
                    tip(message);
                }
            }));
        }
    }

    private void doNavi(OrderInfoBean infoBean) {
        // The dialog stays up until the route success event dismisses it.
        mProgressDialog.setMessage(getString(R.string.are_crazy_calculation));
        mProgressDialog.show();
        // orderTrip must hold at least one entry whose lat and lon strings parse as doubles. The
        // first entry is the start and the last is the end, so a single entry makes them the same
        // point.
        NaviLatLng startLatlng = new NaviLatLng(Double.valueOf(infoBean.getOrderTrip().get(0).getLat()), Double.valueOf(infoBean.getOrderTrip().get(0).getLon()));
        NaviLatLng endLatlng = new NaviLatLng(Double.valueOf(infoBean.getOrderTrip().get(infoBean.getOrderTrip().size() - 1).getLat()), Double.valueOf(infoBean.getOrderTrip().get(infoBean.getOrderTrip().size() - 1).getLon()));

        mNavigationDelegate.setStartLatlng(startLatlng);
        mNavigationDelegate.setEndLatlng(endLatlng);

        // Way points are entries 1 to size-2: four entries give indices 1 and 2, and two entries
        // set none.
        if (infoBean.getOrderTrip().size() >= 3) {        //中间有途径点
            List<NaviLatLng> wayList = new ArrayList<NaviLatLng>();
            for (int i = 1; i < infoBean.getOrderTrip().size() - 1; i++) {
                NaviLatLng lng = new NaviLatLng(Double.valueOf(infoBean.getOrderTrip().get(i).getLat()), Double.valueOf(infoBean.getOrderTrip().get(i).getLon()));
                wayList.add(lng);
            }
            mNavigationDelegate.setWayList(wayList);
        }
        //计算导航路线
        mNavigationDelegate.calculateDriveRoute();
    }

    /**
     * 给界面的内容赋值
     */
    private void doNext(OrderInfoBean infoBean) {
        if (!StringUtils.isEmpty(infoBean.getOrderTypeDesc())) {
            mTvOrderType.setText(infoBean.getOrderTypeDesc());
            // Type 1 uses the main color, type 2 uses blue, and every other type uses
            // zhipai_color.
            if (infoBean.getOrderType() == 1)
                mTvOrderType.setmColor(getResources().getColor(R.color.main_color));
            else if (infoBean.getOrderType() == 2)
                mTvOrderType.setmColor(getResources().getColor(R.color.color_mine_blue));
            else
                mTvOrderType.setmColor(getResources().getColor(R.color.zhipai_color));
        }

        if (!StringUtils.isEmpty(infoBean.getLat()) && !StringUtils.isEmpty(infoBean.getLon())) { //如果有接车点（得到的就是接车点）
            // When a pickup point exists, the distance from it to the driver's last stored
            // position is divided by 1000 and suffixed with 公里.
            mTDistance.setText(DrivingRouteOverlay.
                    calculateDistance(new LatLng(Double.valueOf(infoBean.getLat()), Double.valueOf(infoBean.getLon())), new LatLng(App.mPositionEntity.latitue, App.mPositionEntity.longitude)) / 1000 + "公里");
        }
        // A server-provided distance, when present, overwrites the computed one.
        if (!StringUtils.isEmpty(infoBean.getDistance())) {
            mTDistance.setText(infoBean.getDistance() + "公里");
        }

        if (!StringUtils.isEmpty(infoBean.getCreateTime())) {
            mTTime.setText(StringUtils.TimeChangeTime(infoBean.getCreateTime()));
        }

        if (!StringUtils.isEmpty(infoBean.getRemarks())) {
            mTLeaveWord.setText(infoBean.getRemarks());
        } else {
            mTLeaveWord.setText(getResources().getString(R.string.no_message));
        }

        //起始点
        for (int i = 0; i < 1; i++) {
            OrderInfoBean.OrderTripBean bean = infoBean.getOrderTrip().get(i);
            NodeBean nodeBean = new NodeBean(bean.getTitle(), bean.getAddress());
            nodes.add(nodeBean);
        }
        //最终点
        for (int i = infoBean.getOrderTrip().size() - 1; i >= infoBean.getOrderTrip().size() - 1; i--) {
            OrderInfoBean.OrderTripBean bean = infoBean.getOrderTrip().get(i);
            NodeBean nodeBean = new NodeBean(bean.getTitle(), bean.getAddress());
            nodes.add(nodeBean);
        }

        // The adapter reads nodes directly, so it reflects the list's current contents.
        mNodeListView.setNodeProgressAdapter(new NodeTripView.NodeProgressAdapter() {
            @Override
            public int getCount() {
                return nodes.size();
            }

            @Override
            public List getData() {
                return nodes;
            }
        });

        if (!TextUtils.isEmpty(infoBean.getExtInfo())) {
            String[] strs = infoBean.getExtInfo().split(",");
            mFlowLayout.removeAllViews();
            // Tags are split on commas. More than three tags shows only the first two, while three
            // or fewer shows all of them: four tags give 2, three give 3.
            for (int i = 0; i < (strs.length > 3 ? 2 : strs.length); i++) {
                View view = View.inflate(_mActivity, R.layout.layout_tips, null);
                TextView textView = (TextView) view.findViewById(R.id.tvNoteRight);
                textView.setText(strs[i]);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each tag gets a 5dp top margin inside the flow layout.
                lp.topMargin = DensityUtils.dip2px(_mActivity, 5);
                view.setLayoutParams(lp);

                mFlowLayout.addView(view);
            }
        }
        setStatusDes();
    }

    /**
     * 设置状态码的描述
     */
    private void setStatusDes() {
        // Sets the title, the button text and the spoken prompt for statuses "2" to "5". Any other
        // status leaves them unchanged, and orderInfoBean must be non-null.
        if (orderInfoBean.getStatus().equals("2")) {
            middle_tv.setText(getResources().getString(R.string.receiving_zhunbei));
            tvStatus.setText(getResources().getString(R.string.receiving_zhunbei));
            TextToSpeechUtil.getInstance().speek(_mActivity, getResources().getString(R.string.receiving_zhunbei));
        } else if (orderInfoBean.getStatus().equals("3")) {
            middle_tv.setText(getResources().getString(R.string.receiving_complete));
            tvStatus.setText(getResources().getString(R.string.receiving_complete));
            TextToSpeechUtil.getInstance().speek(_mActivity, getResources().getString(R.string.receiving_complete));
        } else if (orderInfoBean.getStatus().equals("4")) {
            middle_tv.setText(R.string.Journey_began);
            tvStatus.setText(getResources().getString(R.string.Journey_began));
            TextToSpeechUtil.getInstance().speek(_mActivity, getResources().getString(R.string.Journey_began));
        } else if (orderInfoBean.getStatus().equals("5")) {
            middle_tv.setText(R.string.arrive_at_the_destination);
            tvStatus.setText(getResources().getString(R.string.arrive_at_the_destination));
            TextToSpeechUtil.getInstance().speek(_mActivity, getResources().getString(R.string.arrive_at_the_destination));
        }
    }


    /**
     * 添加自己位置的marker
     */
    private void addSelfMark(final PositionEntity entity) {
        ImageView imageView = new ImageView(_mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 36), DensityUtils.dip2px(getActivity(), 36));
        imageView.setLayoutParams(lp);
        GlideUtils.loadCircle(_mActivity, App.mCurrentDriverBean.getPhoto(), imageView);
        // One second later a marker with the pos_home icon is added at entity's position.
        Observable.timer(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pos_home))
                        .position(new LatLng(entity.latitue, entity.longitude)));
            }
        });
    }

    @OnClick(R.id.imgPhone)
    public void phone(View v) {
        DialogUtils.showDialog(_mActivity, getResources().getString(R.string.hint),
                getString(R.string.confirm_call_phone), new DialogUtils.OnClickListener() {
                    @Override
                    public void onPositive() {
                        if (orderInfoBean != null) {
                            // The number is chosen from the button text that setStatusDes set, not
                            // from the status code, so it depends on whether that string resource
                            // contains 行程.
                            if (!tvStatus.getText().toString().contains("行程")) {
                                //司机去出发地 拨打的是叫车电话
                                ActivityUtils.startCallPhoneActivity(_mActivity, orderInfoBean.getUserTel());
                            } else {
                                //正在行程阶段 拨打的是乘车人电话
                                ActivityUtils.startCallPhoneActivity(_mActivity, orderInfoBean.getConsignorTel());
                            }
                            // Logs the order's current status whenever a call is placed.
                            Log.w("Dev================>", orderInfoBean.getStatus());
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }
}
