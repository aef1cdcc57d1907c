/*
 * Runs the wallet, withdrawal and deposit flows through the login screen and the side menu,
 * checking screens, toasts and started intents. login types the credentials and waits for
 * App.mCurrentDriverBean. top waits for a fragment to reach the top, and tipOn checks a tip the
 * click shows at once. The withdrawal tests read the SMS code the server recorded, and they add
 * bills to server.state() under its monitor to reach a second page. PayTask is given the next
 * payment result before the submit tap.
 */
package com.rennovia.bianzw;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.rennovia.bianzw.base.BaseWebActivity;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.ui.activity.HomeActivity;
import com.rennovia.bianzw.ui.fragment.BalanceFragment;
import com.rennovia.bianzw.ui.fragment.CheckResultFragment;
import com.rennovia.bianzw.ui.fragment.PayDepositFragment;
import com.rennovia.bianzw.ui.fragment.RefundSuccessFragment;
import com.rennovia.bianzw.ui.fragment.RequestDrawalFragment;
import com.rennovia.bianzw.ui.fragment.ReturnDepositFragment;
import com.rennovia.bianzw.ui.fragment.main.GrabOrderFragment;
import com.rennovia.bianzw.ui.fragment.main.MainFragment;
import com.rennovia.bianzw.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet and withdrawal, paying the deposit, returning it. */
public class WalletDepositTest extends AppTestBase {

    /** Logs in through the login screen; a driver that gets in restarts HomeActivity. */
    private void login(String mobile, boolean home) {
        // With home false the driver stays where the login screen sends them; in
        // skipAfterExamGoesHome that is the exam.
        launch();
        type(R.id.editPhone, mobile);
        type(R.id.editPassWord, "123456");
        click(R.id.tvLogin);
        waitFor("login", () -> App.mCurrentDriverBean != null);
        if (home) launch();
        idle(1000);
    }

    private void menu(int entry) {
        click(R.id.tvMenu);
        click(entry);
    }

