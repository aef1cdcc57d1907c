/*
 * Contract for handling a city row tap, given the popup, tapped view, row, city list, adapter and
 * host fragment; being Serializable lets a strategy be passed in a Bundle.
 */
package com.rennovia.bianzw.strategy;

import android.view.View;

import com.rennovia.bianzw.adapter.CityAdapter;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.widget.popu.CityPopuWindow;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public interface CityClickStrategy extends Serializable {
    void clickCity(CityPopuWindow cityPopuWindow, View view, int position, List<CityBean> mDatas, CityAdapter cityAdapter, SupportFragment fragment);
}
