/*
 * Handles a city row tap when picking a city and then an area. It opens the popup over the tapped
 * view if needed, sets the popup's city label, asks it to query by the city's id and posts that id
 * as a string on RxBus. The list selection is then updated, and unlike the other city strategies
 * the fragment stays open.
 */
package com.rennovia.bianzw.strategy;

import android.view.View;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.adapter.CityAdapter;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.widget.popu.CityPopuWindow;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ChooseCityAndAreaStrategy implements CityClickStrategy {


    public ChooseCityAndAreaStrategy() {
    }

    @Override
    public void clickCity(CityPopuWindow cityPopuWindow, View view, int position, List<CityBean> mDatas, CityAdapter cityAdapter, SupportFragment fragment) {
        if (cityPopuWindow != null && !cityPopuWindow.isShowing()) {
            cityPopuWindow.show(view);
        }
        // With no popup, no lookup or event happens at all; only the selection below is updated.
        if (cityPopuWindow != null) {
            // position 0 is the located city; the others map to mDatas[position - 1]
            if (position == 0) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getName().contains(App.mPositionEntity.city)) {
                        // For row 0 the label is the located city name rather than the matched
                        // bean's name, while the query and the event use that bean's id.
                        cityPopuWindow.setCity(App.mPositionEntity.city);
                        cityPopuWindow.queryAllCity(String.valueOf(mDatas.get(i).getId()));
                        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CITY_ID, String.valueOf(mDatas.get(i).getId())));
                        break;
                    }
                }
            } else {
                cityPopuWindow.setCity(mDatas.get(position - 1).getName());
                cityPopuWindow.queryAllCity(String.valueOf(mDatas.get(position - 1).getId()));
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CITY_ID, String.valueOf(mDatas.get(position - 1).getId())));
            }
        }
        // Same exclusive rule: every flag is cleared first, then only a row past 0 is marked.
        clear(mDatas);
        if (position > 0) {
            mDatas.get(position - 1).setSelected(true);
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void clear(List<CityBean> mDatas) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(false);
        }
    }

}
