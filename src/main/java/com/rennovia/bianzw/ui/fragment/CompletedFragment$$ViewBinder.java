/*
 * Extends the base order-list binder for the completed-orders page. The base constructor binds its
 * own fields first, and then this one binds the list, the swipe layout and the target view. unbind
 * calls the base unbind and then sets these three fields to null.
 */
package com.rennovia.bianzw.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseOrderListFragment$$ViewBinder;

public class CompletedFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.CompletedFragment>
    extends BaseOrderListFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.CompletedFragment> extends BaseOrderListFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Required lookups fail when an id is missing or the view is of the wrong type, and the
      // quoted field name labels that error.
      target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
      target.mSwipe = finder.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
      target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
    }

    @Override
    public void unbind() {
      // The page is kept in a local before super.unbind, so this method still holds it when
      // clearing its own fields.
      T target = this.target;

      super.unbind();

      target.mListView = null;
      target.mSwipe = null;
      target.target = null;
    }
  }
}
