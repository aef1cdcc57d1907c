/*
 * Small view helpers: an empty-string test, and placing a drawable to the right of a TextView's
 * text.
 */
package com.rennovia.bianzw.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class CommonUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * TextView 右侧图标
     */
    public static void setDrawbleRight(Context context, TextView textView, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first; without this the icon would have zero-size bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
    }
}
