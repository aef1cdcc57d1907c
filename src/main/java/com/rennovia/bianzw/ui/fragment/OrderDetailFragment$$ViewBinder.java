/*
 * Connects an OrderDetailFragment to its inflated layout. bind hands the target, finder and source
 * to InnerUnbinder, whose constructor looks up each required view by id and stores it in the
 * matching fragment field. It also attaches debounced click listeners that forward to the
 * fragment's phone or onClick methods. The four clickable views are kept in private fields so
 * unbind can detach their listeners later. unbind may run only once per binding, and afterwards
 * every view field it lists on the fragment is null.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.widget.FlowLayout;
import com.rennovia.bianzw.widget.NodeTripView;
import com.rennovia.bianzw.widget.TextViewWithTableSign;

public class OrderDetailFragment$$ViewBinder<T extends OrderDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call creates a new InnerUnbinder, so all lookups happen here eagerly, and the returned
    // Unbinder is the only handle for clearing this binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderDetailFragment> implements Unbinder {
    /**
     * Held until unbind sets it to null, which is what marks the binding as cleared.
     */
    protected T target;

    /**
     * These hold the four views that received click listeners, kept only so unbind can remove
     * those listeners without looking the views up again.
     */
    private View imgPhoneView;

    private View tvGrabOrderView;

    private View tvRejectsView;

    private View tvAgreeToReceiveView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is absent or the view is not of the given class,
      // and the quoted description names the field in that error.
      target.mTvOrderType = finder.findRequiredViewAsType(source, R.id.tvOrderType, "field 'mTvOrderType'", TextViewWithTableSign.class);
      target.mTOrderNum = finder.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'mTOrderNum'", TextView.class);
      target.mTDistance = finder.findRequiredViewAsType(source, R.id.tvDistance, "field 'mTDistance'", TextView.class);
      target.mTTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'mTTime'", TextView.class);
      target.mNodeListView = finder.findRequiredViewAsType(source, R.id.nodeListView, "field 'mNodeListView'", NodeTripView.class);
      // A view that both fills a field and carries a click handler is fetched once as a plain View
      // and then cast for the field, so the same instance gets the listener.
      view = finder.findRequiredView(source, R.id.imgPhone, "field 'mImgPhone' and method 'phone'");
      target.mImgPhone = finder.castView(view, R.id.imgPhone, "field 'mImgPhone'");
      imgPhoneView = view;
      // DebouncingOnClickListener suppresses rapid repeat taps, and the click reaches the
      // fragment's phone method with the tapped view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.phone(p0);
        }
      });
      target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", FlowLayout.class);
      target.mTLeaveWord = finder.findRequiredViewAsType(source, R.id.tvLeaveWord, "field 'mTLeaveWord'", TextView.class);
      target.mTMoney = finder.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTMoney'", TextView.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
      target.mTSubmit = finder.findRequiredViewAsType(source, R.id.tvSubmit, "field 'mTSubmit'", TextView.class);
      target.mTarget = finder.findRequiredViewAsType(source, R.id.target, "field 'mTarget'", FrameLayout.class);
      // The grab, reject and agree buttons all route to the single onClick method, which tells
      // them apart by view id.
      view = finder.findRequiredView(source, R.id.tvGrabOrder, "field 'mTvGrabOrder' and method 'onClick'");
      target.mTvGrabOrder = finder.castView(view, R.id.tvGrabOrder, "field 'mTvGrabOrder'");
      tvGrabOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvRejects, "field 'mTvRejects' and method 'onClick'");
      target.mTvRejects = finder.castView(view, R.id.tvRejects, "field 'mTvRejects'");
      tvRejectsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvAgreeToReceive, "field 'mTvAgreeToReceive' and method 'onClick'");
      target.mTvAgreeToReceive = finder.castView(view, R.id.tvAgreeToReceive, "field 'mTvAgreeToReceive'");
      tvAgreeToReceiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mllBtnDown = finder.findRequiredViewAsType(source, R.id.llBtnDown, "field 'mllBtnDown'", LinearLayout.class);
      target.tvYuYueTime = finder.findRequiredViewAsType(source, R.id.tvYuYueTime, "field 'tvYuYueTime'", TextView.class);
      target.imgLeaveWord = finder.findRequiredViewAsType(source, R.id.imgLeaveWord, "field 'imgLeaveWord'", ImageView.class);
      // yuYue is bound as a plain View, so no cast is performed.
      target.yuYue = finder.findRequiredView(source, R.id.yuYue, "field 'yuYue'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than touching detached fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvOrderType = null;
      target.mTOrderNum = null;
      target.mTDistance = null;
      target.mTTime = null;
      target.mNodeListView = null;
      target.mImgPhone = null;
      target.mFlowLayout = null;
      target.mTLeaveWord = null;
      target.mTMoney = null;
      target.mScrollView = null;
      target.mTSubmit = null;
      target.mTarget = null;
      target.mTvGrabOrder = null;
      target.mTvRejects = null;
      target.mTvAgreeToReceive = null;
      target.mllBtnDown = null;
      target.tvYuYueTime = null;
      target.imgLeaveWord = null;
      target.yuYue = null;

      // Listeners are cleared so the views no longer hold the anonymous classes that capture the
      // fragment.
      imgPhoneView.setOnClickListener(null);
      imgPhoneView = null;
      tvGrabOrderView.setOnClickListener(null);
      tvGrabOrderView = null;
      tvRejectsView.setOnClickListener(null);
      tvRejectsView = null;
      tvAgreeToReceiveView.setOnClickListener(null);
      tvAgreeToReceiveView = null;

      // Clearing the target last arms the guard above for any later call.
      this.target = null;
    }
  }
}
