// Stand-in for the Fragmentation library: an activity holding a stack of SupportFragments in a
// container. Back press goes to the top fragment (deepest child first), then pops the deepest
// stack that has more than its root, and finishes the activity when only roots are left.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportActivity extends AppCompatActivity {
    private FragmentStack mStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) stack().restore();
    }

    FragmentStack stack() {
        if (mStack == null) mStack = new FragmentStack(getSupportFragmentManager());
        return mStack;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        stack().loadRoot(containerId, toFragment);
    }

    /** Starts on top of the top fragment of the activity's stack. */
    public void start(SupportFragment toFragment) {
        stack().start(getTopFragment(), toFragment, SupportFragment.NO_REQUEST, false);
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        stack().start(getTopFragment(), toFragment, requestCode, false);
    }

    public void startWithPop(SupportFragment toFragment) {
        stack().start(getTopFragment(), toFragment, SupportFragment.NO_REQUEST, true);
    }

    public void pop() {
        stack().pop();
    }

    public SupportFragment getTopFragment() {
        return stack().top();
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return stack().find(fragmentClass);
    }

    @Override
    public void onBackPressed() {
        for (SupportFragment f : activeChain()) {
            if (f.onBackPressedSupport()) return;
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        for (SupportFragment f : activeChain()) {
            if (f.mHostStack != null && f.mHostStack.pop()) return;
        }
        if (!stack().pop()) finish();
    }

    /** The top fragment of each nested stack, deepest first. */
    private List<SupportFragment> activeChain() {
        List<SupportFragment> chain = new ArrayList<>();
        for (SupportFragment f = stack().top(); f != null && f.isAdded(); f = f.childStack().top()) {
            chain.add(0, f);
        }
        return chain;
    }
}
