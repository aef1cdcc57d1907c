/*
 * Connects the login layout to a BianZWLoginFragment and later disconnects it. The constructor
 * fills the fragment's eight view fields and registers debounced listeners on five views. All five
 * call the same onClick, where the fragment tells them apart by id. tvLogin, tvUser and
 * tvForgetPsd are both fields and click targets, so one lookup serves both through castView, while
 * tvGoRegister and tvGoForgetPsd are click-only. Each clickable view is also kept privately so
 * unbind can remove its listener after clearing the fragment's fields.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.widget.EditTextWithBottomLine;

@SuppressWarnings("unchecked")
public class BianZWLoginFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.BianZWLoginFragment> implements butterknife.internal.ViewBinder<T> {
	@Override
	public butterknife.Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.BianZWLoginFragment> implements butterknife.Unbinder {
		protected T target;

		private View tvLoginView;
		private View tvUserView;
		private View tvForgetPsdView;
		private View tvGoRegisterView;
		private View tvGoForgetPsdView;

		protected InnerUnbinder(T target, butterknife.internal.Finder finder, Object source) {
			// Stored first because unbind both reads it and uses its null value to reject a second
			// call.
			this.target = target;

			View view;
			target.mEditPhone = finder.findRequiredViewAsType(source, R.id.editPhone, "field 'mEditPhone'", EditTextWithBottomLine.class);
			target.mEditPassWord = finder.findRequiredViewAsType(source, R.id.editPassWord, "field 'mEditPassWord'", EditTextWithBottomLine.class);
			// The description names both the field and the method, so a missing view reports every
			// binding that needs it.
			view = finder.findRequiredView(source, R.id.tvLogin, "field 'mTvLogin' and method 'onClick'");
			target.mTvLogin = finder.castView(view, R.id.tvLogin, "field 'mTvLogin'");
			tvLoginView = view;
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.tvUser, "field 'mTvUser' and method 'onClick'");
			target.mTvUser = finder.castView(view, R.id.tvUser, "field 'mTvUser'");
			tvUserView = view;
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.tvForgetPsd, "field 'mTvForgetPsd' and method 'onClick'");
			target.mTvForgetPsd = finder.castView(view, R.id.tvForgetPsd, "field 'mTvForgetPsd'");
			tvForgetPsdView = view;
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// Click-only view: there is no fragment field, so only this private reference keeps it
			// reachable for unbind.
			view = finder.findRequiredView(source, R.id.tvGoRegister, "method 'onClick'");
			tvGoRegisterView = view;
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.tvGoForgetPsd, "method 'onClick'");
			tvGoForgetPsdView = view;
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			target.mTvRegister = finder.findRequiredViewAsType(source, R.id.tvRegister, "field 'mTvRegister'", TextView.class);
			target.mInclude = finder.findRequiredView(source, R.id.include, "field 'mInclude'");
			target.imgAdvert = finder.findRequiredViewAsType(source, R.id.imgAdvert, "field 'imgAdvert'", ImageView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// Throws on a second call, since the first call sets this.target to null at its end.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mEditPhone = null;
			target.mEditPassWord = null;
			target.mTvLogin = null;
			target.mTvUser = null;
			target.mTvForgetPsd = null;
			target.mTvRegister = null;
			target.mInclude = null;
			target.imgAdvert = null;

			// Each listener is cleared before its view reference is dropped, so none of the views
			// keeps calling into the fragment.
			tvLoginView.setOnClickListener(null);
			tvLoginView = null;
			tvUserView.setOnClickListener(null);
			tvUserView = null;
			tvForgetPsdView.setOnClickListener(null);
			tvForgetPsdView = null;
			tvGoRegisterView.setOnClickListener(null);
			tvGoRegisterView = null;
			tvGoForgetPsdView.setOnClickListener(null);
			tvGoForgetPsdView = null;


			// Cleared last, which marks the binder as spent for the check at the top.
			this.target = null;
		}
	}
}
