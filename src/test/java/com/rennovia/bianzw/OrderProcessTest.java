/*
 * Exercises order handling for driver 1001, who logs in as 13800000001. It covers grabbing an
 * order from the home list and pressing the status button up to delivery, opening order details
 * from the list, and the three pages of my orders with pull-to-refresh, paging and cancelling. The
 * server state is a shared Gson tree that the app changes over HTTP on other threads, so reads and
 * edits here are wrapped in synchronized(server.state()). Tests change that state before logging
 * in, so the first screens already see it. Waits check both the server state and visibleTexts(),
 * because a change on the server shows on screen only after the app reads it again.
 */
package com.rennovia.bianzw;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.ui.activity.HomeActivity;
import com.rennovia.bianzw.ui.fragment.CanceledFragment;
import com.rennovia.bianzw.ui.fragment.CompletedFragment;
import com.rennovia.bianzw.ui.fragment.PagerFragment;
import com.rennovia.bianzw.ui.fragment.OrderDetailFragment;
import com.rennovia.bianzw.ui.fragment.ProcessOrderFragment;
import com.rennovia.bianzw.ui.fragment.UnderWayFragment;
import com.rennovia.bianzw.ui.fragment.main.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Processing an order from the home list, an order's detail, my orders. */
public class OrderProcessTest extends AppTestBase {

    /** Logs in through the login screen; the app then restarts its home activity. */
    private void login(String mobile) {
        // Waits on App.mCurrentDriverBean rather than on a screen. The second launch() then brings
        // up the home screen with the driver already set.
        launch();
        type(R.id.editPhone, mobile);
        type(R.id.editPassWord, "123456");
        click(R.id.tvLogin);
        waitFor("login", () -> App.mCurrentDriverBean != null);
        launch();
    }

