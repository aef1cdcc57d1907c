/*
 * Wires the withdrawal fragment's views and click handlers into its fields, and undoes that wiring
 * on unbind. bind only creates an InnerUnbinder, whose constructor looks up each required view in
 * source, casts it, assigns it to the fragment, and attaches debounced click listeners to the code
 * button and the submit button. The two clickable views are kept in the unbinder so unbind can
 * detach their listeners. unbind then nulls every assigned field and the target, so a second call
 * throws.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;

public class RequestDrawalFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.RequestDrawalFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new RequestDrawalFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.RequestDrawalFragment> implements Unbinder {
        protected T target;

        /**
         * Holds the tvCode view so unbind can remove the click listener attached in the
         * constructor.
         */
        private View view2131624172;

        /**
         * Holds the tvUnPay view. The fragment has no field for it, so this is the only reference
         * unbind can use to detach its listener.
         */
        private View view2131624174;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mEditWeiXin = finder.findRequiredViewAsType(source, R.id.editWeiXin, "field 'mEditWeiXin'", EditText.class);
            target.mImgWeiXin = finder.findRequiredViewAsType(source, R.id.imgWeiXin, "field 'mImgWeiXin'", RadioButton.class);
            target.mEditAli = finder.findRequiredViewAsType(source, R.id.editAli, "field 'mEditAli'", EditText.class);
            target.mImgAli = finder.findRequiredViewAsType(source, R.id.imgAli, "field 'mImgAli'", RadioButton.class);
            target.mEditMoney = finder.findRequiredViewAsType(source, R.id.editMoney, "field 'mEditMoney'", EditText.class);
            target.mEdtCode = finder.findRequiredViewAsType(source, R.id.edtCode, "field 'mEdtCode'", EditText.class);
            // Looked up as a plain View and cast separately because the same view serves both as
            // the mTvCode field and as the getCode click target; the description names both for
            // the error raised if the view is missing.
            view = finder.findRequiredView(source, R.id.tvCode, "field 'mTvCode' and method 'getCode'");
            target.mTvCode = finder.castView(view, R.id.tvCode, "field 'mTvCode'");
            view2131624172 = view;
            // The DebouncingOnClickListener drops a click that arrives right after another, so a
            // double tap calls getCode once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.getCode(p0);
                }
            });
            target.mApplytixian_tv_phoneNum = finder.findRequiredViewAsType(source, R.id.applytixian_tv_phoneNum, "field 'mApplytixian_tv_phoneNum'", TextView.class);
            view = finder.findRequiredView(source, R.id.tvUnPay, "method 'drawal'");
            view2131624174 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.drawal(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a repeated call fails here instead of
            // touching views that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mEditWeiXin = null;
            target.mImgWeiXin = null;
            target.mEditAli = null;
            target.mImgAli = null;
            target.mEditMoney = null;
            target.mEdtCode = null;
            target.mTvCode = null;
            target.mApplytixian_tv_phoneNum = null;

            // The listeners capture the fragment, so clearing them stops a tap on a view that is
            // still alive from reaching a fragment whose fields are now null.
            view2131624172.setOnClickListener(null);
            view2131624172 = null;
            view2131624174.setOnClickListener(null);
            view2131624174 = null;

            this.target = null;
        }
    }
}
