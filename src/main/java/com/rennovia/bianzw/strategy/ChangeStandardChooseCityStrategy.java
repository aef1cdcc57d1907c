/*
 * Reacts to a tap on a city list row by resolving the tapped city and posting it on RxBus with the
 * change-standard city event. It then highlights that city in the list and closes the host
 * fragment. The chosen CityBean itself is the event payload.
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

public class ChangeStandardChooseCityStrategy implements CityClickStrategy {
    public ChangeStandardChooseCityStrategy() {

    }

    @Override
    public void clickCity(CityPopuWindow cityPopuWindow, View view, int position, List<CityBean> mDatas, CityAdapter cityAdapter, SupportFragment fragment) {
        // position 0 is the located city; the others map to mDatas[position - 1]
        if (position == 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                // Takes the first bean whose name contains the located city name; if none does, no
                // event is posted, yet the list is still cleared and the fragment still popped.
                if (mDatas.get(i).getName().contains(App.mPositionEntity.city)) {
                    RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_ONLY_CITY_ID_CHANGE_STANDARD, mDatas.get(i)));
                    break;
                }
            }
        } else {
            RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_ONLY_CITY_ID_CHANGE_STANDARD, mDatas.get(position - 1)));
        }

        // Selection is exclusive: every flag is cleared, then only a tapped row past 0 is marked,
        // e.g. row 3 marks index 2, while row 0 leaves nothing marked.
        clear(mDatas);
        if (position > 0) {
            mDatas.get(position - 1).setSelected(true);
        }
        cityAdapter.notifyDataSetChanged();
        // pop() is posted to the view's queue to run 500 ms later, so the refreshed list is shown
        // before the fragment leaves.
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
