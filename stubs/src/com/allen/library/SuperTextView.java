// Stand-in for the SuperTextView library: a row with a left icon, left texts (top, middle, bottom),
// an empty center (a spacer), a right text and a right check box. From the layout it reads only android:text
// (left text), android:src (left icon, shown only when given) and android:checked (check box,
// shown only when given).
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private TextView leftTopTV, leftTV, leftBottomTV, centerTV, rightTV;
    private CheckBox rightCheckBox;
    private ImageView leftIcon;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        leftIcon = new ImageView(context);
        LayoutParams lp = new LayoutParams(icon, icon);
        lp.rightMargin = icon / 4;
        addView(leftIcon, lp);
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        leftTopTV = addText(left, 0);
        leftTV = addText(left, 0);
        leftBottomTV = addText(left, 0);
        addView(left);
        centerTV = addText(this, 1);
        centerTV.setGravity(Gravity.CENTER);
        rightTV = addText(this, 0);
        rightCheckBox = new CheckBox(context);
        addView(rightCheckBox);

        // obtainStyledAttributes needs the ids in ascending order: checked, src, text.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.checked, android.R.attr.src, android.R.attr.text});
        rightCheckBox.setVisibility(a.hasValue(0) ? VISIBLE : GONE);
        rightCheckBox.setChecked(a.getBoolean(0, false));
        Drawable src = a.getDrawable(1);
        leftIcon.setImageDrawable(src);
        leftIcon.setVisibility(src != null ? VISIBLE : GONE);
        setText(leftTV, a.getText(2));
        a.recycle();
    }

    private TextView addText(LinearLayout parent, float weight) {
        TextView tv = new TextView(getContext());
        tv.setVisibility(GONE);
        parent.addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    private static void setText(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public SuperTextView setLeftTopString(CharSequence s) {
        setText(leftTopTV, s);
        return this;
    }

    public SuperTextView setLeftString(CharSequence s) {
        setText(leftTV, s);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence s) {
        setText(leftBottomTV, s);
        return this;
    }

    public SuperTextView setRightString(CharSequence s) {
        setText(rightTV, s);
        return this;
    }

    public SuperTextView setRightTVColor(int color) {
        rightTV.setTextColor(color);
        return this;
    }

    public SuperTextView setCbChecked(boolean checked) {
        rightCheckBox.setChecked(checked);
        return this;
    }

    public boolean getCbisChecked() {
        return rightCheckBox.isChecked();
    }

    /** 0 left top, 1 left, 2 left bottom, 3 center, 4 right text, 5 check box, 6 left icon. */
    public View getView(int which) {
        return new View[]{leftTopTV, leftTV, leftBottomTV, centerTV, rightTV, rightCheckBox, leftIcon}[which];
    }
}
