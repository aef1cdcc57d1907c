/*
 * Shared Robolectric base for the app tests. Before each test it starts a StubServer on a free
 * port and passes the server's base URL to the app through the bianzw.server system property.
 * After each test it tears down every launched activity and the server. Helpers run the main
 * looper, poll conditions, and find shown views and texts by walking the decor view of the last
 * launched activity, which is held in activity. Exceptions that reach the test thread's uncaught
 * handler are collected and rethrown once cleanup is done.
 */
package com.rennovia.bianzw;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovia.bianzw.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port, points the app at it and launches the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected HomeActivity activity;
    /**
     * Every controller from launch, kept so that stopServer can destroy them all; activity points
     * only at the newest one.
     */
    private final List<ActivityController<HomeActivity>> launched = new ArrayList<>();
    /** What reached the main thread's uncaught handler (Rx callbacks end there, not in the test). */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startServer() {
        server = StubServer.start(0, null);
        System.setProperty("bianzw.server", server.baseUrl());
        // The handler is set on the test thread, where idle() runs the main looper's posted work,
        // so failures in that work are recorded in crashes instead of being lost.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    @After
    public void stopServer() {
        // Destroyed, or their screens would take later tests' bus events.
        for (ActivityController<HomeActivity> c : launched) c.pause().stop().destroy();
        server.stop();
        // Clears the static login so the next test starts logged out.
        App.mCurrentDriverBean = null;
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // The crash is rethrown only after teardown, so a failure never skips cleanup; only the
        // first crash becomes the cause.
        if (!crashes.isEmpty()) throw new AssertionError("the app crashed", crashes.get(0));
    }

    protected HomeActivity launch() {
        return launch(null);
    }

    /** Launches with the intent the app started, destroyed after the test like every launch. */
    protected HomeActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        launched.add(Robolectric.buildActivity(HomeActivity.class, intent).setup());
        activity = launched.get(launched.size() - 1).get();
        // Gives startup work 600 ms of looper clock before the test looks at the screen.
        idle(600);
        return activity;
    }

    /** Runs the main looper's work, the clock moved on by ms. */
    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper while background requests finish, until the condition holds. */
    protected void waitFor(String what, Callable<Boolean> condition) {
        Throwable last = null;
        // Up to 250 rounds of 50 ms of looper clock plus 20 ms of real sleep: 12.5 s of app time
        // and about 5 s for background threads before the timeout.
        for (int i = 0; i < 250; i++) {
            idle(50);
            try {
                if (condition.call()) return;
            } catch (Exception | AssertionError e) {
                // A thrown error counts as "not yet", for example view() failing while a screen
                // loads; the last one is kept as the cause of the timeout.
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what + "; screen shows " + visibleTexts(), last);
    }

    protected void waitForText(final String text) {
        waitFor("'" + text + "'", () -> visibleTexts().contains(text));
    }

    protected void waitForToast(final String text) {
        waitFor("toast '" + text + "'", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of every shown TextView of the activity, in layout order. */
    protected List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The last shown view with the id: the top screen's one when screens are stacked. */
    protected <T extends View> T view(int id) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        if (found.isEmpty()) fail("no shown view " + activity.getResources().getResourceEntryName(id));
        // Views are found depth-first, so the last match is the one added latest. For example,
        // when two stacked screens both have the id, this returns the top one.
        return (T) found.get(found.size() - 1);
    }

    private static void find(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Clicks the view once it is shown (a screen may still be loading). */
    protected void click(final int id) {
        // While the view is absent, view() fails, which waitFor treats as not yet; once view()
        // returns, the value is never null.
        waitFor("view " + activity.getResources().getResourceEntryName(id), () -> view(id) != null);
        view(id).performClick();
        idle(100);
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }
}
