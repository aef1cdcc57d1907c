/*
 * Wires a RegisterFragment_1 instance's views to its fields and click handler, and undoes that
 * wiring. bind returns an InnerUnbinder whose constructor looks up each required view in source,
 * assigns it to the target, and routes clicks on the city and next views to target.onClick. Its
 * unbind later nulls those fields and listeners, and it can do so only once.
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

public class RegisterFragment_1$$ViewBinder<T extends RegisterFragment_1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterFragment_1> implements Unbinder {
    protected T target;

    private View tvCityView;

    private View tvNextView;

    /**
     * Each required lookup fails if its id is absent from source, so a layout lacking any of the
     * six ids stops construction here. The description strings only feed that failure message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tvCity, "field 'mTvCity' and method 'onClick'");
      target.mTvCity = finder.castView(view, R.id.tvCity, "field 'mTvCity'");
      // The raw view is kept so unbind can detach its listener after the target's typed field has
      // been nulled.
      tvCityView = view;
      // A DebouncingOnClickListener lets a rapid double tap reach onClick once, so the city
      // chooser is not opened twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mEditName = finder.findRequiredViewAsType(source, R.id.editName, "field 'mEditName'", EditText.class);
      target.mEditCardNum = finder.findRequiredViewAsType(source, R.id.editCardNum, "field 'mEditCardNum'", EditText.class);
      target.mEditMergenyContact = finder.findRequiredViewAsType(source, R.id.editMergenyContact, "field 'mEditMergenyContact'", EditText.class);
      target.mEditMergenyContactNum = finder.findRequiredViewAsType(source, R.id.editMergenyContactNum, "field 'mEditMergenyContactNum'", EditText.class);
      view = finder.findRequiredView(source, R.id.tvNext, "field 'mTvNext' and method 'onClick'");
      target.mTvNext = finder.castView(view, R.id.tvNext, "field 'mTvNext'");
      tvNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each bind allows at most one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvCity = null;
      target.mEditName = null;
      target.mEditCardNum = null;
      target.mEditMergenyContact = null;
      target.mEditMergenyContactNum = null;
      target.mTvNext = null;

      tvCityView.setOnClickListener(null);
      tvCityView = null;
      tvNextView.setOnClickListener(null);
      tvNextView = null;

      this.target = null;
    }
  }
}
