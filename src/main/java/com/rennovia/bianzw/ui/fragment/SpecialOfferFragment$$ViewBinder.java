/*
 * Extends the list fragment's view binding with one more view, the fragment's target field. The
 * parent binder's unbinder binds everything it handles first, and then this one looks up
 * R.id.target. On unbind the parent clears its own bindings, and then the extra field is cleared.
 */
package com.rennovia.bianzw.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.ListViewFragment$$ViewBinder;

public class SpecialOfferFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.SpecialOfferFragment> extends ListViewFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SpecialOfferFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.SpecialOfferFragment> extends ListViewFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Here target.target is the fragment's View field named target, while target is the fragment
      // being bound.
      target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
    }

    @Override
    public void unbind() {
      // The fragment is copied to a local before super.unbind() runs, and that local is what the
      // last line clears.
      T target = this.target;
      super.unbind();

      target.target = null;
    }
  }
}
