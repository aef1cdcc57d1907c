/*
 * Tests of the exam flow and the web pages, run against driver records in the StubServer's JSON
 * state. takeExam logs in on its first call and then answers questions row by row. home() sets up
 * a logged-in driver by giving the server record and App.mCurrentDriverBean the same token.
 * assertPage checks the WebView's last loaded URL against the server, fetches that URL to confirm
 * it returns HTML, and checks the page title and the bottom bar. webActivity turns the activity's
 * next started intent into a BaseWebActivity.
 */
package com.rennovia.bianzw;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.rennovia.bianzw.base.BaseWebActivity;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.ui.fragment.CheckResultFragment;
import com.rennovia.bianzw.ui.fragment.PayDepositFragment;
import com.rennovia.bianzw.ui.fragment.WebFragment;
import com.rennovia.bianzw.ui.fragment.main.MainFragment;
import com.rennovia.bianzw.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam and its result, and the web pages. */
public class ExamWebTest extends AppTestBase {

    /** Logs in as 13800000003 (exam missing), answers the first questions with the choices ("1".."3" each), submits. */
    private void takeExam(String choices, boolean result) {
        // activity is null only before the test's first launch, so a second call answers again on
        // the same exam screen without logging in.
        if (activity == null) {
            launch();
            type(R.id.editPhone, "13800000003");
            type(R.id.editPassWord, "123456");
            click(R.id.tvLogin);
            // Waits for a text of the exam screen, so the question list exists before it is used.
            waitForText("5分钟内");
        }
        ListView lv = view(R.id.listView);
        int[] ids = {R.id.radioButtonOne, R.id.radioButtonTwo, R.id.radioButtonThree};
        for (int i = 0; i < choices.length(); i++) {
            // setSelection scrolls row i into view so that getChildAt(i minus the first visible
            // position) finds its row. Choice '1'..'3' maps to ids[0..2]; for example '3' gives
            // radioButtonThree.
            lv.setSelection(i);
            idle(50);
            lv.getChildAt(i - lv.getFirstVisiblePosition()).findViewById(ids[choices.charAt(i) - '1']).performClick();
        }
        click(R.id.tvSubmit);
        if (result) waitFor("result", () -> activity.getTopFragment() instanceof CheckResultFragment);
    }

    private void setDriver(int driverId, String key, Object value) {
        // Edits hold the state object's lock, as every state change in these tests does.
        synchronized (server.state()) {
            for (JsonElement d : server.state().getAsJsonArray("drivers")) {
                // Values are stored as strings through toString; for example isPay 1 becomes "1".
                if (d.getAsJsonObject().get("driverId").getAsInt() == driverId) d.getAsJsonObject().addProperty(key, value.toString());
            }
        }
    }

    /** Home as the stored driver (ckStatus 1 here; the server's own status drives the header). */
    private void home(int driverId) {
        setDriver(driverId, "token", "t");
        // The token t matches the one just set on the server record, so the app's requests as this
        // driver are accepted.
        App.mCurrentDriverBean = new Gson().fromJson("{driverId:" + driverId + ",token:t,ckStatus:1}", DriverBean.class);
        launch();
        idle(1000);
    }

    /** Waits until the page of the activity's top screen is loaded; checks it comes from the stand-in, the title and the bottom bar. */
    private void assertPage(Activity a, String page, String title, boolean bar) throws Exception {
        WebView[] w = new WebView[1];
        // The one-element array lets the lambda keep the WebView it found; the wait ends only when
        // the view exists and has loaded a URL.
        waitFor(page, () -> (w[0] = a.findViewById(R.id.webView)) != null && shadowOf(w[0]).getLastLoadedUrl() != null);
        String url = shadowOf(w[0]).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "page/" + page, url);
        // The "\\A" delimiter makes Scanner return the whole body as one token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().startsWith("<html>"));
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(bar, a.findViewById(R.id.llBottomBar).isShown());
    }

    /** Opens a started BaseWebActivity, after clicking the link of the text view if given. */
    private Activity webActivity(int linkId) {
        if (linkId != 0) {
            // Calls the first ClickableSpan in the text directly, as a tap on the link would.
            TextView tv = view(linkId);
            ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class)[0].onClick(tv);
        }
        // getNextStartedActivity removes the intent from the queue; with no started activity, the
        // getComponent call fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        // Built apart from launch(), so activity still points at HomeActivity and this screen is
        // not in the base's teardown list.
        return Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
    }

    @Test
    public void examFailedOffersReadingMaterial() throws Exception {
        // "3333" answers four questions, so the submit is refused with the not-finished toast and
        // result false skips the wait for the result screen. "33333" then answers a fifth and
        // scores 20.
        takeExam("3333", false);
        waitForToast(activity.getString(R.string.have_not_finished_your_exams));
        takeExam("33333", true);
        assertTrue(visibleTexts().contains("20"));
        assertTrue(visibleTexts().contains(activity.getString(R.string.sorry_to_you_pass_the_exam)));
        click(R.id.tvSubmit);
        assertTrue(activity.getTopFragment() instanceof WebFragment);
        assertPage(activity, "data.html", "阅读材料", false);
    }

    @Test
    public void examPassedUnpaidLeadsToDeposit() {
        // "12312" scores 100, so the passed text is shown and submit opens the deposit screen.
        takeExam("12312", true);
        assertTrue(visibleTexts().contains("100"));
        assertTrue(visibleTexts().contains(activity.getString(R.string.cngratulations_to_you_pass_the_exam)));
        click(R.id.tvSubmit);
        assertTrue(activity.getTopFragment() instanceof PayDepositFragment);
    }

    @Test
    public void examPassedWithDepositGoesHome() {
        // Marks driver 1003 as paid before the login, so passing leads straight home.
        setDriver(1003, "isPay", 1);
        takeExam("12312", true);
        assertTrue(visibleTexts().contains(activity.getString(R.string.now_come_in)));
        click(R.id.tvSubmit);
        // The next-activity intent is taken before the checks, then relaunched after clearing
        // mCurrentDriverBean, so the relaunch logs in only from the DRIVER_INFO preference saved
        // on submit.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertNotNull(SharePreferenceUtil.getObject(Constants.DRIVER_INFO, DriverBean.class));
        App.mCurrentDriverBean = null;
        launch(next);
        assertNotNull(activity.findFragment(MainFragment.class));
    }

    @Test
    public void webPagesFromLoginAgreementDepositNoteAndOffers() throws Exception {
        launch();
        // The register link on the login screen opens the agreement page, with the bottom bar.
        assertPage(webActivity(R.id.tvRegister), "agreement.html", "服务协议", true);
        // Launches a second HomeActivity; activity now points at it.
        home(1004);
        ((View) view(R.id.textView).getParent()).performClick();
        idle(1000);
        assertPage(webActivity(R.id.tvAgree), "bond.html", "服务协议", true);
        activity.onBackPressed();
        idle(500);
        click(R.id.tvMenu);
        click(R.id.tvMenuOffer);
        waitForText("新司机奖励");
        ListView lv = view(R.id.listView);
        // Clicks list position 1, whose offer opens event1.html.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        // 0 skips the span click and uses the intent the item click started.
        assertPage(webActivity(0), "event1.html", "新司机奖励", true);
    }

    @Test
    public void homeHeaderOpensReadingMaterial() throws Exception {
        home(1003);
        ((View) view(R.id.textView).getParent()).performClick();
        // Reading material opens as a WebFragment inside HomeActivity, so the page is checked on
        // the activity itself.
        assertPage(activity, "data.html", "阅读材料", false);
    }
}
