/*
 * Binds the list view and the view with id target of a ListViewFragment, and clears them again.
 * bind creates an InnerUnbinder, whose constructor looks both views up in source through the
 * Finder and keeps the fragment; unbind nulls both fields and the kept fragment.
 */
package com.rennovia.bianzw.base;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;

public class ListViewFragment$$ViewBinder<T extends ListViewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends ListViewFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout without either id fails here rather than leaving a
      // null field.
      target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
      target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the kept fragment already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.target = null;

      this.target = null;
    }
  }
}
