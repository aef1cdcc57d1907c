/*
 * Binds IntegralFragment's balance text and the target layout after the ListViewFragment binder
 * has bound its own views. unbind runs the parent's unbind first, then clears both fields.
 */
package com.rennovia.bianzw.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.ListViewFragment$$ViewBinder;

public class IntegralFragment$$ViewBinder<T extends IntegralFragment> extends ListViewFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IntegralFragment> extends ListViewFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mTvIntegral = finder.findRequiredViewAsType(source, R.id.tvIntegral, "field 'mTvIntegral'", TextView.class);
      // The target view must be a LinearLayout; otherwise the typed lookup fails at bind time.
      target.target = finder.findRequiredViewAsType(source, R.id.target, "field 'target'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // The target is kept in a local so both fields can still be cleared after the parent's
      // unbind.
      T target = this.target;

      super.unbind();

      target.mTvIntegral = null;
      target.target = null;
    }
  }
}
