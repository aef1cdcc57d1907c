/*
 * Connects an ExpenseFragment to its layout views and its click handling, and later lets go of
 * them. bind builds an InnerUnbinder. Its constructor first lets the parent binder fill the shared
 * list fields, then looks up each view in source and stores it on the target, wiring the year and
 * month labels to the target's onClick. The two clickable views are kept so that unbind can detach
 * their listeners.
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

public class ExpenseFragment$$ViewBinder<T extends ExpenseFragment> extends ListViewFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ExpenseFragment> extends ListViewFragment$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can take the click listener off the year label; the next field does the
     * same for the month label.
     */
    private View view2131624200;

    private View view2131624201;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
      target.mSwipe = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
      target.mTvExpense = finder.findRequiredViewAsType(source, R.id.tvIntegral, "field 'mTvExpense'", TextView.class);
      // One lookup serves both the field and the click handler, and a missing required view makes
      // the finder fail here rather than leave a null field.
      view = finder.findRequiredView(source, R.id.tvYear, "field 'mTvYear' and method 'onClick'");
      target.mTvYear = finder.castView(view, R.id.tvYear, "field 'mTvYear'");
      view2131624200 = view;
      // DebouncingOnClickListener ignores clicks that come in right after one it has just passed
      // on, so a quick double tap opens one dialog.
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
      // Target is read into a local before super.unbind, so the fields below can still be cleared
      // after the parent's own release step.
      T target = this.target;

      super.unbind();

      target.mListView = null;
      target.mSwipe = null;
      target.mTvExpense = null;
      target.mTvYear = null;
      target.mTvMonth = null;
      target.target = null;

      // Dropping the listeners lets go of the anonymous classes that hold the fragment.
      view2131624200.setOnClickListener(null);
      view2131624200 = null;
      view2131624201.setOnClickListener(null);
      view2131624201 = null;
    }
  }
}
