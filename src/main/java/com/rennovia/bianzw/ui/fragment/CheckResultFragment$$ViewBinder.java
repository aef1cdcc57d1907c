/*
 * Binds CheckResultFragment's four TextViews to their layout ids and sends taps on tvSubmit to the
 * fragment's onClick, and unbind clears every field and the listener. tvSubmit is held twice, as
 * the mTvSubmit field and as tvSubmitView, so the listener can still be removed after the field is
 * nulled.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;

public class CheckResultFragment$$ViewBinder<T extends CheckResultFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CheckResultFragment> implements Unbinder {
    protected T target;

    private View tvSubmitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTvCores = finder.findRequiredViewAsType(source, R.id.tvCores, "field 'mTvCores'", TextView.class);
      target.mTvResult = finder.findRequiredViewAsType(source, R.id.tvResult, "field 'mTvResult'", TextView.class);
      target.mTvResultDown = finder.findRequiredViewAsType(source, R.id.tvResultDown, "field 'mTvResultDown'", TextView.class);
      // findRequiredView fails if the id is absent from the layout, and the description string
      // names the field and method in that failure.
      view = finder.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onClick'");
      target.mTvSubmit = finder.castView(view, R.id.tvSubmit, "field 'mTvSubmit'");
      tvSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is set to null only at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvCores = null;
      target.mTvResult = null;
      target.mTvResultDown = null;
      target.mTvSubmit = null;

      // The listener is removed through tvSubmitView because mTvSubmit was already nulled above.
      tvSubmitView.setOnClickListener(null);
      tvSubmitView = null;

      this.target = null;
    }
  }
}
