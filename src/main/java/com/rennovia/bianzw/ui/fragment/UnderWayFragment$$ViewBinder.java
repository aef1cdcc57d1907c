/*
 * Binds the list view, the swipe layout and the view with id target onto UnderWayFragment's
 * fields, after the parent binder has bound its own fields, and clears all three again on unbind.
 */
package com.rennovia.bianzw.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseOrderListFragment$$ViewBinder;

public class UnderWayFragment$$ViewBinder<T extends com.rennovia.bianzw.ui.fragment.UnderWayFragment>
        extends BaseOrderListFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.rennovia.bianzw.ui.fragment.UnderWayFragment>
            extends BaseOrderListFragment$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            // Each lookup is a required one, so ButterKnife throws if the layout has no view with
            // that id.
            target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
            target.mSwipe = finder.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
            target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
        }

        @Override
        public void unbind() {
            // The target is kept in a local first, so these fields are cleared on the same
            // fragment whatever the parent's unbind does to its own reference.
            T target = this.target;
            super.unbind();

            target.mListView = null;
            target.mSwipe = null;
            target.target = null;
        }
    }
}
