/*
 * Binds the balance-detail screen's extra target view on top of what the list-fragment binder
 * already binds, and clears it on unbind. The constructor lets the parent bind first, then looks
 * the view up.
 */
package com.rennovia.bianzw.ui.fragment;

import com.rennovia.bianzw.R;

public class BalanceDetailFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.BalanceDetailFragment>
		extends com.rennovia.bianzw.base.ListViewFragment$$ViewBinder<T> {
	@Override
	public butterknife.Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.BalanceDetailFragment>
			extends com
			.rennovia
			.bianzw
			.base
			.ListViewFragment$$ViewBinder
			.InnerUnbinder<T> {
		protected InnerUnbinder(T target, butterknife.internal.Finder finder, Object source) {
			super(target, finder, source);

			target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
		}

		@Override public void unbind() {
			// Keeps the target in a local so its field can still be cleared whatever
			// super.unbind() does to the inherited reference.
			T target = this.target;
			super.unbind();

			target.target = null;
		}
	}
}
