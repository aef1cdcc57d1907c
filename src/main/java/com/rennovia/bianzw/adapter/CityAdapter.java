/*
 * Lists cities grouped by initial letter, showing a letter header on the first row of each group.
 * A section is the char code of the first character of the bean's zimo, and getView shows the
 * header only when its row is the first in the data with that section.
 */
package com.rennovia.bianzw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.pinyin.CharacterParser;
import com.rennovia.bianzw.utils.DensityUtils;

public class CityAdapter extends MYBaseAdapter implements SectionIndexer {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityBean bean = (CityBean) data.get(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_city, null);
        }
        TextView tvCity = $(convertView, R.id.tv_city);
        TextView tvZimo = $(convertView, R.id.tv_zimo);

        int section = getSectionForPosition(position);

        // Example: zimo "B", "B", "C" gives sections 66, 66, 67, so rows 0 and 2 get headers.
        // Items should be grouped by zimo, because a letter that reappears later gets no second
        // header.
        if (position == getPositionForSection(section)) {
            tvZimo.setVisibility(View.VISIBLE);
            // The header letter comes from the name's spelling via CharacterParser, not from zimo;
            // an empty spelling is shown as empty.
            String letterFirst = CharacterParser.getInstance().getSpelling(bean.getName());
            if (!TextUtils.isEmpty(letterFirst)) {
                letterFirst = String.valueOf(letterFirst.toUpperCase().charAt(0));
            }
            tvZimo.setText(letterFirst);
        } else {
            tvZimo.setVisibility(View.GONE);
        }
        tvCity.setPadding(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 10),
                DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        tvCity.setText(bean.getName());
        tvCity.setSelected(bean.isSelected());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            // This is a linear scan that returns -1 when no item matches. Every zimo must be
            // non-empty, or charAt(0) throws.
            char firstChar = ((CityBean) data.get(i)).getZimo().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return ((CityBean) data.get(position)).getZimo().charAt(0);
    }
}
