/*
 * Wires CheckFragment's submit view on top of the list bindings made by the ListViewFragment
 * binder. bind builds an InnerUnbinder, whose constructor finds tvSubmit and routes its clicks to
 * the fragment's onClick. Its unbind reverses this after the parent's bindings are released.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.ListViewFragment$$ViewBinder;

public class CheckFragment$$ViewBinder<T extends CheckFragment> extends ListViewFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CheckFragment> extends ListViewFragment$$ViewBinder.InnerUnbinder<T> {
    private View tvSubmitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The parent bindings are made first, so the inherited list views exist before this binder
      // adds its own.
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
      tvSubmitView = view;
      // The debouncing listener ignores a click that arrives while an earlier one is still being
      // handled, so one tap submits once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      super.unbind();
      // Clearing the listener drops the anonymous class that holds the fragment.
      tvSubmitView.setOnClickListener(null);
      tvSubmitView = null;
    }
  }
}
