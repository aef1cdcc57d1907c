/*
 * Binds the order fragment's layout views to its fields and click handlers, and later undoes that
 * binding. bind creates an InnerUnbinder, whose constructor looks up each required view in source
 * through the Finder, stores it on the target, and attaches click listeners that forward to the
 * target's onClick, half and phone methods. unbind clears those fields and detaches the listeners,
 * and it may run only once.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.widget.FlowLayout;
import com.rennovia.bianzw.widget.NodeTripView;
import com.rennovia.bianzw.widget.TextViewWithTableSign;

public class ProcessOrderFragment$$ViewBinder<T extends ProcessOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so a missing required view makes bind
    // itself fail.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProcessOrderFragment> implements Unbinder {
    protected T target;

    /**
     * These three views are kept apart from the target's fields so that unbind can still reach
     * them after it has nulled those fields; imgPhone has no target field at all.
     */
    private View tvStatusView;

    private View halfView;

    private View imgPhoneView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
      target.mTarget = finder.findRequiredView(source, R.id.target, "field 'mTarget'");
      target.mTvOrderType = finder.findRequiredViewAsType(source, R.id.tvOrderType, "field 'mTvOrderType'", TextViewWithTableSign.class);
      target.mTDistance = finder.findRequiredViewAsType(source, R.id.tvDistance, "field 'mTDistance'", TextView.class);
      target.mTTime = finder.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'mTTime'", TextView.class);
      target.mNodeListView = finder.findRequiredViewAsType(source, R.id.nodeListView, "field 'mNodeListView'", NodeTripView.class);
      target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", FlowLayout.class);
      target.mTLeaveWord = finder.findRequiredViewAsType(source, R.id.tvLeaveWord, "field 'mTLeaveWord'", TextView.class);
      // One lookup serves both the field and the click method, and the description names both so
      // that the error for a missing view points at each use.
      View view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus' and method 'onClick'");
      target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
      tvStatusView = view;
      // The debouncing listener drops rapid repeated clicks before doClick forwards the view to
      // the target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.imgLeaveWord = finder.findRequiredViewAsType(source, R.id.imgLeaveWord, "field 'imgLeaveWord'", ImageView.class);
      view = finder.findRequiredView(source, R.id.half, "field 'mHalf' and method 'half'");
      target.mHalf = view;
      halfView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.half(p0);
        }
      });
      // imgPhone is bound only for its click method, so it is stored only in imgPhoneView.
      view = finder.findRequiredView(source, R.id.imgPhone, "method 'phone'");
      imgPhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.phone(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the end of the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mapView = null;
      target.mTarget = null;
      target.mTvOrderType = null;
      target.mTDistance = null;
      target.mTTime = null;
      target.mNodeListView = null;
      target.mFlowLayout = null;
      target.mTLeaveWord = null;
      target.tvStatus = null;
      target.imgLeaveWord = null;
      target.mHalf = null;

      // Removing the listeners stops the views from holding the anonymous listeners, which
      // reference target.
      tvStatusView.setOnClickListener(null);
      tvStatusView = null;
      halfView.setOnClickListener(null);
      halfView = null;
      imgPhoneView.setOnClickListener(null);
      imgPhoneView = null;

      // Clearing target marks the bindings as released for the check above.
      this.target = null;
    }
  }
}
