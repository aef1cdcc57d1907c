/*
 * Drives the summary, points, message-center and FAQ screens of a logged-in driver and checks what
 * they show against the server's state. Each test logs in through the API, opens a side-menu
 * entry, then waits for texts to appear. The summary test also edits server.state() under its
 * monitor and triggers a refresh to see the change arrive. Expected rows come from the bills' own
 * createTime values via ym, so they follow whatever times the state holds.
 */
package com.rennovia.bianzw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.ui.fragment.FAQDetailFragment;
import com.rennovia.bianzw.ui.fragment.FAQFragment;
import com.rennovia.bianzw.ui.fragment.PagerFragment;
import com.rennovia.bianzw.utils.MD5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Summary pager, points, message center, FAQ (driver 13800000001). */
public class SummaryListsTest extends AppTestBase {

    /**
     * Calls the login service directly and blocks for its first answer, so App.mCurrentDriverBean
     * is set before launch(). The password goes as its MD5 hash.
     */
    private void loginAndOpen(int menu) {
        App.mCurrentDriverBean = Api.create().userService.login("13800000001", MD5Util.MD5("123456")).toBlocking().first().res;
        launch();
        click(R.id.tvMenu);
        click(menu);
        idle(1000);
    }

    /**
     * Uses the tag FragmentPagerAdapter gives its pages: "android:switcher:" plus the pager id and
     * the position. A page the adapter has not created yet has no fragment under that tag, and
     * getView() on the null result throws.
     */
    private View page(int i) {
        return activity.findFragment(PagerFragment.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    /**
     * Walks the tree depth first, so pickers land in layout order; pick relies on the first being
     * the year and the second the month.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the page's year or month label and confirms ym (yyyy-MM) in the date dialog. */
    private void pick(int page, int label, String ym) {
        page(page).findViewById(label).performClick();
        idle(100);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> p = new ArrayList<>();
        pickers(d.getWindow().getDecorView(), p);
        // ym is split at fixed places: the first four characters feed the year picker and whatever
        // follows the dash feeds the month, so a month part "03" becomes 3.
        p.get(0).setValue(Integer.parseInt(ym.substring(0, 4)));
        p.get(1).setValue(Integer.parseInt(ym.substring(5)));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Formats in the JVM's default time zone, so a bill's month is the one that zone gives for its
     * createTime.
     */
    private static String ym(long millis) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }

    /**
     * Takes the i-th entry of the first driver's bills in array order, not time order.
     */
    private JsonObject bill(int i) {
        return server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("bills").get(i).getAsJsonObject();
    }

    /** The page shows the total and a row per bill of the type that the server holds for ym. */
    private void assertPeriod(int page, int type, String ym, String sign) {
        List<String> rows = new ArrayList<>();
        int sum = 0;
        // Only the first four bills are examined. Each one of the wanted type and month adds its
        // amount to the sum and a row such as "+" + 35600 / 100.0, that is "+356.0". The read
        // holds the same monitor the tests take when they change the state.
        synchronized (server.state()) {
            for (int i = 0; i < 4; i++) {
                if (bill(i).get("type").getAsInt() != type || !ym(bill(i).get("createTime").getAsLong()).equals(ym)) continue;
                sum += bill(i).get("amount").getAsInt();
                rows.add(sign + bill(i).get("amount").getAsInt() / 100.0);
            }
        }
        String total = sum / 100.0 + "";
        // Passes only once the header total, the row count and the row texts all agree. The
        // adapter's count includes the footer, hence the subtraction.
        waitFor(ym + " " + total + rows, () -> {
            ListView lv = page(page).findViewById(R.id.listView);
            return ((TextView) page(page).findViewById(R.id.tvIntegral)).getText().toString().equals(total)
                    && lv.getAdapter().getCount() - lv.getFooterViewsCount() == rows.size() && visibleTexts().containsAll(rows);
        });
    }

    /** Ratings with their stars; income and expense of this month, then of months picked by year or month. */
    @Test
    public void summaryShowsRatingsAndTheServersIncomeAndExpenseOfThePickedMonth() {
        loginAndOpen(R.id.tvMenuSummary);
        waitForText("服务优秀，继续保持");
        assertTrue(visibleTexts().containsAll(Arrays.asList("4.7", "王女士", "师傅很准时，服务很好")));
        ListView grades = page(0).findViewById(R.id.listView);
        // The rating bar's children are its stars, so the first row shows five and the second
        // four.
        assertEquals(5, ((ViewGroup) grades.getChildAt(0).findViewById(R.id.ratingBar)).getChildCount());
        assertEquals(4, ((ViewGroup) grades.getChildAt(1).findViewById(R.id.ratingBar)).getChildCount());
        synchronized (server.state()) {   // the newest rating, refreshed, has lost its name and text
            JsonObject c = server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("comments").get(0).getAsJsonObject();
            c.addProperty("userName", "");
            c.addProperty("comment", "");
        }
        // Calls the SwipeRefreshLayout's private listener through reflection, which runs the same
        // reload a pull-down would without simulating a gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page(0).findViewById(R.id.swipe), "mListener").onRefresh();
        // Blanking the fields instead of deleting the rating keeps the row, so only its texts are
        // expected to vanish.
        waitFor("row emptied", () -> !visibleTexts().contains("王女士") && !visibleTexts().contains("师傅很准时，服务很好"));

        ViewPager pager = view(R.id.viewPager);
        pager.setCurrentItem(1);
        String now = ym(System.currentTimeMillis());
        assertPeriod(1, 1, now, "+");
        // January ten years back is expected to hold no income, so the empty-list message must
        // show.
        pick(1, R.id.tvYear, (Calendar.getInstance().get(Calendar.YEAR) - 10) + "-01");
        waitForText("您暂时还没有收入明细");
        String first = ym(bill(0).get("createTime").getAsLong());
        // Picks bill 0's month through the month label. The label then keeps the month part's
        // leading zero, as in "07月".
        pick(1, R.id.tvMonth, first);
        assertPeriod(1, 1, first, "+");
        assertEquals(first.substring(5) + "月", ((TextView) page(1).findViewById(R.id.tvMonth)).getText().toString());

        pager.setCurrentItem(2);
        assertPeriod(2, 2, now, "-");
        String drawn = ym(bill(1).get("createTime").getAsLong());
        pick(2, R.id.tvMonth, drawn);
        assertPeriod(2, 2, drawn, "-");
    }

    /** The wallet's point in the header, the ledger with credits (+) and debits (-). */
    @Test
    public void pointsShowTheWalletPointAndTheLedger() {
        loginAndOpen(R.id.tvMenuIntegral);
        waitForText("注册奖励");
        assertTrue(visibleTexts().containsAll(Arrays.asList("我的积分", "120", "+100", "+30", "-10", "取消订单扣除积分")));
    }

    /** The driver's messages, newest first. */
    @Test
    public void messageCenterListsTheDriversMessagesNewestFirst() {
        loginAndOpen(R.id.tvMenuMessage);
        waitForText("审核通过");
        List<String> t = visibleTexts();
        assertTrue(t.contains("周末冲单活动开始了，快去看看吧。") && t.contains("您的司机资料已审核通过，欢迎加入！"));
        // Newest first means the system-notice title comes before the review message.
        assertTrue(t.indexOf("系统通知") < t.indexOf("审核通过"));
    }

    /** The question list; a row opens its detail (getQueryQuestionDetail); back returns to the list. */
    @Test
    public void faqRowOpensItsDetail() {
        loginAndOpen(R.id.tvMenuFaq);
        // getChildAt(1) is the second row on screen, not adapter position 1. The click goes to
        // that row's SuperDriverRule_2 view, which opens the detail.
        waitForText("取消订单有什么影响？");
        ((ListView) view(R.id.listView)).getChildAt(1).findViewById(R.id.SuperDriverRule_2).performClick();
        waitForText("缴纳保证金的司机可优先抢单，无进行中订单时可申请退还。");
        assertTrue(activity.getTopFragment() instanceof FAQDetailFragment && visibleTexts().contains("保证金有什么用？"));
        activity.onBackPressed();
        idle(500);
        assertTrue(activity.getTopFragment() instanceof FAQFragment && visibleTexts().contains("如何抢单？"));
    }
}
