/*
 * Binds the cancelled-order page's list, swipe layout and target view by their ids, after the
 * parent binder has bound its own views. unbind runs the parent's unbind first, then sets these
 * three fields back to null.
 */
package com.rennovia.bianzw.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseOrderListFragment$$ViewBinder;

public class CanceledFragment$$ViewBinder<T extends CanceledFragment> extends BaseOrderListFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CanceledFragment> extends BaseOrderListFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails when the id is missing or the view is of another type; the
      // quoted text names the field in that error.
      target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
      target.mSwipe = finder.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
      target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.mListView = null;
      target.mSwipe = null;
      target.target = null;
    }
  }
}