    /**
     * Linear scan of one top-level array of the server state, comparing an int-valued key. It
     * returns null when nothing matches, and the callers dereference the result directly.
     */
    private JsonObject find(String list, String key, int id) {
        for (JsonElement e : server.state().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Statuses are kept as strings on the server, so "2" and not 2 is compared.
     */
    private String status(int orderId) {
        synchronized (server.state()) {
            return find("orders", "orderId", orderId).get("status").getAsString();
        }
    }

    private void setStatus(String list, String key, int id, String status) {
        synchronized (server.state()) {
            find(list, key, id).addProperty("status", status);
        }
    }

    private void confirmDialog() {
        // Presses OK on the most recently shown AlertDialog, then gives the main looper 100 ms for
        // the click's effects.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** One press of the status button, accepted by the server. */
    private void advance(String want, String label) throws InterruptedException {
        // want is the server status expected after the press, and label the text the screen must
        // show. Both must hold, because the server can accept the step before the screen has
        // re-read the order.
        click(R.id.tvStatus);
        waitFor(want, () -> want.equals(status(2001)) && visibleTexts().contains(label));
        // Real sleeps let the HTTP threads answer, while idle(50) runs what they post to the main
        // thread; ten rounds take about 1.5 s.
        for (int i = 0; i < 10; i++) {                 // the screen then re-reads the order
            Thread.sleep(100);
            idle(50);
        }
    }

    @Test
    public void grabbedOrderRunsToItsEnd() throws InterruptedException {
        setStatus("drivers", "driverId", 1001, "1");   // on duty
        login("13800000001");
        // The home list has loaded once this remark text from order 2001 appears.
        waitForText("有两个大箱子");
        click(R.id.tvGrabOrder);                       // order 2001, the last row shown
        waitFor("processing", () -> activity.getTopFragment() instanceof ProcessOrderFragment);
        // The processing screen draws exactly one route polyline on its map.
        waitFor("route", () -> ((TextureMapView) view(R.id.mapView)).getMap().getPolylines().size() == 1);
        assertFalse(visibleTexts().contains("有两个大箱子"));    // the panel shows 1 s after event 26
        waitForText("有两个大箱子");
        // Grabbing moves order 2001 to status "2" on the server, and the button reads 准备出发.
        assertEquals("2", status(2001));
        assertEquals("准备出发", ((TextView) view(R.id.tvStatus)).getText().toString());

        click(R.id.imgPhone);                          // before the trip: the user's number
        confirmDialog();
        // Confirming the dialog starts an ACTION_DIAL intent, which Robolectric captures instead
        // of running.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getData().toString());

        setStatus("orders", "orderId", 2001, "9");     // cancelled meanwhile: refused, the order stays
        click(R.id.tvStatus);
        // The refused press shows the server's message and keeps the button label unchanged.
        waitForToast("订单状态不正确");
        assertEquals("准备出发", ((TextView) view(R.id.tvStatus)).getText().toString());
        // Restored to "2" so the next press is accepted.
        setStatus("orders", "orderId", 2001, "2");

        // Each press moves the server status one step and changes the label: 2 to 3 shows 接单完成,
        // then 3 to 4 shows 开始行程.
        advance("3", "接单完成");
        advance("4", "开始行程");
        click(R.id.tvStatus);                          // navigation: arrives 3 s later (event 27)
        waitFor("detail", () -> activity.getTopFragment() instanceof OrderDetailFragment);
        // The detail screen opens with the order at status 5.
        assertEquals("5", status(2001));
        waitForText("订单已送达");

        activity.onBackPressed();                      // detail closed: event 35 closes processing too
        waitFor("processing closed", () -> activity.findFragment(ProcessOrderFragment.class) == null);
        // Closing both screens leaves the order's status unchanged.
        assertEquals("5", status(2001));
    }

    @Test
    public void orderDetailFromHomeList() {
        setStatus("drivers", "driverId", 1001, "1");   // on duty
        login("13800000001");
        waitForText("有两个大箱子");
        click(R.id.convertView);                       // the row of order 2001 (event 24)
        waitForText("订单编号:KY2001");
        assertTrue(activity.getTopFragment() instanceof OrderDetailFragment);
        // The detail screen lists the order's fields. For this order the submit view is hidden and
        // the flow layout holds two children.
        assertTrue(visibleTexts().containsAll(Arrays.asList("实时单", "8.6公里", "搬运", "回单", "有两个大箱子", "68.0", "抢单")));
        assertFalse(activity.getTopFragment().getView().findViewById(R.id.tvSubmit).isShown());
        assertEquals(2, ((ViewGroup) view(R.id.flowLayout)).getChildCount());

        click(R.id.imgPhone);
        // The phone icon asks for confirmation first, and confirming dials the same number as on
        // the processing screen.
        assertEquals("确定拨打电话吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirmDialog();
        assertEquals("tel:13700000001", shadowOf(activity).getNextStartedActivity().getData().toString());

        activity.onBackPressed();                      // an assigned order offers reject and accept
        idle(500);
        // After going back, the first row of the home list is clicked through MainFragment's own
        // view, and this time it opens order 2005.
        activity.findFragment(MainFragment.class).getView().findViewById(R.id.convertView).performClick();
        waitForText("订单编号:KY2005");
        assertTrue(view(R.id.tvRejects).isShown() && view(R.id.tvAgreeToReceive).isShown());
        click(R.id.tvRejects);                         // through the grab list's own request
        // The server adds each rejecting driver to the order's rejectedBy array, so a size of one
        // means exactly one reject arrived.
        waitFor("rejected", () -> { synchronized (server.state()) {
            return find("orders", "orderId", 2005).getAsJsonArray("rejectedBy").size() == 1; } });

        activity.onBackPressed();                      // grab from a detail: the processing screen
        // Waits until the reloaded home list holds six items; its first row then opens order 2002.
        waitFor("list reloaded", () -> ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount() == 6);
        click(R.id.convertView);
        waitForText("订单编号:KY2002");
        // Grabbing from the detail screen assigns the order to driver 1001 with status "2" and
        // opens the processing screen, as grabbing from the list does.
        click(R.id.tvGrabOrder);
        waitFor("processing", () -> activity.getTopFragment() instanceof ProcessOrderFragment);
        assertEquals("2", status(2002));
        assertEquals(1001, find("orders", "orderId", 2002).get("driverId").getAsInt());
    }

    // ---- my orders ----

    private Fragment page(Class<?> c) {
        // Searches the pager's child fragments for exactly class c; subclasses do not match. It
        // returns null while the pager has not created that page, which the wait for the cancelled
        // page relies on.
        for (Fragment f : activity.findFragment(PagerFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getClass() == c) return f;
        }
        return null;
    }

    private ListView list(Class<?> c) {
        // Every page keeps its rows in a ListView with id listView. This fails when the page does
        // not exist.
        return (ListView) page(c).getView().findViewById(R.id.listView);
    }

    /** A finger dragged over the view by dy pixels, in steps. */
    private void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // A downward drag starts 20 px below the top edge and an upward one 20 px above the
        // bottom, so the finger starts inside the view.
        float x = v.getWidth() / 2f, y = dy > 0 ? 20 : v.getHeight() - 20;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE events, 100 ms apart, each carry the finger a tenth of dy further. For dy 600
        // that is 60 px per step, from y 20 to 620, with UP at 1100 ms.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(1000);
    }

    /** Pulls the list down: its own spinner starts; the refresh fires when the spinner settles (a
     * view animation, which needs drawing, so it is fired here). */
    private void pull(SwipeRefreshLayout swipe) throws Exception {
        // Lets the page's earlier work finish before the drag starts.
        idle(600);
        drag(swipe, 600);
        // The 600 px drag must be long enough to start the spinner, and this is checked before the
        // listener is called.
        assertTrue(swipe.isRefreshing());
        // The listener is private, so it is read by reflection and then called directly.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    @Test
    public void myOrdersPageRefreshAndCancel() throws Exception {
        synchronized (server.state()) {   // 12 completed orders: two pages
            JsonArray orders = server.state().getAsJsonArray("orders");
            for (int k = 0; k < 10; k++) {
                // Ten deep copies of completed order 2104, with ids 3000 to 3009. With the two
                // completed orders already there that makes 12, so at 10 rows a page the second
                // page holds 2. Each copy must be deep, because setting the id on a shared object
                // would rename all of them.
                JsonObject c = find("orders", "orderId", 2104).deepCopy();
                c.addProperty("orderId", 3000 + k);
                orders.add(c);
            }
        }
        final List<Integer> events = new ArrayList<>();
        // Records every EventCenter code posted on RxBus during the test, so that code 32 can be
        // checked after the cancel.
        Subscription bus = RxBus.getInstance().toObservable(EventCenter.class).subscribe(e -> events.add(e.getEventCode()));
        login("13800000001");
        click(R.id.tvMenu);
        click(R.id.tvMenuOrder);
        // The under-way page starts with two orders.
        waitFor("under way", () -> list(UnderWayFragment.class).getCount() == 2);

        synchronized (server.state()) {   // an order grabbed meanwhile shows after a pull
            find("orders", "orderId", 2007).addProperty("driverId", 1001);
            find("orders", "orderId", 2007).addProperty("status", "2");
        }
        pull(page(UnderWayFragment.class).getView().findViewById(R.id.mSwipe));
        // After the pull, order 2007 joins them, giving three rows.
        waitFor("refreshed", () -> list(UnderWayFragment.class).getCount() == 3);

        ListView under = list(UnderWayFragment.class);
        // Cancelling warns of a penalty first. After OK, the row goes, event 32 is posted and the
        // server marks 2007 with "9", the same status set above for a cancelled order.
        under.getChildAt(0).findViewById(R.id.tvCancelOrder).performClick();
        assertEquals("取消订单需要接受惩罚!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("row removed", () -> under.getCount() == 2 && events.contains(32));
        assertEquals("9", status(2007));

        ViewPager pager = view(R.id.viewPager);
        pager.setCurrentItem(1);
        // The completed page loads its first 10 rows.
        waitFor("completed", () -> list(CompletedFragment.class).getCount() == 10);
        ListView done = list(CompletedFragment.class);
        done.setSelection(9);              // at the bottom, let go twice while page 2 is on its way
        idle(100);
        // The list's scroll listener is read by reflection and called twice while page 2 is
        // loading. The footer must be added once and the rows loaded once: 10 plus 2 plus the
        // footer gives 13, so a second load would show up in the count.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(done, "mOnScrollListener");
        scroll.onScrollStateChanged(done, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(done, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, done.getFooterViewsCount());
        waitFor("page 2", () -> done.getCount() == 13);    // 12 rows and the footer
        // Dragging up 3000 px reaches the end, where the footer reads 没有更多了 because there is no
        // third page.
        drag(done, -3000);
        assertTrue(visibleTexts().contains("没有更多了"));
        pager.setCurrentItem(2);
        // The cancelled page exists only once the pager builds it, so the wait first checks for
        // null; it shows two orders.
        waitFor("cancelled", () -> page(CanceledFragment.class) != null && list(CanceledFragment.class).getCount() == 2);

        String token;
        synchronized (server.state()) {   // a pull refused after the page let go of its views
            token = find("drivers", "driverId", 1001).get("token").getAsString();
            // Replaces driver 1001's token on the server so the next request is refused, keeping
            // the old one to put back afterwards.
            find("drivers", "driverId", 1001).addProperty("token", "expired");
        }
        pull(page(CanceledFragment.class).getView().findViewById(R.id.mSwipe));
        // Half a second for the refused reply, then a move to page 0. The re-login toast is still
        // expected even though the pulled page is no longer the current one.
        Thread.sleep(500);
        pager.setCurrentItem(0);
        waitForToast("登录已失效，请重新登录");
        synchronized (server.state()) {
            // Putting the token back lets the detail request below succeed.
            find("drivers", "driverId", 1001).addProperty("token", token);
        }

        // a booking's detail: its status and booking time
        under.getChildAt(0).findViewById(R.id.tvLookOrder).performClick();
        // The first under-way row is now order 2101, a booking, whose detail shows 订单已接单 and the
        // yuYue view.
        waitForText("订单已接单");
        assertTrue(view(R.id.yuYue).isShown() && visibleTexts().contains("订单编号:KY2101"));
        // Ends the bus subscription so it does not outlive the test.
        bus.unsubscribe();
    }
}
