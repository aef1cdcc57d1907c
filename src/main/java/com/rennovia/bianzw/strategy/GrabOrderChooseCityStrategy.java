/*
 * Handles a city row tap for order grabbing: the tapped or located CityBean is posted on RxBus
 * with the plain city event, the row is highlighted and the host fragment is popped half a second
 * later.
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

public class GrabOrderChooseCityStrategy implements CityClickStrategy {
    public GrabOrderChooseCityStrategy() {
    }

    @Override
    public void clickCity(CityPopuWindow cityPopuWindow, View view, int position, List<CityBean> mDatas, CityAdapter cityAdapter, SupportFragment fragment) {
        // position 0 is the located city; the others map to mDatas[position - 1]
        if (position == 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                // Row 0 uses the first bean whose name contains the located city; with no match
                // nothing is posted, but the list refresh and the pop still happen.
                if (mDatas.get(i).getName().contains(App.mPositionEntity.city)) {
                    RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_ONLY_CITY_ID, mDatas.get(i)));
                    break;
                }
            }
        } else {
            // Other rows are offset by one, so row 1 posts index 0; a row past the list size
            // throws IndexOutOfBoundsException.
            RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_ONLY_CITY_ID, mDatas.get(position - 1)));

        }

        clear(mDatas);
        if (position > 0) {
            mDatas.get(position - 1).setSelected(true);
        }
        cityAdapter.notifyDataSetChanged();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {

                fragment.pop();
            }
        }, 500);
    }

    private void clear(List<CityBean> mDatas) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(false);
        }
    }
}
