/*
 * Base fragment that drives a fixed lifecycle for subclasses. onCreate reads the screen size and,
 * if isBindRxBusHere is true, subscribes to RxBus events. onCreateView inflates the subclass
 * layout, and onViewCreated binds views and then calls initViewsAndEvents. Visibility callbacks
 * from the fragmentation library are split into a first-visible call and later visible and
 * invisible calls. View bindings and the state controller last only as long as the view, while the
 * RxBus subscription lasts until onDestroy.
 */
package com.rennovia.bianzw.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennovia.bianzw.loading.VaryViewHelperController;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Base fragment: inflates getContentViewLayoutID, binds the views (ButterKnife), then
 * initViewsAndEvents. onFirstUserVisible runs the first time the page is visible to the user,
 * onUserVisible / onUserInvisible afterwards. With isBindRxBusHere, RxBus events reach
 * onEventComming from onCreate to onDestroy. The toggle methods swap getLoadingTargetView for the
 * loading, empty and error states.
 */
public abstract class BaseLazyFragment extends SupportFragment {
    protected Context mContext;
    protected int mScreenWidth, mScreenHeight;
    /**
     * Starts true for each instance and is never reset, so onFirstUserVisible runs at most once
     * per fragment instance, even when its view is recreated.
     */
    private boolean isFirstVisible = true;
    private Unbinder mUnbinder;
    private Subscription mRxBusSubscription;
    /**
     * Tied to the current view and cleared in onDestroyView, so the next view gets a fresh
     * controller.
     */
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        if (isBindRxBusHere()) {
            // The subscription starts before any view exists, so onEventComming can run while
            // there is no view: before onViewCreated, or between onDestroyView and onDestroy.
            // Handlers that touch views must allow for that.
            mRxBusSubscription = RxBus.getInstance().toObservable(EventCenter.class)
                    .subscribe(new Action1<EventCenter>() {
                        @Override
                        public void call(EventCenter eventCenter) {
                            onEventComming(eventCenter);
                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means the subclass supplies no layout, and the parent's view is
        // returned instead.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before initViewsAndEvents, so the bound fields are ready there.
        mUnbinder = ButterKnife.bind(this, view);
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller holds the old view, so it is dropped with that view and rebuilt by vary
        // on the next toggle.
        mVaryViewHelperController = null;
        if (mUnbinder != null) {
            // Unbinding clears the bound view fields, so they stay null until the next
            // onViewCreated.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxBusSubscription != null) {
            // Ends the subscription made in onCreate; the field is null when isBindRxBusHere
            // returned false.
            mRxBusSubscription.unsubscribe();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // For example, shown, hidden, then shown again gives onFirstUserVisible, onUserInvisible,
        // then onUserVisible.
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        onUserInvisible();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    /** The view that the loading, empty and error states replace; null for none. */
    protected abstract View getLoadingTargetView();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract boolean isBindRxBusHere();

    protected FragmentManager getSupportFragmentManager() {
        // Returns the host activity's manager, not this fragment's child manager; getActivity must
        // be non-null, so call it only while attached.
        return getActivity().getSupportFragmentManager();
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        // The activity finishes right after the start is requested, so it does not stay beneath
        // the new screen.
        getActivity().finish();
    }

    private VaryViewHelperController vary() {
        // Built at the first toggle after the view exists. It returns null when
        // getLoadingTargetView does, which makes every toggle a no-op.
        if (mVaryViewHelperController == null && getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        return mVaryViewHelperController;
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (vary() == null) return;
        // Passing false restores the target view whatever state is showing.
        if (toggle) vary().showLoading(msg); else vary().restore();
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (vary() == null) return;
        if (toggle) vary().showEmpty(msg, onClickListener); else vary().restore();
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (vary() == null) return;
        if (toggle) vary().showError(msg, onClickListener); else vary().restore();
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (vary() == null) return;
        if (toggle) vary().showNetworkError(onClickListener); else vary().restore();
    }
}
