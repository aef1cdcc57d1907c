/*
 * Drives the login, registration and password-reset screens through the UI helpers of AppTestBase,
 * against the test server, whose SMS codes are read back with server.code. Each test starts from
 * launch(), types into fields and clicks, then blocks in waitFor, waitForToast or waitForTop until
 * the app reacts. The login helper expects the login screen to be on top. With one and the same
 * password, the account alone decides where a login lands: step one of the profile, the check
 * screen or the home activity.
 */
package com.rennovia.bianzw;

import android.content.Intent;
import android.widget.TextView;

import com.rennovia.bianzw.ui.activity.HomeActivity;
import com.rennovia.bianzw.ui.fragment.BianZWLoginFragment;
import com.rennovia.bianzw.ui.fragment.CheckFragment;
import com.rennovia.bianzw.ui.fragment.ForgetPsdFragment;
import com.rennovia.bianzw.ui.fragment.RegisterFragment;
import com.rennovia.bianzw.ui.fragment.RegisterFragment_1;
import com.rennovia.bianzw.ui.fragment.main.MainFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in (through BianZWLoginFragment against the stand-in), register, reset. */
public class LoginRegisterTest extends AppTestBase {

    /**
     * Fills both fields and presses login without waiting, so every caller follows it with its own
     * wait.
     */
    private void login(String phone, String password) {
        type(R.id.editPhone, phone);
        type(R.id.editPassWord, password);
        click(R.id.tvLogin);
    }

    /**
     * Polls until the top fragment is an instance of c. It then idles 600 ms more, so work posted
     * by the new screen runs before the caller types into it.
     */
    private void waitForTop(final Class<?> c) {
        waitFor(c.getSimpleName(), () -> c.isInstance(activity.getTopFragment()));
        idle(600);
    }

    @Test
    public void loginMistakes() {
        launch();
        // A ten-digit number fails the phone format check. The next attempt has a valid number but
        // only five password characters. The third passes both checks and is refused by the
        // server.
        login("1380000000", "123456");
        waitForToast(activity.getString(R.string.please_enter_a_correct_phone_number_format));
        login("13800000001", "12345");
        waitForToast(activity.getString(R.string.password_of_12));
        login("13800000001", "654321");
        waitForToast("密码错误");
        // None of the three refused attempts leaves the login screen.
        assertTrue(activity.getTopFragment() instanceof BianZWLoginFragment);
    }

    @Test
    public void loginGoesByCkStatus() {
        // Each launch() starts again at the login screen, so the three accounts are tried
        // independently.
        launch();
        login("13800000002", "123456");
        waitForTop(RegisterFragment_1.class);
        launch();
        login("13800000003", "123456");
        waitForTop(CheckFragment.class);
        launch();
        login("13800000001", "123456");
        // An approved driver's login finishes this activity and starts HomeActivity. Robolectric
        // only records that start, and launch(next) then runs it from the captured intent.
        waitFor("home started", () -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        launch(next);
        assertTrue(activity.getTopFragment() instanceof MainFragment);
    }

    @Test
    public void registerWithSmsCode() {
        launch();
        click(R.id.tvGoRegister);
        waitForTop(RegisterFragment.class);
        type(R.id.editPhone, "13900000009");
        type(R.id.editPassWord, "abc123");
        // Register pressed before any code was requested is refused with the code-format toast.
        click(R.id.tvRegister);
        waitForToast(activity.getString(R.string.please_input_corrent_format_code));
        // The button becomes a countdown at once: 60 on the click, 59 after one idle second, and
        // it stays disabled meanwhile.
        click(R.id.tvGetCode);
        TextView getCode = view(R.id.tvGetCode);
        assertEquals("60秒后重新获取", getCode.getText().toString());
        idle(1000);
        assertEquals("59秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // The server keeps codes per number and type. Type "1" is the one this screen requests,
        // and "2" the one the reset screen below requests.
        waitFor("sms code", () -> server.code("13900000009", "1") != null);
        type(R.id.editCode, server.code("13900000009", "1"));
        click(R.id.tvRegister);
        waitForTop(RegisterFragment_1.class);
        // A freshly registered driver is stored in App.mCurrentDriverBean with ckStatus 2, the
        // same status that sends 13800000002 to RegisterFragment_1 above.
        assertEquals("13900000009", App.mCurrentDriverBean.getMobile());
        assertEquals(2, App.mCurrentDriverBean.getCkStatus());
    }

    @Test
    public void resetForgottenPassword() {
        launch();
        click(R.id.tvGoForgetPsd);
        waitForTop(ForgetPsdFragment.class);
        type(R.id.editPhone, "13800000001");
        click(R.id.tvGetCode);
        waitFor("sms code", () -> server.code("13800000001", "2") != null);
        // On this screen the SMS code goes into the field with id editPassWord, and the new
        // password into editNewPassWord.
        type(R.id.editPassWord, server.code("13800000001", "2"));
        type(R.id.editNewPassWord, "654321");
        click(R.id.tvNext);
        waitForToast(activity.getString(R.string.update_success));
        waitForTop(BianZWLoginFragment.class);
        // The changed password works at once: logging in with it leaves the login activity for
        // home.
        login("13800000001", "654321");
        waitFor("home started", () -> activity.isFinishing());
    }
}
