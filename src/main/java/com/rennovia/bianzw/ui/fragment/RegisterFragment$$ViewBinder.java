/*
 * Connects the registration fragment's views to its fields through ButterKnife's Finder and sends
 * clicks on the get-code and register buttons to its single onClick. The InnerUnbinder constructor
 * performs every lookup at once. It keeps the two clickable views so unbind can detach their
 * listeners after nulling all six fields. unbind clears target at the end, so a second call
 * throws.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.widget.EditTextWithBottomLine;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound fragment and the two buttons whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends RegisterFragment> implements Unbinder {
    protected T target;

    private View tvGetCodeView;

    private View tvRegisterView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The text and edit fields are looked up and cast in one step, and each lookup fails if the
      // id is missing.
      target.mTvServiceAgreement = finder.findRequiredViewAsType(source, R.id.tvServiceAgreement, "field 'mTvServiceAgreement'", TextView.class);
      target.mEditPhone = finder.findRequiredViewAsType(source, R.id.editPhone, "field 'mEditPhone'", EditTextWithBottomLine.class);
      target.mEditPassWord = finder.findRequiredViewAsType(source, R.id.editPassWord, "field 'mEditPassWord'", EditTextWithBottomLine.class);
      target.mEditCode = finder.findRequiredViewAsType(source, R.id.editCode, "field 'mEditCode'", EditText.class);
      View view;
      // Both buttons are bound to both a field and the same onClick, which tells them apart by
      // view id.
      view = finder.findRequiredView(source, R.id.tvGetCode, "field 'mTvGetCode' and method 'onClick'");
      target.mTvGetCode = finder.castView(view, R.id.tvGetCode, "field 'mTvGetCode'");
      tvGetCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tvRegister, "field 'mTvRegister' and method 'onClick'");
      target.mTvRegister = finder.castView(view, R.id.tvRegister, "field 'mTvRegister'");
      tvRegisterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against unbinding twice, because target is cleared at the end of this method.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvServiceAgreement = null;
      target.mEditPhone = null;
      target.mEditPassWord = null;
      target.mEditCode = null;
      target.mTvGetCode = null;
      target.mTvRegister = null;

      // The listeners capture target, so removing them keeps the views from holding on to the
      // fragment.
      tvGetCodeView.setOnClickListener(null);
      tvGetCodeView = null;
      tvRegisterView.setOnClickListener(null);
      tvRegisterView = null;

      this.target = null;
    }
  }
}
