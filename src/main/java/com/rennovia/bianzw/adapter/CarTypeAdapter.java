/*
 * Binds a list of vehicle types into the shared city row layout. getView takes the CarTypeBean at
 * the position from the base adapter's data and reuses or inflates the row. It then hides the
 * letter header and shows the type name with the bean's selected state.
 */
package com.rennovia.bianzw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.bean.CarTypeBean;
import com.rennovia.bianzw.utils.DensityUtils;

/**
 * Description: 车辆类型列表
 */
public class CarTypeAdapter extends MYBaseAdapter {

    public CarTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarTypeBean bean = (CarTypeBean) data.get(position);
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed, so every later line must
            // reset the row's state rather than rely on layout defaults.
            convertView = View.inflate(context, R.layout.item_list_city, null);
        }
        TextView tv_city = $(convertView, R.id.tv_city);
        TextView tv_zimo = $(convertView, R.id.tv_zimo);
        tv_zimo.setVisibility(View.GONE);
        // Padding is 20 dp on the left and 10 dp on the other sides, converted to pixels for the
        // screen density.
        tv_city.setPadding(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 10),
                DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        tv_city.setText(bean.getAutoTypeName());
        tv_city.setSelected(bean.isSelected());
        return convertView;
    }
}
