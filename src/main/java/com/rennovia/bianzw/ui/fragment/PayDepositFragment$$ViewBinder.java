/*
 * Connects the deposit-payment fragment's views to its fields and click handlers through
 * ButterKnife's Finder, and later disconnects them. bind does no lookups itself; it returns an
 * InnerUnbinder whose constructor finds every view at once and sets up the listeners. The unbinder
 * keeps each view that has a listener so that unbind can detach it after nulling the fragment's
 * fields. unbind is meant to run once: it clears target at the end, so a second call throws.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allen.library.SuperTextView;
import com.rennovia.bianzw.R;

public class PayDepositFragment$$ViewBinder<T extends PayDepositFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment and the four clickable views, so unbind can reach them after the
   * fragment's own fields are gone.
   */
  protected static class InnerUnbinder<T extends PayDepositFragment> implements Unbinder {
    protected T target;

    private View superWeixinView;

    private View superAlipayView;

    private View tvSubmitView;

    private View rightTvView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is not in source; the description string names the field
      // and the method so the failure message points at both.
      view = finder.findRequiredView(source, R.id.superWeixin, "field 'mSuperWeixin' and method 'weiXin'");
      target.mSuperWeixin = finder.castView(view, R.id.superWeixin, "field 'mSuperWeixin'");
      superWeixinView = view;
      // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
      // so a double tap calls weiXin only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.weiXin(v);
        }
      });
      view = finder.findRequiredView(source, R.id.superAlipay, "field 'mSuperAlipay' and method 'Alipay'");
      target.mSuperAlipay = finder.castView(view, R.id.superAlipay, "field 'mSuperAlipay'");
      superAlipayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.Alipay(v);
        }
      });
      // These two views only fill fields and have no listener, so the unbinder keeps no reference
      // to them.
      target.mTvAgree = finder.findRequiredViewAsType(source, R.id.tvAgree, "field 'mTvAgree'", TextView.class);
      target.mTvCash = finder.findRequiredViewAsType(source, R.id.tvCash, "field 'mTvCash'", TextView.class);
      // tvSubmit and right_tv have handlers but no fields, so the saved view is the only way
      // unbind can later clear their listeners.
      view = finder.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
      tvSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.right_tv, "method 'skip'");
      rightTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skip(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSuperWeixin = null;
      target.mSuperAlipay = null;
      target.mTvAgree = null;
      target.mTvCash = null;

      // Each listener captures target, so clearing it keeps the views from holding on to the
      // fragment after unbinding.
      superWeixinView.setOnClickListener(null);
      superWeixinView = null;
      superAlipayView.setOnClickListener(null);
      superAlipayView = null;
      tvSubmitView.setOnClickListener(null);
      tvSubmitView = null;
      rightTvView.setOnClickListener(null);
      rightTvView = null;

      this.target = null;
    }
  }
}
