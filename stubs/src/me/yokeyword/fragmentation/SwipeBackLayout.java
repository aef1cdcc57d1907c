// Stand-in for the Fragmentation library: wraps a fragment's view; dragging from the left edge
// slides it right, and a release past a third of the width pops the fragment.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int STATE_IDLE = 0, STATE_DRAGGING = 1;

    private final List<OnSwipeListener> mListeners = new ArrayList<>();
    private final int mEdgeSize, mTouchSlop;
    private SupportFragment mFragment;
    private View mContent;
    private boolean mEnable = true, mTracking, mDragging;
    private float mDownX;

    public SwipeBackLayout(Context context) {
        super(context);
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachToFragment(SupportFragment fragment, View view) {
        mFragment = fragment;
        mContent = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Nothing lies under the dragged page (the previous fragment is hidden), so no parallax. */
    public void setParallaxOffset(float offset) {
    }

    public void addSwipeListener(OnSwipeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mEnable && mContent != null) detect(ev);
        return mDragging;
    }

    private void detect(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mTracking = mDownX <= mEdgeSize;
            mDragging = false;
            if (mTracking) for (OnSwipeListener l : mListeners) l.onEdgeTouch(EDGE_LEFT);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTracking && !mDragging
                && ev.getX() - mDownX > mTouchSlop) {
            mDragging = true;
            for (OnSwipeListener l : mListeners) l.onDragStateChange(STATE_DRAGGING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mContent == null) return false;
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) detect(ev); // the DOWN went through intercept
        if (!mDragging) return mTracking;
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContent.setTranslationX(dx);
                for (OnSwipeListener l : mListeners) l.onDragScrolled(dx / getWidth());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = mTracking = false;
                // The page snaps back before the pop instead of sliding off-screen, as the
                // library's layout animates it.
                mContent.setTranslationX(0);
                for (OnSwipeListener l : mListeners) l.onDragStateChange(STATE_IDLE);
                // Only distance decides here, so a quick fling short of a third of the width never
                // pops, unlike the library, which also counts release speed.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) mFragment.pop();
                break;
        }
        return true;
    }

    public interface OnSwipeListener {
        void onDragStateChange(int state);

        void onEdgeTouch(int oritentationEdgeFlag);

        void onDragScrolled(float scrollPercent);
    }
}
