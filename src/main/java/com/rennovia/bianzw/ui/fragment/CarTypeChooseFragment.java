/*
 * Lists the vehicle types returned by queryAutoType and lets the driver pick one. Results fill
 * mDatas in place, and the adapter was given that list. A tap marks just that row as selected,
 * broadcasts the type name and its autoType as two RxBus events for whichever screen is listening,
 * and then pops back.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.CarTypeAdapter;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.CarTypeBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择: a pick posts 13 with the type's name and 16 with its autoType, then closes.
 */
public class CarTypeChooseFragment extends BaseSwipeBackFragment {
    /**
     * Handed to the adapter before any data arrives and later refilled in place, never reassigned,
     * so notifyDataSetChanged covers the same list.
     */
    private List<CarTypeBean> mDatas = new ArrayList<>();
    private CarTypeAdapter mAdapter;

    public static CarTypeChooseFragment newInstance() {
        CarTypeChooseFragment fragment = new CarTypeChooseFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_car_type_choose;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.please_select_the_vehicle_type));
        ListView listView = (ListView) mRootView.findViewById(R.id.listView);
        mAdapter = new CarTypeAdapter(_mActivity);
        mAdapter.setData(mDatas);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarTypeBean bean = mDatas.get(position);
                // Single selection: every other bean is cleared, so at most one row shows as
                // selected.
                for (CarTypeBean b : mDatas) {
                    b.setSelected(b == bean);
                }
                mAdapter.notifyDataSetChanged();
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CAR_TYPE_CHOOSE, bean.getAutoTypeName()));
                // autoType goes out as a String by concatenation, for example 3 becomes "3". RxBus
                // delivers synchronously on this thread, so listeners have both values before pop
                // runs.
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CAR_AUTO_TYPE_CHOOSE, bean.getAutoType() + ""));
                pop();
            }
        });
        // The fetch starts as soon as the views exist; until it returns the list is empty, so no
        // row can be tapped.
        addSubscribe(Api.create().userService.queryAutoType(null)
                .compose(RxHelper.<List<CarTypeBean>>handleResult())
                .subscribe(new RxSubscriber<List<CarTypeBean>>(_mActivity, true) {
                    @Override
                    protected void _onNext(List<CarTypeBean> carTypeBeans) {
                        // Clearing before adding means a repeated result replaces the rows instead
                        // of duplicating them.
                        mDatas.clear();
                        mDatas.addAll(carTypeBeans);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the list stays empty, with no retry here; the screen must be
                        // opened again.
                        tip(message);
                    }
                }));
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindRxBusHere() {
        // False: this screen only posts events and handles none, which matches its empty
        // onEventComming.
        return false;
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
