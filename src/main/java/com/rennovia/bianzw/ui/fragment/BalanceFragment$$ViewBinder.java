/*
 * Wires the wallet screen's views and buttons to a BalanceFragment and clears them again. The
 * constructor looks up four required views into the fragment's fields and attaches debounced click
 * listeners: tvSubmit calls onClick and right_tv calls lookBalanceDetail. The two clickable views
 * are kept in private fields only so that unbind can detach their listeners.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.rennovia.bianzw.R;

@SuppressWarnings("unchecked")
public class BalanceFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.BalanceFragment> implements butterknife.internal.ViewBinder<T> {
	@Override
	public butterknife.Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.BalanceFragment> implements butterknife.Unbinder {
		protected T target;

		private View rightTvView;
		private View tvSubmitView;

		protected InnerUnbinder(T target, butterknife.internal.Finder finder, Object source) {
			this.target = target;

			View view;
			target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
			target.mTvCurrentBalance = finder.findRequiredViewAsType(source, R.id.tvCurrentBalance, "field 'mTvCurrentBalance'", TextView.class);
			target.mTvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'mTvCurrentMonth'", TextView.class);
			target.mTvTotal = finder.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
			view = finder.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
			tvSubmitView = view;
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.right_tv, "method 'lookBalanceDetail'");
			rightTvView = view;
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.lookBalanceDetail(p0);
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind fails fast, because the first one sets this.target to null at its
			// end.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.target = null;
			target.mTvCurrentBalance = null;
			target.mTvCurrentMonth = null;
			target.mTvTotal = null;

			// Listeners are removed before the view references are dropped, so the views no longer
			// call back into the fragment.
			tvSubmitView.setOnClickListener(null);
			tvSubmitView = null;
			rightTvView.setOnClickListener(null);
			rightTvView = null;


			this.target = null;
		}
	}
}
