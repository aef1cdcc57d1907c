/*
 * Wires the deposit-refund fragment's views and its single click handler into its fields, and
 * undoes this on unbind. bind creates an InnerUnbinder, whose constructor finds each required view
 * in source, casts it, assigns it to the fragment, and attaches a debounced listener that calls
 * returnDeposit. The clickable view is kept so unbind can detach the listener. unbind then nulls
 * the fields and the target, and a second call throws.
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

public class ReturnDepositFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.ReturnDepositFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ReturnDepositFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.ReturnDepositFragment> implements Unbinder {
        protected T target;

        /**
         * Holds the tvReturnDeposit view so unbind can remove the listener attached to it.
         */
        private View view2131624307;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mEditWeiXin = finder.findRequiredViewAsType(source, R.id.editWeiXin, "field 'mEditWeiXin'", EditText.class);
            target.mImgWeiXin = finder.findRequiredViewAsType(source, R.id.imgWeiXin, "field 'mImgWeiXin'", RadioButton.class);
            target.mEditAli = finder.findRequiredViewAsType(source, R.id.editAli, "field 'mEditAli'", EditText.class);
            target.mImgAli = finder.findRequiredViewAsType(source, R.id.imgAli, "field 'mImgAli'", RadioButton.class);
            // Found as a plain View and cast separately because it is both the mTvReturnDeposit
            // field and the returnDeposit click target.
            view = finder.findRequiredView(source, R.id.tvReturnDeposit, "field 'mTvReturnDeposit' and method 'returnDeposit'");
            target.mTvReturnDeposit = finder.castView(view, R.id.tvReturnDeposit, "field 'mTvReturnDeposit'");
            view2131624307 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.returnDeposit(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means bindings were already cleared, so a repeated unbind fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mEditWeiXin = null;
            target.mImgWeiXin = null;
            target.mEditAli = null;
            target.mImgAli = null;
            target.mTvReturnDeposit = null;

            // Detaching the listener stops a later tap from calling returnDeposit on a fragment
            // whose fields are now null.
            view2131624307.setOnClickListener(null);
            view2131624307 = null;

            this.target = null;
        }
    }
}