    private void top(Class<?> screen) {
        // A failed wait is labelled with the screen's simple name. The idle after it gives the
        // screen's first load time before the caller looks.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(activity.getTopFragment()));
        idle(1000);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tipOn(int button, String tip) {
        // Reads the latest toast right after the click, so it only fits tips shown without waiting
        // for the server; server answers go through waitForToast.
        click(button);
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalReloadsBalanceAndDetail() {
        login("13800000001", true);
        menu(R.id.tvMenuWallet);
        top(BalanceFragment.class);
        waitForText("356.0");
        assertTrue(visibleTexts().contains("456.0"));
        click(R.id.tvSubmit);
        top(RequestDrawalFragment.class);
        click(R.id.tvCode);
        // Waits until the server holds a type "5" code for this mobile, the kind the withdrawal
        // screen requests, so the test can type it back.
        waitFor("code", () -> server.code("13800000001", "5") != null);
        type(R.id.editWeiXin, "wx123");
        type(R.id.editMoney, "300");
        type(R.id.edtCode, server.code("13800000001", "5"));
        click(R.id.tvUnPay);
        top(BalanceFragment.class);
        // 356.0 minus the 300 withdrawn leaves 56.0, under 100, so the next submit is refused with
        // a tip.
        waitForText("56.0");
        tipOn(R.id.tvSubmit, activity.getString(R.string.balance_less_than_100_yuan));

        synchronized (server.state()) { // 13 bills: two pages
            JsonArray bills = server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("bills");
            // Eight deep copies of bill 0 join the bills already there, making 13. A page of 10
            // then leaves 3 for page 2.
            for (int i = 0; i < 8; i++) bills.add(bills.get(0).deepCopy());
        }
        click(R.id.right_tv);
        waitForText("-300.0");
        assertTrue(visibleTexts().contains("提现到微信账户：wx123"));
        ListView list = view(R.id.listView);
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9); // scrolled to the bottom and let go: page 2
        idle(100);
        // setSelection by itself reports no scroll state, so the list's private listener is
        // fetched by reflection and told the scroll went idle, as if the user let go at the
        // bottom.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // page 2 on its way
        // While page 2 loads, the list carries one footer; 10 + 3 rows are expected once it
        // arrives.
        assertEquals(1, list.getFooterViewsCount());
        waitFor("page 2", () -> list.getCount() - list.getFooterViewsCount() == 13);
    }

    @Test
    public void withdrawalMistakes() {
        login("13800000001", true);
        menu(R.id.tvMenuWallet);
        top(BalanceFragment.class);
        click(R.id.tvSubmit);
        top(RequestDrawalFragment.class);
        // The tips come in a fixed order: account, amount, the 100 minimum, then the code. Each is
        // checked only once the one before is satisfied.
        tipOn(R.id.tvUnPay, activity.getString(R.string.please_input_zhaohao));
        click(R.id.imgAli);
        type(R.id.editAli, "ali@example.com");
        tipOn(R.id.tvUnPay, activity.getString(R.string.please_enter_the_amount));
        type(R.id.editMoney, "99");
        tipOn(R.id.tvUnPay, activity.getString(R.string.withdrawal_amount_is_not_less_than_100));
        type(R.id.editMoney, "100");
        tipOn(R.id.tvUnPay, activity.getString(R.string.please_input_code));
        type(R.id.edtCode, "000000");
        type(R.id.editMoney, "30000000000");   // past the int range: the server's answer, no crash
        // This amount passes every local check, so the answer is the server's toast and is awaited
        // rather than read at once.
        click(R.id.tvUnPay);
        waitForToast("金额格式错误");
        type(R.id.editMoney, "100");
        click(R.id.tvUnPay);
        waitForToast("验证码错误"); // the server's refusal
        assertTrue(activity.getTopFragment() instanceof RequestDrawalFragment);
    }

    /** The unpaid driver's home header opens the deposit screen. */
    private void openDeposit() {
        // Once the priority text shows the driver is unpaid, the tap goes to the parent of
        // textView, the header container.
        waitForText(activity.getString(R.string.single_priority));
        ((View) view(R.id.textView).getParent()).performClick();
        top(PayDepositFragment.class);
    }

    @Test
    public void payDeposit() {
        login("13800000004", true);
        openDeposit();
        waitForText("￥500.0");
        tipOn(R.id.tvSubmit, "暂未开通"); // WeChat, checked first
        // Fires the first ClickableSpan of the agreement text directly, as tapping that link
        // would. Robolectric records the Intent this starts, and getNextStartedActivity takes it.
        TextView note = view(R.id.tvAgree);
        ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0].onClick(note);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("bondNote", web.getStringExtra("BUNDLE_KEY_TYPE"));
        click(R.id.right_tv); // skip
        top(MainFragment.class);

        openDeposit();
        click(R.id.superAlipay);
        click(R.id.tvSubmit); // the billing stand-in answers unpaid
        waitForToast("支付已取消");
        assertTrue(activity.getTopFragment() instanceof PayDepositFragment);
        // GrabOrderFragment keeps the driver status in a static field, which still says unpaid
        // after the cancelled payment.
        assertEquals(0, GrabOrderFragment.driverStatusBean.getIsPay());
        // The next payment answers with result status 9000, which the screen takes as success: the
        // toast, the return home and isPay 1 follow.
        PayTask.setNextResult("9000");
        click(R.id.tvSubmit);
        waitForToast("支付成功");
        top(MainFragment.class);
        assertEquals(1, GrabOrderFragment.driverStatusBean.getIsPay());
        assertFalse(visibleTexts().contains(activity.getString(R.string.single_priority)));
    }

    @Test
    public void skipAfterExamGoesHome() {
        login("13800000003", false);
        waitFor("questions", () -> visibleTexts().contains("5分钟内"));
        ListView list = view(R.id.listView);
        int[] right = {R.id.radioButtonOne, R.id.radioButtonTwo, R.id.radioButtonThree, R.id.radioButtonOne, R.id.radioButtonTwo};
        for (int i = 0; i < right.length; i++) {
            // ListView keeps views only for visible rows, so row i is scrolled into view first.
            // Its child index is i minus the first visible position; for example, row 4 with row 2
            // on top is child 2.
            list.setSelection(i);
            idle(100);
            list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(right[i]).performClick();
        }
        click(R.id.tvSubmit);
        top(CheckResultFragment.class);
        click(R.id.tvSubmit);
        top(PayDepositFragment.class);
        // Skipping here starts HomeActivity and finishes the current activity, with the driver
        // saved under DRIVER_INFO in shared preferences.
        click(R.id.right_tv);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(SharePreferenceUtil.getObject("DRIVER_INFO", DriverBean.class) != null);
    }

    @Test
    public void returnDeposit() {
        login("13800000001", true);
        menu(R.id.tvMenuDeposit);
        top(ReturnDepositFragment.class);
        // The account is checked first. After Alipay is chosen and an account typed, the refund
        // screen repeats the deposit amount and the Alipay label with that account.
        tipOn(R.id.tvReturnDeposit, activity.getString(R.string.please_input_zhaohao));
        click(R.id.imgAli);
        type(R.id.editAli, "zhang@example.com");
        click(R.id.tvReturnDeposit);
        top(RefundSuccessFragment.class);
        assertEquals("￥500.0", text(R.id.tvMoney));
        assertEquals("支付宝 zhang@example.com", text(R.id.tvContent));
        click(R.id.tvConfirm);
        top(MainFragment.class);
    }
}
