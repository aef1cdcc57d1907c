/*
 * Tests of the logged-in side of HomeActivity against the StubServer: the duty switch, the status
 * header, the order list with grab, reject, call and paging, the city chooser, the position upload
 * service and push broadcasts. Each test edits the server's JSON drivers and orders under the
 * state lock and stores a driver as the app's saved login. It then launches and polls with
 * waitFor, because requests finish on background threads. Assertions read the server state back
 * through get and lat and check spoken text, started services and intents, toasts and RxBus event
 * codes.
 */
package com.rennovia.bianzw;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.ui.activity.HomeActivity;
import com.rennovia.bianzw.ui.fragment.CityChooseFragment;
import com.rennovia.bianzw.ui.fragment.OrderDetailFragment;
import com.rennovia.bianzw.ui.fragment.PayDepositFragment;
import com.rennovia.bianzw.ui.fragment.ProcessOrderFragment;
import com.rennovia.bianzw.ui.fragment.RegisterFragment_1;
import com.rennovia.bianzw.ui.fragment.WebFragment;
import com.rennovia.bianzw.ui.fragment.main.GrabOrderFragment;
import com.rennovia.bianzw.ui.fragment.main.MainFragment;
import com.rennovia.bianzw.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The start logged in, home and duty, grabbing orders, the location upload and push. */
public class HomeGrabTest extends AppTestBase {
    @After
    public void tearDown() {
        // bianzw.lat is set by the upload test and cleared here so later tests do not see it.
        System.clearProperty("bianzw.lat");
    }

    /** The server's driver (live state); its token stored as the app's login (DRIVER_INFO). */
    JsonObject storedLogin(String mobile, String status) {
        synchronized (server.state()) {
            for (JsonElement e : server.state().getAsJsonArray("drivers")) {
                JsonObject d = e.getAsJsonObject();
                if (!d.get("mobile").getAsString().equals(mobile)) continue;
                // The token "tk" plus the mobile is written into the live record, so the server
                // and the stored login agree; a null status leaves the server's status as it is.
                d.addProperty("token", "tk" + mobile);
                if (status != null) d.addProperty("status", status);
                // The same record becomes the saved DriverBean, so launch() starts logged in as
                // this driver.
                SharePreferenceUtil.setObject(Constants.DRIVER_INFO, new Gson().fromJson(d, DriverBean.class));
                return d;
            }
        }
        // An unknown mobile fails the test, with the mobile as the message.
        throw new AssertionError(mobile);
    }

