/*
 * Binds the fields of a ChargeStandardFragment to views found in a source object, and attaches
 * click listeners that forward to the fragment's onClick and swithPic methods. bind creates an
 * InnerUnbinder, and its constructor does every lookup, cast and listener setup. The unbinder
 * keeps the target and the three clickable views. unbind can then null each bound field, detach
 * those listeners and clear the target, so a second unbind call throws.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;

public class ChargeStandardFragment$$ViewBinder<T extends ChargeStandardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call returns a new unbinder that holds only this target's bindings; the caller keeps it
    // and calls unbind when the views go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the state shared between the constructor, which binds, and unbind, which releases.
   */
  protected static class InnerUnbinder<T extends ChargeStandardFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; unbind treats a null value as
     * "already unbound".
     */
    protected T target;

    /**
     * Keeps the title view so unbind can remove the click listener set on it.
     */
    private View view2131624124;

    /**
     * Keeps the left arrow view so unbind can remove its listener.
     */
    private View view2131624179;

    /**
     * Keeps the right arrow view so unbind can remove its listener.
     */
    private View view2131624181;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup is required: if the id is missing, the finder fails with an error built from
      // the description string.
      view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvMiddle' and method 'onClick'");
      target.mTvMiddle = finder.castView(view, R.id.tv_title, "field 'mTvMiddle'");
      view2131624124 = view;
      // The click is forwarded to the fragment through the captured target, not through
      // this.target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Both arrow views are routed to swithPic; the fragment tells them apart by view id.
      view = finder.findRequiredView(source, R.id.imgLeft, "field 'mImgLeft' and method 'swithPic'");
      target.mImgLeft = finder.castView(view, R.id.imgLeft, "field 'mImgLeft'");
      view2131624179 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.swithPic(p0);
        }
      });
      // Views without listeners are looked up and cast in one call, and no reference to them is
      // kept here.
      target.mImgCar = finder.findRequiredViewAsType(source, R.id.imgCar, "field 'mImgCar'", ImageView.class);
      view = finder.findRequiredView(source, R.id.imgRight, "field 'mImgRight' and method 'swithPic'");
      target.mImgRight = finder.castView(view, R.id.imgRight, "field 'mImgRight'");
      view2131624181 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.swithPic(p0);
        }
      });
      target.mTvCarType = finder.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
      target.mTvLeft = finder.findRequiredViewAsType(source, R.id.tvLeft, "field 'mTvLeft'", TextView.class);
      target.ivAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
      target.mTvRight = finder.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
      target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tvWeight, "field 'mTvWeight'", TextView.class);
      target.mTvArea = finder.findRequiredViewAsType(source, R.id.tvArea, "field 'mTvArea'", TextView.class);
      target.mTvFeeNote = finder.findRequiredViewAsType(source, R.id.tvFeeNote, "field 'mTvFeeNote'", TextView.class);
      target.mTvAdditionalFee1 = finder.findRequiredViewAsType(source, R.id.tvAdditionalFee1, "field 'mTvAdditionalFee1'", TextView.class);
      target.mTvAdditionalFee11 = finder.findRequiredViewAsType(source, R.id.tvAdditionalFee11, "field 'mTvAdditionalFee11'", TextView.class);
      target.mTvAdditionalFee2 = finder.findRequiredViewAsType(source, R.id.tvAdditionalFee2, "field 'mTvAdditionalFee2'", TextView.class);
      target.mTvAdditionalFee22 = finder.findRequiredViewAsType(source, R.id.tvAdditionalFee22, "field 'mTvAdditionalFee22'", TextView.class);
      target.mTvAdditionalFee3 = finder.findRequiredViewAsType(source, R.id.tvAdditionalFee3, "field 'mTvAdditionalFee3'", TextView.class);
      target.mTvAdditionalFee33 = finder.findRequiredViewAsType(source, R.id.tvAdditionalFee33, "field 'mTvAdditionalFee33'", TextView.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the fragment from holding views after they are released.
      target.mTvMiddle = null;
      target.mImgLeft = null;
      target.mImgCar = null;
      target.mImgRight = null;
      target.mTvCarType = null;
      target.mTvLeft = null;
      target.ivAdd = null;
      target.mTvRight = null;
      target.mTvWeight = null;
      target.mTvArea = null;
      target.mTvFeeNote = null;
      target.mTvAdditionalFee1 = null;
      target.mTvAdditionalFee11 = null;
      target.mTvAdditionalFee2 = null;
      target.mTvAdditionalFee22 = null;
      target.mTvAdditionalFee3 = null;
      target.mTvAdditionalFee33 = null;
      target.mScrollView = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // callbacks into the fragment.
      view2131624124.setOnClickListener(null);
      view2131624124 = null;
      view2131624179.setOnClickListener(null);
      view2131624179 = null;
      view2131624181.setOnClickListener(null);
      view2131624181 = null;

      // Cleared last, so the null check above rejects any later unbind call.
      this.target = null;
    }
  }
}
