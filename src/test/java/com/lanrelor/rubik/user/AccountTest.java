/*
 * Robolectric tests of the account screens: login with remembered password and auto login,
 * SMS-code registration and password reset, password change, user-info edit, and the user centre
 * on HomeActivity with logout. They check three things: server state through server.account and
 * server.lastCode, the static login state in AppContext, and AppConfig keys such as user_name,
 * re_pass and auto_login. account creates PHONE's account through the API with password 123456
 * before tests that log in through the UI. click, waitToast and started shorten the steps of
 * starting screens and checking their results.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zj.health.patient.activitys.HomeActivity;

/** Account: log in, register, reset and change password, user info, user centre, log out. */
public class AccountTest extends PatientsTestBase {

    /**
     * NEW_PHONE has no account until registerWithSmsCode creates one, so assertNull on it holds
     * before the correct code is sent.
     */
    static final String NEW_PHONE = "13900000002";

    AppConfig config() {
        return AppConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    void account() throws Exception {
        // Requests a type "0" code and registers with the code the server recorded for it; the
        // reset flow uses type "1".
        post("GetVerification", new JSONObject().put("phone", PHONE).put("type", "0"));
        post("Registration", new JSONObject().put("phone", PHONE).put("password", "123456")
                .put("valid", server.lastCode(PHONE, "0")));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Polls, because toasts for server answers appear only after the request completes.
     */
    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Consumes the next started intent and checks its target class; if nothing was started, i is
     * null and getComponent throws.
     */
    static Intent started(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void logInWithWrongThenRightPasswordAndAutoLogin() throws Exception {
        account();
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        set(a, R.id.user_name, PHONE);
        set(a, R.id.user_pass, "654321");
        click(a, R.id.submit);
        // The loading dialog shows at once on submit and is hidden once the wrong-password toast
        // appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitToast("密码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertFalse(AppContext.isLogin);

        set(a, R.id.user_pass, "123456");
        // With auto login checked, a successful login stores user_name, re_pass "1" and auto_login
        // "1".
        click(a, R.id.user_auto_login);
        click(a, R.id.submit);
        waitFor(a::isFinishing);
        assertTrue(AppContext.isLogin);
        assertFalse(AppContext.session.isEmpty());
        assertEquals(PHONE, config().get("user_name"));
        assertEquals("1", config().get("re_pass"));
        assertEquals("1", config().get("auto_login"));

        // Clearing isLogin acts as a fresh start. The new login screen fills in the stored
        // password and logs in by itself, then finishes.
        AppContext.isLogin = false;
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("123456", text(again, R.id.user_pass));
        waitFor(again::isFinishing);
        assertTrue(AppContext.isLogin);

        // with remember cleared, the next login forgets the password and auto login
        config().set("auto_login", "0");
        // With auto_login "0" the screen stays open. Unchecking remember before logging in leaves
        // the next login screen with an empty password.
        LoginActivity plain = Robolectric.setupActivity(LoginActivity.class);
        click(plain, R.id.user_rember_psw);
        click(plain, R.id.submit);
        waitFor(plain::isFinishing);
        assertEquals("", text(Robolectric.setupActivity(LoginActivity.class), R.id.user_pass));
    }

    @Test
    public void unknownSessionOpensLogin() {
        // A session the server does not know makes the info screen open login with "from" set to
        // 1.
        AppContext.isLogin = true;
        AppContext.session = "expired";
        UpdateUserInfoActivity u = Robolectric.setupActivity(UpdateUserInfoActivity.class);
        waitFor(() -> shadowOf(u).peekNextStartedActivity() != null);
        assertEquals(1, started(u, LoginActivity.class).getIntExtra("from", 0));
    }

    @Test
    public void registerWithSmsCode() {
        UserRegisterActivity r = Robolectric.buildActivity(UserRegisterActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        set(r, R.id.user_phone, NEW_PHONE);
        click(r, R.id.user_config_num);
        waitFor(() -> server.lastCode(NEW_PHONE, "0") != null);
        // The code button is disabled while the code is pending.
        assertFalse(r.findViewById(R.id.user_config_num).isEnabled());
        set(r, R.id.user_ver, server.lastCode(NEW_PHONE, "0") + "1");
        set(r, R.id.user_pass, "abc123");
        set(r, R.id.user_config_pass, "abc123");
        // The real code with "1" appended is rejected with a toast, and no account is created.
        click(r, R.id.submit);
        waitToast("验证码错误");
        assertNull(server.account(NEW_PHONE));

        set(r, R.id.user_ver, server.lastCode(NEW_PHONE, "0"));
        click(r, R.id.submit);
        waitFor(r::isFinishing);
        assertEquals(str(R.string.user_sign_success), ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", server.account(NEW_PHONE).password);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Delivers the intent the registration screen started to an existing login screen, which
        // must fill in the new phone.
        login.newIntent(started(r, LoginActivity.class));
        assertEquals(NEW_PHONE, text(login.get(), R.id.user_name));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        account();
        LoginActivity l = Robolectric.setupActivity(LoginActivity.class);
        set(l, R.id.user_name, PHONE);
        // Find-password passes the typed phone to the register screen, which then requests a type
        // "1" code.
        click(l, R.id.user_password_find);
        UserRegisterActivity r = Robolectric.buildActivity(UserRegisterActivity.class,
                started(l, UserRegisterActivity.class)).setup().get();
        assertEquals(PHONE, text(r, R.id.user_phone));
        click(r, R.id.user_config_num);
        waitFor(() -> server.lastCode(PHONE, "1") != null);
        set(r, R.id.user_ver, server.lastCode(PHONE, "1"));
        set(r, R.id.user_pass, "654321");
        set(r, R.id.user_config_pass, "654321");
        click(r, R.id.submit);
        waitFor(r::isFinishing);
        assertEquals("654321", server.account(PHONE).password);
        // Resetting sets re_pass to "0", so a stored password is no longer filled in.
        assertEquals("0", config().get("re_pass"));
        started(r, LoginActivity.class);
    }

    @Test
    public void changePasswordThenOldOneFails() throws Exception {
        login(PHONE);
        UpdatePassActivity p = Robolectric.setupActivity(UpdatePassActivity.class);
        set(p, R.id.user_old_pass, "111111");
        set(p, R.id.user_pass, "abc123");
        set(p, R.id.user_config_pass, "abc124");
        // A confirm password that differs is refused before any request with valid_pass_same.
        click(p, R.id.submit);
        assertEquals(str(R.string.valid_pass_same), ShadowToast.getTextOfLatestToast());
        set(p, R.id.user_config_pass, "abc123");
        click(p, R.id.submit);
        // A wrong old password is refused by the server, and the user stays logged in.
        waitToast("原密码错误");
        assertTrue(AppContext.isLogin);

        set(p, R.id.user_old_pass, "123456");
        click(p, R.id.submit);
        waitFor(p::isFinishing);
        // A successful change logs the user out and opens login; the old password then fails.
        assertFalse(AppContext.isLogin);
        started(p, LoginActivity.class);
        assertEquals("abc123", server.account(PHONE).password);

        LoginActivity l = Robolectric.setupActivity(LoginActivity.class);
        set(l, R.id.user_name, PHONE);
        set(l, R.id.user_pass, "123456");
        click(l, R.id.submit);
        waitToast("密码错误");
        assertFalse(AppContext.isLogin);
    }

    @Test
    public void editUserInfo() throws Exception {
        login(PHONE);
        UpdateUserInfoActivity u = Robolectric.setupActivity(UpdateUserInfoActivity.class);
        // Waits for the loaded profile, whose address field shows PHONE.
        waitFor(() -> text(u, R.id.user_update_address).equals(PHONE));
        set(u, R.id.user_update_name, "李明");
        set(u, R.id.user_update_idcard, "330125199004153022");
        // This ID card fails the local valid_idcard check before anything is sent.
        click(u, R.id.submit);
        assertEquals(str(R.string.valid_idcard), ShadowToast.getTextOfLatestToast());

        set(u, R.id.user_update_idcard, ID_WANG);
        ((RadioButton) u.findViewById(R.id.user_update_sex_1)).setChecked(true);
        click(u, R.id.submit);
        waitFor(u::isFinishing);
        JSONObject user = server.account(PHONE).user;
        assertEquals("李明", user.getString("real_name"));
        assertEquals(ID_WANG, user.getString("id_card"));
        assertEquals("2", user.getString("sex"));
        assertEquals("李明", config().getDecrypt("real_name"));
        assertEquals(101, shadowOf(u).getResultCode());
    }

    @Test
    public void userCentreAndLogout() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // activity_3 shows UserCenterFragment, which is found by its tag once visible.
        click(c.get(), R.id.activity_3);
        Fragment[] f = new Fragment[1];
        waitFor(() -> (f[0] = c.get().getSupportFragmentManager().findFragmentByTag("UserCenterFragment")) != null
                && f[0].isVisible());
        View v = f[0].getView();
        // While logged out, logout (submit) is hidden and change-password leads to login.
        assertEquals(View.GONE, v.findViewById(R.id.submit).getVisibility());
        v.findViewById(R.id.user_change_pass).performClick();
        started(c.get(), LoginActivity.class);

        login(PHONE);
        config().storeEncrypt("real_name", "李明");
        // pause and resume make the centre reread the stored name and login state.
        c.pause().resume();
        assertEquals("李明", text(c.get(), R.id.user_center_name));
        assertEquals(View.GONE, v.findViewById(R.id.user_center_login).getVisibility());
        v.findViewById(R.id.user_change_pass).performClick();
        started(c.get(), UpdatePassActivity.class);

        // Logout clears isLogin and session, sets auto_login "0" and shows the login entry again.
        v.findViewById(R.id.submit).performClick();
        assertFalse(AppContext.isLogin);
        assertNull(AppContext.session);
        assertEquals("0", config().get("auto_login"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.user_center_login).getVisibility());
    }

    @Test
    public void emptyOrInvalidPhoneRefusedBeforeRequest() {
        UserRegisterActivity r = Robolectric.buildActivity(UserRegisterActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        // The code button is disabled while the phone field is empty.
        assertFalse(r.findViewById(R.id.user_config_num).isEnabled());
        set(r, R.id.user_phone, "1380000");
        click(r, R.id.user_config_num);
        // A seven-digit phone is refused with valid_phone before any request; the button stays
        // enabled and no code is recorded.
        assertEquals(str(R.string.valid_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(r.findViewById(R.id.user_config_num).isEnabled());
        assertNull(server.lastCode("1380000", "0"));

        LoginActivity l = Robolectric.setupActivity(LoginActivity.class);
        set(l, R.id.user_pass, "123456");
        // Login submit stays disabled until a user name is entered.
        assertFalse(l.findViewById(R.id.submit).isEnabled());
        set(l, R.id.user_name, "1380000");
        click(l, R.id.submit);
        assertEquals(str(R.string.valid_phone), ShadowToast.getTextOfLatestToast());
        // No dialog means the invalid phone was refused before a request was started.
        assertNull(ShadowDialog.getLatestDialog());
        // Clears toasts so the next assertion sees only the toast from find-password.
        ShadowToast.reset();
        click(l, R.id.user_password_find);
        assertEquals(str(R.string.valid_phone), ShadowToast.getTextOfLatestToast());
        // Find-password with an invalid phone starts no screen.
        assertNull(shadowOf(l).getNextStartedActivity());
    }
}
