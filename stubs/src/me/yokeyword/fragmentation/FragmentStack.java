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

    SupportFragment below(SupportFragment f) {
        int i = list.indexOf(f);
        return i > 0 ? list.get(i - 1) : null;
    }

    /** After a re-creation the manager holds the fragments again: they form the stack. */
    void restore() {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && !list.contains(f)) push((SupportFragment) f);
        }
    }

    void loadRoot(int containerId, SupportFragment... fs) {
        loadMultiple(containerId, 0, fs);
    }

    /** Adds all fragments to the container and shows the one at showPosition, the stack root. */
    void loadMultiple(int containerId, int showPosition, SupportFragment... fs) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fs.length; i++) {
            ft.add(containerId, fs[i], fs[i].getClass().getName());
            if (i != showPosition) ft.hide(fs[i]);
        }
        push(fs[showPosition]);
        commit(ft);
    }

    /** Shows show and hides hide (null: every other fragment of its container). */
    void showHide(SupportFragment show, SupportFragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show(show);
        for (Fragment f : fm.getFragments()) {
            if (f != show && (hide == null ? f.getId() == show.getId() : f == hide)) {
                ft.hide(f);
                int i = list.indexOf(f);
                if (i >= 0 && !list.contains(show)) {
                    list.set(i, show);
                    show.mHostStack = this;
                }
            }
        }
        commit(ft);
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

    /** Removes the top and shows the one below; false when only the root is left. */
    boolean pop() {
        if (list.size() < 2) return false;
        popFrom(list.size() - 1);
        return true;
    }

    void popTo(Class<?> cls, boolean includeTarget) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == cls) {
                popFrom(Math.max(1, includeTarget ? i : i + 1));
                return;
            }
        }
    }

    private void popFrom(int index) {
        if (index >= list.size()) return;
        List<SupportFragment> removed = new ArrayList<>(list.subList(index, list.size()));
        list.removeAll(removed);
        FragmentTransaction ft = fm.beginTransaction();
        for (SupportFragment f : removed) ft.remove(f);
        ft.show(top());
        commit(ft);
        for (int i = removed.size() - 1; i >= 0; i--) {
            SupportFragment f = removed.get(i);
            if (f.mResultTarget != null && list.contains(f.mResultTarget)) {
                f.mResultTarget.onFragmentResult(f.mRequestCode, f.mResultCode, f.mResultData);
            }
        }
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
