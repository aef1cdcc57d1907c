/*
 * Side popup listing regions fetched from Api.create().userService.queryRegion. It uses the
 * pop_city layout and the same size, animation, background and touch settings as BasePopuWindow
 * subclasses, but sets them itself. Selecting a row posts two RxBus events: the name given to
 * setCity joined with the region name under ENENT_CODE_CITY_CHOOSE, and the region id under
 * ENENT_CODE_AREA_ID. The adapter is bound once to mDatas, and queryAllCity refills that same
 * list.
 */
package com.rennovia.bianzw.widget.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.quick.CityAdapterNoWithInitial;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPopuWindow extends PopupWindow {
    private View mainView;
    private Context mContext;
    private CityAdapterNoWithInitial cityAdapter;
    private ListView listView;
    private List<CityBean> mDatas = new ArrayList<>();
    /**
     * Prefix for the posted name; until setCity is called it is empty, so the event text starts
     * with a single space.
     */
    private String cityName = "";

    public CityPopuWindow(Context context) {
        super(context);
        init(context);
    }

    public CityPopuWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityPopuWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    /**
     * Runs from this class's own constructors after its field initializers, so mDatas is already a
     * list when it is given to the adapter.
     */
    private void init(Context context) {
        mContext = context;
        mainView = View.inflate(context, R.layout.pop_city, null);
        setContentView(mainView);
        // The width is a third of the display plus 50 dp, and the height is the display minus the
        // status bar and 47 dp, the same as CarTypePopuWindow.
        setWidth(DensityUtils.getDisplayWidth(context) / 3 + DensityUtils.dip2px(context, 50));
        setHeight(DensityUtils.getDisplayHeight(context) - DensityUtils.getStatusBarHeight(context) - DensityUtils.dip2px(context, 47));
        setFocusable(true);
        setAnimationStyle(R.style.city_popu_anim);
        setBackgroundDrawable(new ColorDrawable(0x60000000));
        setTouchable(true);
        // This overrides the setFocusable(true) above, so the window ends up not focusable.
        setFocusable(false);
        setOutsideTouchable(false);



        listView = (ListView) mainView.findViewById(R.id.listView);
        cityAdapter = new CityAdapterNoWithInitial(context);
        cityAdapter.setData(mDatas);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets every row so that only the tapped one ends up selected.
                clear(parent);
                mDatas.get(position).setSelected(true);
                cityAdapter.notifyDataSetChanged();
                // With cityName "North" and a row named "Bay", the text is "North Bay"; the id
                // goes out as its decimal string.
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CITY_CHOOSE, cityName+" "+mDatas.get(position).getName()));
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_AREA_ID, String.valueOf(mDatas.get(position).getId())));
                Log.e("CityPopuWindow",cityName+" "+mDatas.get(position).getName());
            }
        });
    }

    public void queryAllCity(String regionId) {
        Api.create().userService.queryRegion(regionId)
                .compose(RxHelper.<List<CityBean>>handleResult())
                .subscribe(new RxSubscriber<List<CityBean>>(mContext) {
                    @Override
                    protected void _onNext(List<CityBean> cityBeens) {
                        // Because the adapter already holds this list, clearing and refilling it
                        // lets notifyDataSetChanged alone refresh the rows.
                        mDatas.clear();
                        mDatas.addAll(cityBeens);
                        cityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.toast(mContext, message);
                    }
                });
    }

    private void clear(AdapterView<?> parent) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(false);
        }
    }

    /**
     * 展示
     *
     * @param view 所在窗口的view，弹出在屏幕右下角
     */
    public void show(View view) {
        // Shows the popup at the bottom-right of the window holding view, with zero offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Call this before the user picks a row so the prefix appears in the posted text; a later
     * change only affects later clicks.
     */
    public void setCity(String cityName) {
        this.cityName = cityName;
    }
}
