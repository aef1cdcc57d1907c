/*
 * Side popup listing vehicle types fetched from Api.create().userService.queryAutoType. Tapping a
 * row marks it as the only selected one and posts two RxBus events: the display text under
 * ENENT_CODE_CAR_TYPE_CHOOSE and the type code under ENENT_CODE_CAR_AUTO_TYPE_CHOOSE. The adapter,
 * the click handler and the query callback all share mDatas.
 */
package com.rennovia.bianzw.widget.popu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.CarTypeAdapterNoWithInitial;
import com.rennovia.bianzw.bean.CarTypeBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTypePopuWindow extends BasePopuWindow {

    private CarTypeAdapterNoWithInitial carTypeAdapter;
    private ListView listView;
    private List<CarTypeBean> mDatas = new ArrayList<>();

    public CarTypePopuWindow(Context context) {
        super(context);
    }

    public CarTypePopuWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarTypePopuWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void initViewsAndEvents() {
        // Called from the BasePopuWindow constructor before this class's field initializers run,
        // so mDatas is still null here. queryAllCarTypes later hands the filled list to the
        // adapter and sets the adapter on the ListView again.
        listView = (ListView) mainView.findViewById(R.id.listView);
        carTypeAdapter = new CarTypeAdapterNoWithInitial(mContext);
        carTypeAdapter.setData(mDatas);
        listView.setAdapter(carTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps at most one row selected once the tapped row is
                // set.
                clear();
                mDatas.get(position).setSelected(true);
                carTypeAdapter.notifyDataSetChanged();
                // The text is the name, two spaces, then the size; the second event sends
                // getAutoType() as a string through concatenation with "".
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CAR_TYPE_CHOOSE, mDatas.get(position).getAutoTypeName() + "  " + mDatas.get(position).getAutoSize()));
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CAR_AUTO_TYPE_CHOOSE, mDatas.get(position).getAutoType() + ""));
            }
        });
    }

    @Override
    protected int getWindowAnimation() {
        return R.style.city_popu_anim;
    }

    @Override
    protected int getPopuHeight() {
        // Full display height minus the status bar and 47 dp; for example, values of 1920, 60 and
        // 141 give 1719.
        return DensityUtils.getDisplayHeight(mContext) - DensityUtils.getStatusBarHeight(mContext) - DensityUtils.dip2px(mContext, 47);
    }

    @Override
    protected int getPopuWidth() {
        // One third of the display width plus 50 dp; with a width of 1080 and dip2px returning
        // 150, this gives 360 + 150 = 510.
        return DensityUtils.getDisplayWidth(mContext) / 3 + DensityUtils.dip2px(mContext, 50);
    }

    @Override
    public int getContentViewID() {
        return R.layout.pop_city;
    }

    private void clear() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(false);
        }
    }

    public void queryAllCarTypes(String carType) {
        Api.create().userService.queryAutoType(carType)
                .compose(RxHelper.<List<CarTypeBean>>handleResult())
                .subscribe(new RxSubscriber<List<CarTypeBean>>(mContext) {
                    @Override
                    protected void _onNext(List<CarTypeBean> carTypeBeen) {
                        // Replaces the contents in place, so the same list object stays bound; an
                        // empty result empties the list.
                        mDatas.clear();
                        mDatas.addAll(carTypeBeen);
                        carTypeAdapter.setData(mDatas);
                        listView.setAdapter(carTypeAdapter);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the previous rows stay and the message is shown as a toast.
                        ToastUtils.toast(mContext, message);
                    }
                });
    }
}
