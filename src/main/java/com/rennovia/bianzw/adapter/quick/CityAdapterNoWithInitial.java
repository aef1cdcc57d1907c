/*
 * Binds CityBean rows into a plain list of city names with no initial-letter headers. getView
 * reuses or inflates the row layout, hides the letter label, pads the name and copies the bean's
 * selected flag onto the text view.
 */
package com.rennovia.bianzw.adapter.quick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.MYBaseAdapter;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.utils.DensityUtils;

public class CityAdapterNoWithInitial extends MYBaseAdapter {

    public CityAdapterNoWithInitial(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CityBean bean = (CityBean) data.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_city, null);
        }

        final TextView tvCity = $(convertView,R.id.tv_city);
        final TextView zimu_tv=$(convertView,R.id.tv_zimo);
        // The shared row layout carries a letter header, and it is hidden on every row here,
        // whether the row is new or reused.
        zimu_tv.setVisibility(View.GONE);
        tvCity.setPadding(DensityUtils.dip2px(context,0),DensityUtils.dip2px(context,10),
                DensityUtils.dip2px(context,10),DensityUtils.dip2px(context,10));
        tvCity.setText(bean.getName());
        tvCity.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Selection state lives in the bean, so a recycled row shows the state of its current item
        // rather than its previous one.
        tvCity.setSelected(bean.isSelected());

        return convertView;
    }
}
