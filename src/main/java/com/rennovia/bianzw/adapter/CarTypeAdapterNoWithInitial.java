/*
 * Binds vehicle types like the plain car type list, but with no left padding. The text is the type
 * name, two spaces, then the size. The shared row's letter header is hidden, and the row's
 * selected state follows the bean.
 */
package com.rennovia.bianzw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.bean.CarTypeBean;
import com.rennovia.bianzw.utils.DensityUtils;

public class CarTypeAdapterNoWithInitial extends MYBaseAdapter {

    public CarTypeAdapterNoWithInitial(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CarTypeBean bean = (CarTypeBean) data.get(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_city, null);
        }
        TextView tvCity = $(convertView, R.id.tv_city);
        TextView tvZimo = $(convertView, R.id.tv_zimo);
        tvZimo.setVisibility(View.GONE);
        tvCity.setPadding(DensityUtils.dip2px(context, 0),
                DensityUtils.dip2px(context,10),
                DensityUtils.dip2px(context,10),
                DensityUtils.dip2px(context,10));
        // For a name "A" and size "B" the row reads "A  B"; a null reference part is printed as
        // "null" by string concatenation.
        tvCity.setText(bean.getAutoTypeName()+"  "+bean.getAutoSize());
        tvCity.setSelected(bean.isSelected());

        return convertView;
    }
}
