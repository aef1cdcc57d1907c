// Stand-in for the Fragmentation library: a fragment that pops itself off the stack it belongs to,
// holds a child stack, and reports when it becomes visible to the user (resumed, not hidden,
// visible hint set, parent visible). No animations are played.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;
    static final int NO_REQUEST = Integer.MIN_VALUE;

    protected SupportActivity _mActivity;

    FragmentStack mHostStack;
    private FragmentStack mChildStack;
    int mRequestCode = NO_REQUEST;
    SupportFragment mResultTarget;
    int mResultCode = RESULT_CANCELED;
    Bundle mResultData;

    private boolean mIsResumed, mSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    /**
     * Newest page first in its container, now and again once the FragmentManager has placed it:
     * a window-wide findViewById, which the app does, then finds the page on top rather than a
     * hidden one below it.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mHostStack == null) return;
        Runnable moveFirst = new Runnable() {
            @Override
            public void run() {
                if (isAdded() && !isHidden() && view.getParent() instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) view.getParent();
                    if (container.indexOfChild(view) > 0) {
                        container.removeView(view);
                        container.addView(view, 0);
                    }
                }
            }
        };
        moveFirst.run();
        view.post(moveFirst);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    void updateVisible() {
        Fragment p = getParentFragment();
        boolean parentVisible = p == null
                || (p instanceof SupportFragment ? ((SupportFragment) p).mSupportVisible : !p.isHidden());
        boolean visible = mIsResumed && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) ((SupportFragment) child).updateVisible();
            }
        }
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Back press reaches the top fragment first; true means handled. */
    public boolean onBackPressedSupport() {
        return false;
    }

    protected FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    // ---- the stack this fragment is on (a pager page, on none, uses its parent's) ----

    public void pop() {
        if (mHostStack != null) {
            mHostStack.pop();
        } else if (getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).pop();
        } else {
            _mActivity.pop();
        }
    }

    /** Handed to the fragment that started this one for result when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    // ---- the child stack, in this fragment's own view ----

    FragmentStack childStack() {
        if (mChildStack == null) mChildStack = new FragmentStack(getChildFragmentManager());
        return mChildStack;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        childStack().loadRoot(containerId, toFragment);
    }
}
