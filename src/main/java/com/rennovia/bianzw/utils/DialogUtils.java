/*
 * Builds and shows two AlertDialogs: a confirm/cancel prompt and a year-month picker. Each is
 * returned already showing, so the caller can dismiss it. Button clicks are forwarded to the
 * caller's listener interface. A null listener is allowed, and the buttons then only close the
 * dialog.
 */
package com.rennovia.bianzw.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.rennovia.bianzw.R;

import java.util.Calendar;

public class DialogUtils {

    /**
     * Tells the caller which of the two buttons in showDialog was pressed.
     */
    public interface OnClickListener {
        void onPositive();

        void onNegative();
    }

    /**
     * Receives the values picked in showDateDialog as decimal strings, with the month not
     * zero-padded.
     */
    public interface DateOnClickListener {
        /**
         * @param year  如 "2017"
         * @param month 1-12, 如 "3"
         */
        void onPositive(String year, String month);

        void onNegative();
    }

    /**
     * 确认/取消 提示框
     */
    public static AlertDialog showDialog(Context context, String title, String message, final OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button closes the dialog in either case; the listener only learns
                        // which one was pressed.
                        if (listener != null) listener.onPositive();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onNegative();
                    }
                })
                .show();
    }

    /**
     * 选择年月, 默认当前年月, 可选近10年
     */
    public static AlertDialog showDateDialog(Context context, final DateOnClickListener listener) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        final NumberPicker yearPicker = new NumberPicker(context);
        // The range covers the current year and the ten before it, eleven values in all: a current
        // year Y gives Y-10 to Y.
        yearPicker.setMinValue(year - 10);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar.MONTH counts from 0, so 1 is added to match the picker's 1-12 range.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // The year picker is added first, so it sits to the left of the month picker in the
        // centered row.
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        return new AlertDialog.Builder(context)
                .setTitle("选择年月")
                .setView(layout)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onPositive(String.valueOf(yearPicker.getValue()), String.valueOf(monthPicker.getValue()));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onNegative();
                    }
                })
                .show();
    }
}
