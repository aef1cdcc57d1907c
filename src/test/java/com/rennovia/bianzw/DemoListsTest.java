/*
 * Tests for the demo screens MainActivity and TestActivity and for WBShareActivity. Each screen is
 * started through its own explicit intent rather than launch(), so these controllers are not in
 * the base's teardown list. The TestActivity test points the JDK HTTP proxy at the StubServer and
 * seeds one file-cache entry. It then tells file, network and memory loads apart by bitmap width
 * and identity, and drags the floating image by sending synthetic touch events.
 */
package com.rennovia.bianzw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovia.bianzw.ui.MainActivity;
import com.rennovia.bianzw.ui.activity.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The demo lists (MainActivity, TestActivity) and the Weibo share callback. A tall screen shows all rows. */
@Config(qualifiers = "w480dp-h2000dp")
public class DemoListsTest extends AppTestBase {

    /** Starts a screen by an explicit intent, as the app would; the manifest must declare it. */
    private <A extends Activity> A start(Class<A> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Fails when the manifest does not declare the activity, which buildActivity alone would
        // not catch.
        assertNotNull(cls + " declared", intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Bitmap bitmap(View row) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView)).getDrawable();
        // Returns null while the row's ImageView has no drawable yet; any drawable that is not a
        // BitmapDrawable fails the cast.
        return d == null ? null : d.getBitmap();
    }

    @Test
    public void mainActivityShowsTextAndImageRowsAfterOneSecond() {
        MainActivity a = start(MainActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Before the clock moves, the spinner is on and the list is empty; idle(1000) then
        // supplies the one second the rows wait for.
        assertTrue(((SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
        assertEquals(0, rv.getChildCount());
        idle(1000);
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
        assertEquals(15, rv.getChildCount());
        for (int i = 0; i < 15; i++) {
            View row = rv.getChildAt(i);
            // Even rows are text rows reading "i   大爷", for example "4   大爷"; odd rows are image
            // rows with no text view.
            if (i % 2 == 0) {
                assertEquals(i + "   大爷", ((TextView) row.findViewById(R.id.textView)).getText().toString());
            } else {
                assertTrue(row.findViewById(R.id.textView) == null && ((ImageView) row.findViewById(R.id.imageView)).getDrawable() != null);
            }
        }
    }

    @Test
    public void testActivityLoadsImagesThroughCachesAndDragsTheFloatingImage() throws Exception {
        // The outside picture addresses reach the server stand-in through the JDK's proxy setting.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy port is the per-test server port, so these properties are cleared in finally.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Row 7's picture is already in the file cache (2x2); the stand-in serves 4x3 pictures.
        File cached = new File(Environment.getExternalStorageDirectory(), TestActivity.imageThumbUrls[7] + ".jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            TestActivity a = start(TestActivity.class);
            idle(1000);
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            assertEquals(15, rv.getChildCount());
            // Polls up to 100 rounds for the last row's bitmap. Reaching the limit does not fail
            // here; a missing bitmap then fails in the width loop below.
            for (int i = 0; i < 100 && bitmap(rv.getChildAt(14)) == null; i++) {
                idle(50);
                Thread.sleep(20);
            }
            for (int i = 0; i < 15; i++) {
                // Row 7 is 2 wide because it came from the seeded file; every other row is 4 wide
                // because it came from the server.
                assertEquals(i == 7 ? 2 : 4, bitmap(rv.getChildAt(i)).getWidth());
            }
            // Rows 0, 8 and 13 share a picture: fetched once, then the same bitmap from memory; fetched ones are stored.
            assertSame(bitmap(rv.getChildAt(0)), bitmap(rv.getChildAt(8)));
            assertSame(bitmap(rv.getChildAt(0)), bitmap(rv.getChildAt(13)));
            // Row 0's fetched picture has been written to the file cache, so its file is not
            // empty.
            assertTrue(new File(Environment.getExternalStorageDirectory(), TestActivity.imageThumbUrls[0] + ".jpg").length() > 0);

            ViewGroup content = a.findViewById(android.R.id.content);
            // The floating image is taken to be the last child added to the content view.
            ImageView floating = (ImageView) content.getChildAt(content.getChildCount() - 1);
            assertNotNull(floating.getDrawable());
            // The drag starts with the view at 0,0 and moves by 50,30, so the view ends at x 50, y
            // 30.
            drag(floating, 100, 100, 150, 130);
            assertEquals(50f, floating.getX(), 0);
            assertEquals(30f, floating.getY(), 0);
            // The next drag starts from there; a move past the screen's right edge is dropped on that axis only.
            drag(floating, 0, 0, 60, 20);
            // Vertically, the second drag adds 20 to 30, giving 50; x keeps its 50.
            assertEquals(50f, floating.getX(), 0);
            assertEquals(50f, floating.getY(), 0);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            // Runs even when an assertion fails, so the proxy settings and the shared ImageLoader
            // instance do not reach later tests.
            ImageLoader.getInstance(RuntimeEnvironment.getApplication()).quit();
        }
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t. The move and the up come 10 and 20 ms later, and each
        // event carries the same end point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void weiboShareCallbackOpensAndCloses() {
        // The callback screen finishes itself during setup, so isFinishing is already true.
        assertTrue(start(WBShareActivity.class).isFinishing());
    }
}
