/*
 * Binds a GradeFragment's views. After the parent binder fills the shared list fields, it looks up
 * the score label, the target view, the list and the service text in source and stores them on the
 * fragment. unbind clears those four fields after the parent's own release step. No click handlers
 * are set here, so there is nothing to detach.
 */
package com.rennovia.bianzw.ui.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.ListViewFragment$$ViewBinder;

public class GradeFragment$$ViewBinder<T extends GradeFragment> extends ListViewFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GradeFragment> extends ListViewFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mTvIntegral = finder.findRequiredViewAsType(source, R.id.tvIntegral, "field 'mTvIntegral'", TextView.class);
      target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
      target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
      target.mTvService = finder.findRequiredViewAsType(source, R.id.tvService, "field 'mTvService'", TextView.class);
    }

    @Override
    public void unbind() {
      // The local copy is taken before super.unbind so the four fields can still be cleared
      // afterwards.
      T target = this.target;

      super.unbind();

      target.mTvIntegral = null;
      target.target = null;
      target.mListView = null;
      target.mTvService = null;
    }
  }
}
