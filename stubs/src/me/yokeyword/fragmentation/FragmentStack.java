// Stand-in for the Fragmentation library: the start/pop stack of one FragmentManager (an
// activity's, or a fragment's child manager). Fragments are added and hidden, never replaced;
// the list, not the FragmentManager back stack, holds the order.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

final class FragmentStack {
    private final FragmentManager fm;
    private final List<SupportFragment> list = new ArrayList<>();

    FragmentStack(FragmentManager fm) {
        this.fm = fm;
    }

    SupportFragment top() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** After a re-creation the manager holds the fragments again: they form the stack. */
    void restore() {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && !list.contains(f)) push((SupportFragment) f);
        }
    }

    void loadRoot(int containerId, SupportFragment f) {
        push(f);
        commit(fm.beginTransaction().add(containerId, f, f.getClass().getName()));
    }

    /** Puts to on top, hiding the current top (or removing it when withPop). */
    void start(SupportFragment from, SupportFragment to, int requestCode, boolean withPop) {
        SupportFragment top = top();
        if (top == null) throw new IllegalStateException("No root fragment: call loadRootFragment first");
        if (requestCode != SupportFragment.NO_REQUEST) {
            to.mRequestCode = requestCode;
            to.mResultTarget = from;
        }
        FragmentTransaction ft = fm.beginTransaction().add(top.getId(), to, to.getClass().getName());
        if (withPop) {
            ft.remove(top);
            list.remove(top);
        } else {
            ft.hide(top);
        }
        push(to);
        commit(ft);
    }

    /**
     * Removes the top and shows the one below, handing a result to the fragment that started it
     * for one; false when only the root is left.
     */
    boolean pop() {
        if (list.size() < 2) return false;
        SupportFragment top = list.remove(list.size() - 1);
        commit(fm.beginTransaction().remove(top).show(top()));
        if (top.mResultTarget != null && list.contains(top.mResultTarget)) {
            top.mResultTarget.onFragmentResult(top.mRequestCode, top.mResultCode, top.mResultData);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    <T extends SupportFragment> T find(Class<T> cls) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == cls) return (T) list.get(i);
        }
        return (T) fm.findFragmentByTag(cls.getName());
    }

    private void push(SupportFragment f) {
        list.add(f);
        f.mHostStack = this;
    }

    /** Commits at once where the manager allows it, else as soon as it is free. */
    private void commit(FragmentTransaction ft) {
        try {
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Fragmentation.getDefault().handle(e);
            return;
        }
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException ignored) {
            // already executing transactions: this one runs right after them
        }
    }
}
