/*
 * Binds the phone and code fields and the two buttons of UpdateMobileFragment, and sends clicks on
 * the get-code and next buttons to getCode and doNext. The clicked views are kept so unbind can
 * take their listeners off again. unbind clears every binding and the target, so calling it a
 * second time throws.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;

public class UpdateMobileFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.UpdateMobileFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.UpdateMobileFragment>
            implements Unbinder {
        protected T target;
        /**
         * Held only so unbind can remove the click listener set on this view.
         */
        private View view2131624208;
        private View view2131624209;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mEditPhone = finder.findRequiredViewAsType(source, R.id.editPhone, "field 'mEditPhone'", EditText.class);
            target.mEditPassWord = finder.findRequiredViewAsType(source, R.id.editPassWord, "field 'mEditPassWord'", EditText.class);
            // One lookup serves both the field and the click handler; castView then gives it the
            // field's type.
            View view = finder.findRequiredView(source, R.id.tvGetCode, "field 'mTvGetCode' and method 'getCode'");
            target.mTvGetCode = finder.castView(view, R.id.tvGetCode, "field 'mTvGetCode'");
            view2131624208 = view;
            // ButterKnife's debouncing listener ignores a click that follows another too closely,
            // so a double tap runs getCode once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.getCode(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tvNext, "field 'mTvNext' and method 'doNext'");
            target.mTvNext = finder.castView(view, R.id.tvNext, "field 'mTvNext'");
            view2131624209 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.doNext(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first unbind, so a second call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mEditPhone = null;
            target.mEditPassWord = null;
            target.mTvGetCode = null;
            target.mTvNext = null;

            // Removing the listeners drops the views' references to the fragment through the
            // anonymous handlers.
            view2131624208.setOnClickListener(null);
            view2131624208 = null;
            view2131624209.setOnClickListener(null);
            view2131624209 = null;

            this.target = null;
        }
    }
}
