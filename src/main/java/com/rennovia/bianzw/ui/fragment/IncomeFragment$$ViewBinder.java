/*
 * Binds IncomeFragment's view fields to their layout views, on top of what the ListViewFragment
 * binder already binds. It also routes clicks on the year and month labels to the fragment's
 * onClick. bind only creates an InnerUnbinder, and that constructor does every lookup. unbind runs
 * the parent's unbind, then clears the same fields and listeners. The two clickable views are kept
 * in fields so unbind can still detach their listeners after the fragment's own fields are
 * cleared.
 */
package com.rennovia.bianzw.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.ListViewFragment$$ViewBinder;

public class IncomeFragment$$ViewBinder<T extends IncomeFragment> extends ListViewFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IncomeFragment> extends ListViewFragment$$ViewBinder.InnerUnbinder<T> {
    private View view2131624201;

    private View view2131624200;

    /**
     * The parent binds its own views first. Every lookup here is a required one, so if a view id
     * is absent from the layout, binding fails instead of leaving the field null.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
      target.mSwipe = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
      target.mTvInCome = finder.findRequiredViewAsType(source, R.id.tvIntegral, "field 'mTvInCome'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tvYear, "field 'mTvYear' and method 'onClick'");
      target.mTvYear = finder.castView(view, R.id.tvYear, "field 'mTvYear'");
      view2131624200 = view;
      // The debouncing listener drops quick repeat taps, so a double tap opens one date dialog
      // rather than two.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvMonth, "field 'mTvMonth' and method 'onClick'");
      target.mTvMonth = finder.castView(view, R.id.tvMonth, "field 'mTvMonth'");
      view2131624201 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
    }

    @Override
    public void unbind() {
      // The target is kept in a local so its fields can still be cleared after the parent's unbind
      // has run.
      T target = this.target;

      super.unbind();

      target.mListView = null;
      target.mSwipe = null;
      target.mTvInCome = null;
      target.mTvYear = null;
      target.mTvMonth = null;
      target.target = null;

      // Taking the listeners off means the label views no longer reference the fragment through
      // the click callbacks.
      view2131624200.setOnClickListener(null);
      view2131624200 = null;
      view2131624201.setOnClickListener(null);
      view2131624201 = null;
    }
  }
}
