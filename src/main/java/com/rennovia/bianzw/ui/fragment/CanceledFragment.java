/*
 * Shows the signed-in driver's cancelled orders in a list that is loaded page by page and can be
 * refreshed by swiping. The first time the page becomes visible, it sets up the swipe layout and
 * requests a page. Each request goes through getNetWorkData to getMyOrderList, and the result
 * reaches onSuccess. onSuccess uses the pageNum, pageSize, mDatas and isCanLoadMore state
 * inherited from the base list fragment to replace or add rows. convertView fills each row and
 * opens the order detail page when its button is tapped.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.BaseOrderListFragment;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.DialogUtils;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.widget.TextViewWithTableSign;

import java.util.List;

public class CanceledFragment extends BaseOrderListFragment {

    /**
     * The arguments Bundle is empty; it is set so that getArguments is non-null.
     */
    public static CanceledFragment newInstance(){

        Bundle bundle = new Bundle();
        CanceledFragment fragment = new CanceledFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;

    @BindView(R.id.target)
    View target;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_under_way_;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }

    @Override
    public boolean isAddHeader() {
        return false;
    }

    @Override
    public boolean isMultiItem() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {
        // Also starts the spinner and loads the first page at once, so the list fills without a
        // swipe.
        mSwipe.setColorSchemeResources(R.color.main_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess clear the old rows before adding the new
                // ones.
                pageNum=1;
                getNetWorkData();
            }
        });
        mSwipe.setRefreshing(true);
        getNetWorkData();
    }

    @Override
    protected void getNetWorkData() {
        // Load-more is turned off before every request.
        isCanLoadMore=false;
        getMyOrderList();
    }

    @Override
    protected void initSwipeLayoutView() {

    }

    @Override
    protected void doPostDelayed() {

    }


    private void getMyOrderList(){
        // Sends the driver id, page number, page size, token and cancelled-status filter as
        // strings. handleResult turns the reply into a list of orders, and the subscription is
        // kept with addSubscribe.
        addSubscribe(Api.create().apiService
                .getMyOrderInfo(App.mCurrentDriverBean.getDriverId()+"",pageNum+"",pageSize+"",App.mCurrentDriverBean.getToken(),Constants.ORDER_CANCELLED)
                .compose(RxHelper.<List<OrderListBean>>handleResult())
                .subscribe(new RxSubscriber<List<OrderListBean>>(getActivity(),this,true,false,"") {
                    @Override
                    protected void _onNext(List<OrderListBean> orderListBeen) {
                        onSuccess(orderListBeen);
                        // mDatas is empty here only if no rows are held after onSuccess, such as
                        // when page 1 comes back empty.
                        if (mDatas.isEmpty()){
                            showEmpty("");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Shows the error text and stops the spinner; the list keeps its current
                        // rows.
                        tip(message);
                        // mSwipe is null once the page has let go of its views.
                        if (mSwipe != null)
                            mSwipe.setRefreshing(false);
                    }
                }));
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_order;
    }

    @Override
    protected void convertView(CommonViewHolder baseViewHolder, Object item, int position) {
        // Every row is an OrderListBean, laid out with item_list_order from getItemId.
        final OrderListBean bean= (OrderListBean) item;

        if (!StringUtils.isEmpty(bean.getOrderTypeDesc())){
            baseViewHolder.setText(R.id.tvOrderType, bean.getOrderTypeDesc());
            TextViewWithTableSign tvOrderType = baseViewHolder.getView(R.id.tvOrderType);
            // The type label color is picked by order type: 1 uses the main color, 2 uses blue,
            // and any other value uses the third color.
            if (bean.getOrderType()==1){
                tvOrderType.setmColor(getResources().getColor(R.color.main_color));

            }else if(bean.getOrderType()==2){
                tvOrderType.setmColor(getResources().getColor(R.color.color_mine_blue));

            }else {
                tvOrderType.setmColor(getResources().getColor(R.color.zhipai_color));

            }
        }

        // Each text field is written only when its value is non-empty; an empty value leaves the
        // view's current text as it is.
        if (!StringUtils.isEmpty(bean.getCreateTime())){
            baseViewHolder.setText(R.id.tvTime, StringUtils.TimeChangeTime(bean.getCreateTime()));
        }

        if (!StringUtils.isEmpty(bean.getStatusDesc())){
            baseViewHolder.setText(R.id.tvOrderStatus, bean.getStatusDesc());
        }


        if (!StringUtils.isEmpty(bean.getStartTitle())){
            baseViewHolder.setText(R.id.tvStartAddress, bean.getStartTitle());
        }

        if (!StringUtils.isEmpty(bean.getEndTitle())){
            baseViewHolder.setText(R.id.tvEndAddress, bean.getEndTitle());
        }

        // The amount is held in hundredths, so 1250 is shown as "12.5".
        baseViewHolder.setText(R.id.tvMoney, bean.getAmount()*1.0/100.0+"");
        baseViewHolder.setOnClickListener(R.id.tvLookOrder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The tapped row's bean is passed to the detail page under the key "BEAN".
                bundle.putSerializable("BEAN",bean);
                startFragment(OrderDetailFragment.newInstance(bundle));
            }
        });

        //隐藏取消订单
        baseViewHolder.setVisible(R.id.tvCancelOrder,false);
    }


    /**
     * Shows a hint dialog whose positive and negative buttons both do nothing.
     */
    private void showDialog(){
        DialogUtils.showDialog(_mActivity,getResources().getString(R.string.hint),"取消订单需要接受惩罚!", new DialogUtils.OnClickListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
    }

    @Override
    protected void onSuccess(List mList) {
        // Returns without changing anything if the list, the data or both adapters are missing.
        if (mListView==null)return;
        if (mDatas==null)return;
        if (mMultiItemCommonAdapter==null&&mCommonAdapter==null)return;

        if (pageNum==1){
            mDatas.clear();
        }


        // The spinner stops 500 ms later. The runnable checks mSwipe again because the views may
        // have been released by then.
        if (mSwipe!=null&&mSwipe.isRefreshing()){
            mSwipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipe==null)return;
                    mSwipe.setRefreshing(false);
                }
            },500);

        }

        mDatas.addAll(mList);
        // Notifies whichever adapter matches isMultiItem; here that is always mCommonAdapter.
        if (!isMultiItem()) {
            mCommonAdapter.notifyDataSetChanged();
        } else {
            mMultiItemCommonAdapter.notifyDataSetChanged();
        }

        // A page under pageSize items is treated as the last one. The footer is added at most
        // once, and never on the first page.
        if (mList.size()<pageSize){
            isCanLoadMore=false;
            if (mListView.getFooterViewsCount()<=0&&pageNum!=1){
                mListView.addFooterView(mFooterView);
                showNoMoreData();
            }
        }
    }
}