    JsonObject order(int id) {
        synchronized (server.state()) {
            for (JsonElement e : server.state().getAsJsonArray("orders"))
                if (e.getAsJsonObject().get("orderId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    String get(JsonObject o, String key) {
        synchronized (server.state()) {
            // Reads under the lock because the server may be changing the object. A missing key
            // gives null and values come back as text, for example status "1".
            return o.has(key) ? o.get(key).getAsString() : null;
        }
    }

    /** A tap on the switch's right (on duty) or left (off duty) half, then the dialog confirmed. */
    void switchDuty(boolean on) {
        View sw = view(R.id.customSwitch);
        // Taps at 75% or 25% of the width from the switch's left; with left 0 and width 200 that
        // is x 150 or 50. Only an ACTION_UP is sent, so the switch acts on where the touch ends.
        float x = sw.getLeft() + sw.getWidth() * (on ? 0.75f : 0.25f);
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        idle(100);
        // Every toggle must raise a confirmation dialog before anything changes.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirm();
    }

    <T> T waitTop(Class<T> type) {
        // Polls until the top fragment has the type, then returns it cast to that type.
        waitFor(type.getSimpleName(), () -> type.isInstance(activity.getTopFragment()));
        return type.cast(activity.getTopFragment());
    }

    /** The status header's text, null while there is none. */
    String header() {
        // The header is flHeader's first child; when flHeader has no child, null is returned.
        View h = ((ViewGroup) view(R.id.flHeader)).getChildAt(0);
        return h != null ? ((TextView) h.findViewById(R.id.textView)).getText().toString() : null;
    }

    void clickHeader() {
        ((ViewGroup) view(R.id.flHeader)).getChildAt(0).performClick();
    }

    /** The list row showing the amount (yuan), scrolled into view. */
    View row(String money) {
        RecyclerView rv = view(R.id.recyclerView);
        // Scrolls each position into view because RecyclerView has holders only for laid-out rows;
        // the match compares the tvMoney text, for example "150.0".
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle(50);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            TextView tv = h == null ? null : (TextView) h.itemView.findViewById(R.id.tvMoney);
            if (tv != null && tv.getText().toString().equals(money)) return h.itemView;
        }
        fail("no row " + money);
        // fail throws, so this return is never reached.
        return null;
    }

    int rows() {
        // The adapter's item count, which includes the footer row when one is shown (see the
        // paging test).
        return ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void homeGoesOnAndOffDuty() {
        JsonObject d = storedLogin("13800000001", null);
        launch();
        // The static driverStatusBean is filled once the status request has returned.
        waitFor("driver status", () -> GrabOrderFragment.driverStatusBean != null);
        assertTrue(activity.getTopFragment() instanceof MainFragment);
        assertTrue(view(R.id.customSwitch).isShown() && view(R.id.flMap).isShown());
        assertEquals(null, header());
        List<Marker> markers = ((TextureMapView) view(R.id.mapView)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        // The single marker sits at 39.9087, the same latitude the upload test expects first.
        assertEquals(39.9087, markers.get(0).getPosition().latitude, 1e-6);
        click(R.id.tvMenu);
        assertTrue(visibleTexts().containsAll(Arrays.asList("张建国", "13800000001")));

        switchDuty(true);
        // Going on duty shows the list with 7 rows, sets server status "1" and starts
        // UploadAddressService with ACTION 1; going off duty sends ACTION 0.
        waitFor("list", () -> view(R.id.swipeGrab).isShown() && rows() == 7);
        assertEquals("1", get(d, "status"));
        assertEquals("您已上班，开始接单", SpeechSynthesizer.lastSpoken());
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(UploadAddressService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("ACTION", -1));

        switchDuty(false);
        waitFor("map", () -> view(R.id.flMap).isShown());
        assertEquals("0", get(d, "status"));
        assertEquals("您已下班，停止接单", SpeechSynthesizer.lastSpoken());
        assertEquals(0, shadowOf(activity.getApplication()).getNextStartedService().getIntExtra("ACTION", -1));
    }

    @Test
    public void unpaidDriverIsSentToTheDeposit() {
        JsonObject d = storedLogin("13800000004", null);
        launch();
        waitFor("header", () -> "缴纳保证金，优先派单".equals(header()));
        // The header view is kept so it can be checked after payment, even if it leaves the
        // screen.
        View header = ((ViewGroup) view(R.id.flHeader)).getChildAt(0);
        switchDuty(true);
        waitForToast("您还未缴纳保证金，请先缴纳保证金");
        waitTop(PayDepositFragment.class);
        // The refused switch leaves the server status at "0".
        assertEquals("0", get(d, "status"));
        // paid: event 30 (RxBus, handed on to EventBus) hides the header
        click(R.id.superAlipay);
        // Set before the submit click so the payment call returns "9000".
        com.alipay.sdk.app.PayTask.setNextResult("9000");
        click(R.id.tvSubmit);
        waitForToast("支付成功");
        // The same header object, taken before paying, is now GONE.
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void headerLeadsToTheExamOrTheProfile() {
        storedLogin("13800000003", null);
        launch();
        // Driver 13800000003's header leads to the exam WebFragment; driver 13800000002's header
        // leads to RegisterFragment_1.
        waitFor("header", () -> "审核已通过，请立即参加考试".equals(header()));
        clickHeader();
        waitTop(WebFragment.class);

        // A second launch in the same test; the base destroys both activities at the end.
        storedLogin("13800000002", null);
        launch();
        waitFor("header", () -> "审核未通过，请重新提交资料审核".equals(header()));
        clickHeader();                                 // left before its position comes
        // Checked without waiting, right after the click.
        assertTrue(activity.getTopFragment() instanceof RegisterFragment_1);
        activity.onBackPressed();
        idle(500);
        clickHeader();
        // The second click waits, since the screen may open only after a request.
        waitTop(RegisterFragment_1.class);
    }

    @Test
    public void orderUnderWayIsReopened() {
        storedLogin("13800000005", null);
        synchronized (server.state()) {                // its detail can't be read this time
            // An empty orderTrip makes the order's detail unreadable, so a toast starting "服务器错误"
            // is expected.
            order(2201).add("orderTrip", new JsonArray());
        }
        launch();
        waitTop(ProcessOrderFragment.class);
        // With an order under way, launch goes straight to the process screen and starts the
        // upload service with ACTION 1.
        assertEquals(1, shadowOf(activity.getApplication()).getNextStartedService().getIntExtra("ACTION", -1));
        assertEquals(2201, GrabOrderFragment.driverStatusBean.getOrderId());
        waitFor("detail refused", () -> ShadowToast.getTextOfLatestToast().startsWith("服务器错误"));
        // A message with only a title is spoken, but with no order named the server status of 2201
        // stays "3".
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"title\":\"货主同意\"}");  // no order to act on
        assertEquals("货主同意", SpeechSynthesizer.lastSpoken());
        assertEquals("3", get(order(2201), "status"));
    }

    /** A pull's end (the spinner's animation that calls the listener is never drawn under Robolectric). */
    void pullToRefresh(View swipe) {
        try {
            // The field is looked up on the view's own runtime class, which must declare
            // mListener.
            java.lang.reflect.Field f = swipe.getClass().getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void confirm() {
        // Clicks the positive button of the latest AlertDialog; idle(100) lets the follow-up work
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void grabRejectCallAndOpenOrders() {
        storedLogin("13800000001", "1");
        launch();
        waitFor("list", () -> view(R.id.swipeGrab).isShown() && rows() == 7);
        RecyclerView list = view(R.id.recyclerView);
        // Positions 0..6 scroll down and i 7..13 scroll back through 6..0, so rows are rebound
        // with other orders' data.
        for (int i = 0; i < 14; i++) {                 // down and back: rows are bound again
            list.scrollToPosition(i < 7 ? i : 13 - i);
            idle(50);
        }
        View assigned = row("150.0");                  // and keep nothing of another order
        assertEquals(0, ((ViewGroup) assigned.findViewById(R.id.flowLayout)).getChildCount());
        assertEquals("", ((TextView) assigned.findViewById(R.id.tvOrderTime)).getText().toString());
        StringBuilder drawn = new StringBuilder();     // a middle stop's address is drawn too
        // The node list draws its addresses on the canvas instead of in TextViews, so a Canvas
        // subclass records every drawText call; the 800x400 bitmap only gives it a target.
        row("128.0").findViewById(R.id.nodeListView).draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.append(text.subSequence(start, end));
            }

            @Override
            public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
                drawn.append(text, index, count);
            }
        });
        assertTrue(drawn.toString(), drawn.toString().contains("北京市东城区王府井大街255号"));
        // The row click opens the detail screen with the order as its BEAN argument, orderId 2001.
        row("68.0").performClick();
        assertEquals(2001, ((OrderListBean) waitTop(OrderDetailFragment.class)
                .getArguments().getSerializable("BEAN")).getOrderId());
        activity.onBackPressed();
        idle(1000);

        // The phone icon asks for confirmation, then starts ACTION_DIAL with the order's number.
        row("68.0").findViewById(R.id.imgPhone).performClick();
        confirm();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());

        // Rejecting removes the row (7 to 6), and the server records orderType "1" for order 2005.
        row("150.0").findViewById(R.id.tvRejects).performClick();
        waitFor("rejected", () -> rows() == 6);
        assertEquals("1", get(order(2005), "orderType"));

        synchronized (server.state()) {
            // Order 2002 is marked taken before the grab, so the grab fails with the too-slow
            // toast and the list reloads with 5 rows.
            order(2002).addProperty("status", "2");
        }
        row("82.0").findViewById(R.id.tvGrabOrder).performClick();
        waitForToast("您操作慢了，下次快点哦");
        waitFor("list reloaded", () -> rows() == 5);

        // Grabbing order 2003 succeeds: its driverId becomes 1001 and its detail opens; after
        // going back, 4 rows are left.
        row("56.0").findViewById(R.id.tvGrabOrder).performClick();
        waitTop(OrderDetailFragment.class);
        assertEquals("1001", get(order(2003), "driverId"));
        activity.onBackPressed();
        idle(1000);
        assertEquals(4, rows());

        // Grabbing order 2001 sets its status to "2", opens the process screen and makes the
        // driver's current order 2001.
        row("68.0").findViewById(R.id.tvGrabOrder).performClick();
        waitTop(ProcessOrderFragment.class);
        assertEquals("2", get(order(2001), "status"));
        assertEquals(2001, GrabOrderFragment.driverStatusBean.getOrderId());
    }

    @Test
    public void listLoadsMoreRefreshesAndShowsEmpty() {
        storedLogin("13800000001", "1");
        synchronized (server.state()) {
            // Five copies of order 2001 with ids 2011 to 2015 join the seven listed orders, twelve
            // in all. The first load shows 11 rows, a footer included; scrolling to position 10
            // loads the rest, giving 12 rows.
            for (int id = 2011; id <= 2015; id++) {
                JsonObject o = order(2001).deepCopy();
                o.addProperty("orderId", id);
                server.state().getAsJsonArray("orders").add(o);
            }
        }
        launch();
        waitFor("first page and footer", () -> view(R.id.swipeGrab).isShown() && rows() == 11);
        ((RecyclerView) view(R.id.recyclerView)).scrollToPosition(10);
        waitFor("second page", () -> rows() == 12);

        synchronized (server.state()) {
            // Status "9" on every order leaves the refresh with nothing to list, so the empty
            // image shows.
            for (JsonElement e : server.state().getAsJsonArray("orders")) e.getAsJsonObject().addProperty("status", "9");
        }
        pullToRefresh(view(R.id.swipeGrab));
        waitFor("empty", () -> rows() == 0 && view(R.id.imgNoData).isShown());
    }

    String lat(JsonObject d) {
        synchronized (server.state()) {
            return d.has("position") ? d.getAsJsonObject("position").get("lat").getAsString() : null;
        }
    }

    @Test
    public void cityLabelChoosesTheCityShown() {
        storedLogin("13800000001", null);
        launch();
        click(R.id.tvCity);
        waitTop(CityChooseFragment.class);
        waitForText("上海市");
        ListView list = view(R.id.listView);
        // Starts at 1, so item 0 is never checked; clicks the item whose CityBean name matches.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if ("上海市".equals(((CityBean) list.getAdapter().getItem(i)).getName())) list.performItemClick(list, i, i);
        }
        waitTop(MainFragment.class);
        assertEquals("上海市", ((TextView) view(R.id.tvCity)).getText().toString());
    }

    @Test
    public void positionUploadedEvery30sWhileOnDuty() throws InterruptedException {
        JsonObject d = storedLogin("13800000001", "1");
        launch();
        waitFor("list", () -> view(R.id.swipeGrab).isShown());
        assertEquals(null, lat(d));
        // Robolectric runs no started service: the app's intents are handed to it as Android would.
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        ServiceController<UploadAddressService> service = Robolectric.buildService(UploadAddressService.class, start)
                .create().startCommand(0, 1);
        waitFor("first upload", () -> "39.9087".equals(lat(d)));
        // After the first upload sends 39.9087, the latitude changes and 30 s of looper clock
        // bring the next upload.
        System.setProperty("bianzw.lat", "39.95");
        idle(30000);
        waitFor("second upload", () -> "39.95".equals(lat(d)));

        switchDuty(false);
        waitFor("map", () -> view(R.id.flMap).isShown());
        // The off-duty intent (ACTION 0) reaches the running service. After 60 s of clock plus a
        // short real wait for stray requests, the latitude is still 39.95, so no upload ran.
        service.withIntent(shadowOf(activity.getApplication()).getNextStartedService()).startCommand(0, 2);
        System.setProperty("bianzw.lat", "40.0");
        idle(60000);
        Thread.sleep(500);
        assertEquals("39.95", lat(d));

        service.withIntent(start).startCommand(0, 3);  // on duty, then the service is stopped
        waitFor("upload", () -> "40.0".equals(lat(d)));
        // Once the service is destroyed, 60 s more bring no upload, so the latitude stays 40.0.
        service.destroy();
        System.setProperty("bianzw.lat", "40.1");
        idle(60000);
        Thread.sleep(500);
        assertEquals("40.0", lat(d));
    }

    void push(String action, String key, String json) {
        // The broadcast uses the app's package as its category and carries the JSON under the
        // given key; idle lets the receiver's work run.
        Intent intent = new Intent(action).addCategory(activity.getPackageName()).putExtra(key, json);
        activity.sendBroadcast(intent);
        idle(100);
    }

    @Test
    public void pushSpeaksAndReachesTheScreens() {
        JsonObject d = storedLogin("13800000001", "1");
        launch();
        waitFor("list", () -> view(R.id.swipeGrab).isShown() && rows() == 7);
        List<Integer> events = new ArrayList<>();
        // Records the code of every EventCenter posted on RxBus until the unsubscribe below.
        rx.Subscription bus = RxBus.getInstance().toObservable(EventCenter.class).subscribe(e -> events.add(e.getEventCode()));
        synchronized (server.state()) {
            JsonObject o = order(2001).deepCopy();
            o.addProperty("orderId", 2016);
            server.state().getAsJsonArray("orders").add(o);
        }
        // The extra holds JSON whose jsonValue is itself a JSON string with a title. Order 2016
        // was added first, so the list grows from 7 to 8.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"jsonValue\":\"{\\\"title\\\":\\\"您有新订单\\\"}\"}");
        waitFor("new order listed", () -> rows() == 8);
        assertEquals("您有新订单", SpeechSynthesizer.lastSpoken());

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"orderDesc\":\"货主已完成支付\"}");
        assertEquals("货主已完成支付", SpeechSynthesizer.lastSpoken());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"orderDesc\":\"货主已取消订单\"}");
        assertEquals("货主已取消订单", SpeechSynthesizer.lastSpoken());

        synchronized (server.state()) {
            // ckStatus 4 on the server combined with a status -1 push leads to the account-locked
            // header and the map.
            d.addProperty("ckStatus", 4);
        }
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"jsonValue\":\"{\\\"status\\\":-1}\"}");
        waitFor("account locked", () -> "账号异常，请联系客服".equals(header()) && view(R.id.flMap).isShown());
        // The JSON sits under a key the app does not read, which gives event 36.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "other", "{}");   // no extras: event 36
        bus.unsubscribe();
        assertTrue(events.contains(36));
        // The first four codes arrive in this order; 36 only has to appear somewhere.
        assertEquals(Arrays.asList(31, 33, 34, 37), events.subList(0, 4));
    }
}
