/*
 * Binds the city-choosing page's six view fields to views looked up by resource id, and releases
 * them again. bind returns an InnerUnbinder whose constructor fills each field from the source
 * through the Finder. unbind sets the same fields to null and then drops its own reference to the
 * page.
 */
package com.rennovia.bianzw.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.widget.SideBar;

public class CityChooseFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.CityChooseFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the page only between binding and unbinding; a null target marks a binder that has
   * already been unbound.
   */
  protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.CityChooseFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: it fails when the id is absent from the source or the view is not
      // of the given type, and the quoted field name labels that error.
      target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
      target.mTarget = finder.findRequiredView(source, R.id.target, "field 'mTarget'");
      target.mSwipe = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
      target.mTvZimo = finder.findRequiredViewAsType(source, R.id.tv_zimo, "field 'mTvZimo'", TextView.class);
      target.mSideBar = finder.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
      target.mTextDialog = finder.findRequiredViewAsType(source, R.id.textDialog, "field 'mTextDialog'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind is rejected here instead of being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mTarget = null;
      target.mSwipe = null;
      target.mTvZimo = null;
      target.mSideBar = null;
      target.mTextDialog = null;

      // Clearing the reference last is what makes any later unbind call throw.
      this.target = null;
    }
  }
}
