/*
 * Drives the login, registration, password-change and logout screens through Robolectric against
 * the backend that AppTest starts. Each outcome is checked on both sides: on the device (the next
 * started screen, toasts, dialogs, MyApplication's login state, saved preferences) and in
 * backend.db(). Each test builds an activity, fills fields with type, calls the screen's handler,
 * then waits with waitFor because replies arrive on other threads. Where a reply should change
 * nothing, there is no condition to wait on, so settle is used instead.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanvomex.utils.SPUtils;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.system.Change_PwdActivity;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.RegistActivity;
import com.selnomex.activity.system.SettingActivity;
import com.selnomex.constant.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J24 to J27: login, register, change password and logout on the backend stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    @Test
    public void loginOpensOwnPageOnlyWithTheRightPassword() throws Exception {
        // The first attempt uses abc124, one character off abc123, the password the second attempt
        // succeeds with.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, "13800000001");
        type(login, R.id.pwd, "abc124");
        login.findViewById(R.id.loginButton).performClick();
        // No state change is expected, so a fixed wait replaces waitFor; the asserts then show the
        // wrong password neither signed in nor opened a screen.
        settle();
        assertFalse(MyApplication.isLogin());
        assertNull(nextStarted(login));

        // The phone typed earlier is still in the field; only the password changes.
        type(login, R.id.pwd, "abc123");
        login.findViewById(R.id.loginButton).performClick();
        // A successful login finishes LoginActivity, so finishing marks that the reply was
        // handled.
        waitFor(login::isFinishing);
        assertFalse(backend.reachedInPlain("/V2/login"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user-1", next.getStringExtra("onlyid"));
        // The token MyApplication now holds must be one the backend issued to user-1.
        assertEquals("user-1", backend.db().getJSONObject("tokens").getString(MyApplication.getToken()));
        // The saved login reply must carry the same token, since a later start restores the
        // session from it.
        assertTrue(((String) SPUtils.get("LOGININFO", "")).contains(MyApplication.getToken()));
    }

    @Test
    public void registerWithTheTextedCodeThenLogin() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        EditText nickname = regist.findViewById(R.id.nickname);
        nickname.setText("小明");
        // The listener is called directly with hasFocus false, as if the field lost focus; losing
        // focus is what triggers the nickname check with the backend.
        nickname.getOnFocusChangeListener().onFocusChange(nickname, false);
        waitFor(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));

        nickname.setText("小刚");
        type(regist, R.id.phone, "13900000009");
        // Asking for a code makes the backend store one in smsCodes under the phone number; the
        // test reads it from there instead of from a text message.
        regist.getyzm_click(null);
        waitFor(() -> backend.db().getJSONObject("smsCodes").containsKey("13900000009"));
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        type(regist, R.id.yzm, backend.db().getJSONObject("smsCodes").getString("13900000009"));
        type(regist, R.id.pwd, "abc123");
        regist.regist_click(null);
        waitFor(regist::isFinishing);
        assertFalse(backend.reachedInPlain("/V2/register"));
        assertEquals(LoginActivity.class.getName(), nextStarted(regist));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, "13900000009");
        type(login, R.id.pwd, "abc123");
        login.findViewById(R.id.loginButton).performClick();
        // The new phone and password signing in shows that the account was saved.
        waitFor(MyApplication::isLogin);
    }

    @Test
    public void changingPasswordAndLogoutEndTheSession() throws Exception {
        login("user-1");
        Change_PwdActivity change = Robolectric.buildActivity(Change_PwdActivity.class).setup().get();
        type(change, R.id.old_pwd, "abc123");
        type(change, R.id.new_pwd, "xyz789");
        change.save_click(null);
        // Changing the password signs the user out.
        waitFor(() -> !MyApplication.isLogin());
        assertFalse(backend.reachedInPlain("/V2/changePwd"));
        assertEquals(IndexActivity.class.getName(), nextStarted(change));
        // Takes the first user record as user-1's, the account whose password was abc123 before
        // the change.
        JSONObject user = backend.db().getJSONArray("users").getJSONObject(0);
        assertEquals("xyz789", user.getString("password"));
        // Every token is gone, not only the one from the current session.
        assertTrue(backend.db().getJSONObject("tokens").isEmpty());

        login("user-1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.textview_login).performClick();
        // In this dialog the negative button is the one that goes on with logout, as the asserts
        // that follow show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyApplication.isLogin());
        assertEquals(IndexActivity.class.getName(), nextStarted(setting));
    }

    /**
     * Only sets the text: text watchers see it, but focus never changes, which is why the nickname
     * test calls the focus listener itself.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lets a reply that should change nothing arrive. */
    private static void settle() throws InterruptedException {
        // 25 rounds of 20 ms, about half a second in all. The looper's clock and the real clock
        // move together, so delayed posts and replies from other threads both get a chance to
        // arrive.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
