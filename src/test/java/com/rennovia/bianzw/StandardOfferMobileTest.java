/*
 * Covers the charge standard, special offers, a change of mobile number and reloads after a
 * connectivity broadcast. Each test starts on the home screen of a driver logged in through the
 * Api directly, not through the login screen. home() stores the returned DriverBean in
 * App.mCurrentDriverBean before launch(), so the app opens logged in, and then optionally opens
 * one drawer entry. Tests edit the server state under its lock and send netBack to check which
 * screens read it again.
 */
package com.rennovia.bianzw;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennovia.bianzw.base.BaseWebActivity;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.ui.fragment.main.MainFragment;
import com.rennovia.bianzw.utils.MD5Util;
import com.rennovia.bianzw.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charge standard, special offers, a new mobile number and the network coming back. */
public class StandardOfferMobileTest extends AppTestBase {

    private static DriverBean login(String mobile) {
        // Blocks on the first response and returns its res, the driver bean. The last check of the
        // number change uses it too.
        return Api.create().userService.login(mobile, MD5Util.MD5("123456")).toBlocking().first().res;
    }

    /** Home of a logged-in driver, then a drawer entry (0: none). */
    private void home(String mobile, int menuId) {
        App.mCurrentDriverBean = login(mobile);
        launch();
        idle(1000);
        // 0 stays on the home screen.
        if (menuId == 0) return;
        click(R.id.tvMenu);
        click(menuId);
        idle(1000);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void waitForPrice(String yuan) {
        // Matches one text holding the amount with 元, then 每公里 and 起步价 on separate lines.
        waitForText(yuan + "元\n每公里\n起步价");
    }

    private JsonObject row(String list, int index) {
        return server.state().getAsJsonArray(list).get(index).getAsJsonObject();
    }

    private void netBack() {
        // No network state changes; only the broadcast is sent, then 100 ms for receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
    }

    private void pickCity(String name) {
        click(R.id.tv_title);
        idle(1000);
        waitForText(name);
        ListView list = view(R.id.listView);
        // Position 0 is skipped, and every later item whose name matches is clicked as a CityBean.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CityBean) list.getAdapter().getItem(i)).getName())) list.performItemClick(list, i, i);
        }
        idle(600);
    }

    @Test
    public void chargeStandardByTypeAndCity() {
        home("13800000001", R.id.tvMenuCharge);
        waitForText("小面包车");
        waitForPrice("30.0");
        assertTrue(visibleTexts().containsAll(Arrays.asList("0.6吨", "搬运费", "30元/层", "等候费", "20元/半小时")));
        click(R.id.imgLeft);
        // The first vehicle type has nothing to its left.
        waitForToast(activity.getString(R.string.no_more_car_type));
        click(R.id.imgRight);
        waitForText("中面包车");
        waitForPrice("45.0");
        click(R.id.imgLeft);
        waitForPrice("30.0");
        // another city: its prices of the type on screen come at once, fractions kept
        pickCity("上海市");
        assertEquals("收费标准-上海市", text(R.id.tv_title).trim());
        waitForPrice("32.0");
        // The per-kilometre price keeps its fraction, 3.5.
        assertTrue(visibleTexts().contains("3.5元\n每公里\n超里程"));
        click(R.id.imgRight);
        // Moving right in 上海市 ends in this toast instead of a second vehicle type.
        waitForToast("该城市暂未开通此车型");
    }

    @Test
    public void specialOfferOpensItsPage() {
        home("13800000001", R.id.tvMenuOffer);
        waitForText("新司机奖励");
        assertTrue(visibleTexts().contains("周末完成5单额外奖励50元"));
        ListView list = view(R.id.listView);
        list.performItemClick(list.getChildAt(1), 1, 1);  // 新司机奖励 (newest first)
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, page).setup().get();
        // The page's URL is the server's base URL plus the offer's page path, and the offer's name
        // becomes the title.
        assertEquals(server.baseUrl() + "page/event1.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("新司机奖励", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void changeMobileNumber() {
        home("13800000001", R.id.tvMenuMobile);
        click(R.id.tvNext);
        // The checks run in order: empty number, too short, already registered (refused by the
        // server), missing code, wrong code.
        waitForToast(activity.getString(R.string.please_input_phone_num));
        type(R.id.editPhone, "1380000");
        click(R.id.tvGetCode);
        waitForToast(activity.getString(R.string.please_enter_a_correct_phone_number_format));
        type(R.id.editPhone, "13800000002");
        click(R.id.tvGetCode);
        waitForToast("该手机号已注册");
        type(R.id.editPhone, "13900000009");
        click(R.id.tvNext);
        waitForToast(activity.getString(R.string.please_input_code));
        click(R.id.tvGetCode);
        waitFor("code", () -> server.code("13900000009", "4") != null);
        // Chooses a code that surely differs from the real one.
        type(R.id.editPassWord, "000000".equals(server.code("13900000009", "4")) ? "111111" : "000000");
        click(R.id.tvNext);
        waitForToast("验证码错误");
        type(R.id.editPassWord, server.code("13900000009", "4"));
        click(R.id.tvNext);
        waitForToast(activity.getString(R.string.update_success));
        idle(1000);
        assertTrue(activity.getTopFragment() instanceof MainFragment);
        click(R.id.tvMenu);
        assertEquals("13900000009", text(R.id.tvDriverMobile));
        // The new number is also saved in preferences under DRIVER_INFO, and logging in with it
        // gives the same driver 1001.
        assertEquals("13900000009", SharePreferenceUtil.getObject(Constants.DRIVER_INFO, DriverBean.class).getMobile());
        assertEquals(1001, login("13900000009").getDriverId());
    }

    @Test
    public void networkBackReloadsDepositCitiesAndChargeStandard() {
        home("13800000004", 0);
        waitForText(activity.getString(R.string.single_priority));
        ((View) view(R.id.textView).getParent()).performClick();
        idle(1000);
        waitForText("￥500.0");
        synchronized (server.state()) {
            // The screen divides the value by 100: 60000 shows as ￥600.0.
            server.state().getAsJsonObject("dict").getAsJsonArray("baozhengjin").get(0).getAsJsonObject().addProperty("value", "60000");
        }
        netBack();
        // The broadcast alone makes the deposit screen read the value again.
        waitForText("￥600.0");
        activity.onBackPressed();
        idle(500);
        click(R.id.tvMenu);
        click(R.id.tvMenuCharge);
        idle(1000);
        waitForPrice("30.0");
        click(R.id.imgRight);
        waitForPrice("45.0");
        click(R.id.tv_title);
        idle(1000);
        waitForText("上海市");
        synchronized (server.state()) {
            // startPrice 5000 shows as 50.0. The copied city becomes index 5 and is renamed 安庆市
            // under initial A.
            row("charges", 0).addProperty("startPrice", 5000);
            server.state().getAsJsonArray("cities").add(row("cities", 1).deepCopy());
            row("cities", 5).addProperty("name", "安庆市");
            row("cities", 5).addProperty("initial", "A");
        }
        netBack();
        // The open city list reloads after the broadcast and shows the new city.
        waitForText("安庆市");
        activity.onBackPressed();
        idle(500);
        waitForPrice("50.0");  // the first type again, and the arrows go on from it
        // From the first type, right gives the second again.
        click(R.id.imgRight);
        waitForText("中面包车");
    }
}
