package com.solnevel.android.usercenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.solnevel.android.core.share.WXEntryActivity;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.usercenter.login.activity.ActivityLink;
import com.solnevel.android.usercenter.login.activity.ActivityLogin;
import com.solnevel.android.usercenter.login.activity.ActivityLoginIdentity;
import com.solnevel.android.usercenter.login.activity.ActivityLoginPassword;
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter;
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification;
import com.solnevel.android.usercenter.login.activity.ActivityRecoverNewPassword;
import com.solnevel.android.usercenter.login.activity.ActivityRecoverPassword;
import com.solnevel.android.usercenter.login.activity.ActivitySignUp;
import com.solnevel.android.usercenter.login.activity.ActivityVerify;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.popcorn.MainActivity;
import com.solnevel.popcorn.uc.SettingsAndProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import account.UserManager;
import login.LoginPresenter;
import session.SessionManager2;
import stubs.backend.LocalBackend;
import testing.AppDriver;

/** Login and sign-up, from the profile tab through the login screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Profile tab → login landing → phone → password; an empty phone and a wrong password show the code's messages. */
    @Test
    public void passwordLoginShowsTheUserOnTheProfileTab() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        app.click("login_starter_login").waitFor(ActivityLogin.class);
        press(app, "tv_next");
        app.waitForText("This field is required.");
        enter(app, "login_input", "81234567");
        press(app, "tv_next");
        app.waitFor(ActivityLoginPassword.class).waitForText("+65 81234567");
        enter(app, "login_input", "not-her-pass");
        press(app, "tv_next");
        app.waitForText("Wrong password or code.");
        enter(app, "login_input", "alice-pass");
        press(app, "tv_next");
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        profileShows(app, "alice@mail.example");
    }

    /** The login screen's switch leads to the e-mail page, whose address and password log in. */
    @Test
    public void emailLoginThroughTheSwitch() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        app.click("login_starter_login").waitFor(ActivityLogin.class);
        app.click("Use email").waitForText("Use mobile number");
        enter(app, "login_input", "ben@mail.example");
        press(app, "tv_next");
        app.waitFor(ActivityLoginPassword.class);
        enter(app, "login_input", "ben-pass");
        press(app, "tv_next");
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        profileShows(app, "ben@mail.example");
    }

    /** Phone → code page: the stand-in sends the code; a wrong one is refused, the right one logs in. */
    @Test
    public void codeLoginRefusesAWrongCode() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        app.click("login_starter_login").waitFor(ActivityLogin.class);
        enter(app, "login_input", "87654321");
        press(app, "tv_next");
        app.waitFor(ActivityLoginPassword.class);
        String code = codeAfter(app, "87654321", () -> press(app, "login_switch_mode"));
        enter(app, "authCodeInput", code.equals("000000") ? "111111" : "000000");
        app.waitForText("Wrong password or code.");
        enter(app, "authCodeInput", code);
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        profileShows(app, "ben@mail.example");
    }

    /** Logout from the profile's settings; the login landing then offers the last account (identity screen). */
    @Test
    public void logoutThenTheLastAccountLogsInAgainByCode() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        app.click("login_starter_login").waitFor(ActivityLogin.class);
        enter(app, "login_input", "81234567");
        press(app, "tv_next");
        app.waitFor(ActivityLoginPassword.class);
        enter(app, "login_input", "alice-pass");
        press(app, "tv_next");
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        app.click("uc__F9").waitFor(SettingsAndProfileActivity.class);
        app.click("Log out");
        app.waitUntil("logout", () -> !SessionManager2.getInstance().isLoggedIn());
        while (!(app.top() instanceof MainActivity)) app.back();
        app.waitForText("Log in / Sign up").click("uc__F9").waitFor(ActivityLoginIdentity.class).waitForText("+65 81234567");
        enter(app, "authCodeInput", codeAfter(app, "81234567", () -> press(app, "login_switch_mode")));
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        assertEquals("alice@mail.example", UserManager.getInstance().getUser().getEmail());
    }

    /** Sign-up by phone: a number in use is sent to login; the code is sent, a wrong one is refused, the right one creates the account and logs in. */
    @Test
    public void signUpByPhoneCreatesTheAccount() {
        AppDriver app = new AppDriver().launch();
        openLoginStarter(app);
        app.click("login_starter_sign_up").waitFor(ActivitySignUp.class);
        press(app, "tv_next");
        app.waitForText("This field is required.");
        enter(app, "login_input", "81234567");
        press(app, "tv_next");
        app.waitForText("This mobile number already has an account. Log in instead?");
        ShadowDialog.getLatestDialog().cancel();
        enter(app, "login_input", "89990001");
        String code = codeAfter(app, "89990001", () -> press(app, "tv_next"));
        app.waitFor(ActivityOtpVerification.class).waitForText("+65 89990001");
        enter(app, "uc__Z4", code.equals("000000") ? "111111" : "000000");
        app.waitForText("The verification code is wrong.");
        enter(app, "uc__Z4", code);
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        assertEquals("89990001", UserManager.getInstance().getUser().getPhone());
    }

    /** Forgotten password: password screen → recover → code → new password (a short one is refused) → logged in. */
    @Test
    public void recoverPasswordSetsANewOne() {
        AppDriver app = new AppDriver().launch();
        openLoginStarter(app);
        app.click("login_starter_login").waitFor(ActivityLogin.class);
        enter(app, "login_input", "87654321");
        press(app, "tv_next");
        app.waitFor(ActivityLoginPassword.class);
        press(app, "tv_recover");
        app.waitFor(ActivityRecoverPassword.class).waitForText("Reset your password");
        String code = codeAfter(app, "87654321", () -> press(app, "tv_next"));
        app.waitFor(ActivityOtpVerification.class);
        enter(app, "uc__Z4", code);
        app.waitFor(ActivityRecoverNewPassword.class);
        enter(app, "login_input", "ben");
        press(app, "tv_next");
        app.waitForText("Use 6 to 20 characters for the password.");
        enter(app, "login_input", "ben-pass");
        press(app, "tv_next");
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        assertEquals("ben@mail.example", UserManager.getInstance().getUser().getEmail());
    }

    /** Link a phone to the signed-in account (as account security starts it): a number in use is refused. */
    @Test
    public void linkAPhoneToTheAccount() {
        AppDriver.signIn("ben@mail.example", "ben-pass");
        AppDriver app = new AppDriver().launch();
        com.solnevel.android.restfulapi.common.model.User.VerifyContact contact =
                new com.solnevel.android.restfulapi.common.model.User.VerifyContact();
        contact.setContactType(1);
        ActivityLink.startForResult(app.top(), contact, true, 101);
        app.settle().waitFor(ActivityLink.class);
        enter(app, "login_input", "81234567");
        press(app, "tv_next");
        app.waitForText("This mobile number is already linked.");
        enter(app, "login_input", "89990000");
        String code = codeAfter(app, "89990000", () -> press(app, "tv_next"));
        app.waitFor(ActivityOtpVerification.class);
        enter(app, "uc__Z4", code);
        app.waitUntil("linked", () -> "89990000".equals(UserManager.getInstance().getUser().getPhone()));
        // and the seed account's own number linked back (other tests log in with it)
        ActivityLink.startForResult(app.top(), contact, true, 101);
        app.settle().waitFor(ActivityLink.class);
        enter(app, "login_input", "87654321");
        code = codeAfter(app, "87654321", () -> press(app, "tv_next"));
        app.waitFor(ActivityOtpVerification.class);
        enter(app, "uc__Z4", code);
        app.waitUntil("linked", () -> "87654321".equals(UserManager.getInstance().getUser().getPhone()));
    }

    /** Google: the sign-in screen is handed off to; a cancelled one shows the code's message, a linked account logs in. */
    @Test
    public void googleSignInLogsInTheLinkedAccount() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        Intent signIn = handOff(app, "login_starter_google");
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(starter).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        app.waitForText("Login failed. Please try again.");
        signIn = handOff(app, "login_starter_google");
        shadowOf(starter).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("idToken", "google-id-token-alice"));
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        profileShows(app, "alice@mail.example");
    }

    /** A new Google account verifies a phone (ActivityVerify → code) and so signs up. */
    @Test
    public void newGoogleAccountVerifiesAPhone() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        Intent signIn = handOff(app, "login_starter_google");
        shadowOf(starter).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("idToken", "google-id-token-dan"));
        app.waitFor(ActivityVerify.class);
        press(app, "tv_next");
        app.waitForText("This field is required.");
        enter(app, "login_input", "89990002");
        String code = codeAfter(app, "89990002", () -> press(app, "tv_next"));
        app.waitFor(ActivityOtpVerification.class).waitForText("+65 89990002");
        enter(app, "uc__Z4", code);
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        assertEquals("89990002", UserManager.getInstance().getUser().getPhone());
    }

    /** Facebook: the login screen is handed off to; the token it gives back logs in the linked account. */
    @Test
    public void facebookLoginLogsInTheLinkedAccount() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        Intent login = handOff(app, "login_starter_facebook");
        LoginClient.Request request = login.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("facebook-token-ben", request.getApplicationId(), "10001",
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        shadowOf(starter).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        profileShows(app, "ben@mail.example");
    }

    /** WeChat (installed): the auth request goes to WeChat; its answer at the app's WXEntryActivity logs in the linked account. */
    @Test
    public void weChatLoginLogsInTheLinkedAccount() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        assertEquals("com.tencent.mm", handOff(app, "login_starter_wechat").getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code-ben";
        resp.state = "none";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on what it sends
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = starter.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName(); // what <package>.wxapi.WXEntryActivity stands for
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = answer;
        MMessageActV2.send(starter, args);
        app.settle().waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        profileShows(app, "ben@mail.example");
    }

    /** A session the backend no longer accepts: the profile tab drops it and sends the user to log in. */
    @Test
    public void anExpiredSessionIsSentToLogin() {
        Token expired = new Token("gone-refresh-token", "gone-token");
        expired.setUser(new com.solnevel.android.restfulapi.common.model.User());
        new LoginPresenter().completeLogin(RuntimeEnvironment.getApplication(), expired, false);
        AppDriver app = new AppDriver().launch();
        app.waitFor(MainActivity.class).click("tab_profile").waitFor(ActivityLoginStarter.class);
        assertFalse(SessionManager2.getInstance().isLoggedIn());
    }

    // ---- helpers: the login pages hold two pages with the same ids, so views are looked up among the shown ones ----

    private static ActivityLoginStarter openLoginStarter(AppDriver app) {
        assertFalse(SessionManager2.getInstance().isLoggedIn());
        app.waitFor(MainActivity.class).click("tab_profile").waitForText("Log in / Sign up").click("uc__F9");
        return app.waitFor(ActivityLoginStarter.class).top();
    }

    /** Android hands the flow's RESULT_OK to the landing screen (unless it closed itself), which then closes; back to the tab, shown again. */
    private static void backToProfileTab(AppDriver app, ActivityLoginStarter starter) {
        if (!starter.isFinishing()) shadowOf(starter).receiveResult(new Intent(starter, ActivityLogin.class), Activity.RESULT_OK, null);
        app.settle();
        assertTrue(starter.isFinishing());
        while (!(app.top() instanceof MainActivity)) app.back();
        app.click("tab_popcorn").click("tab_profile");
    }

    /** Does the step that asks for a code; returns the new code the stand-in issued for the contact. */
    private static String codeAfter(AppDriver app, String contact, Runnable step) {
        String before = LocalBackend.lastCode(contact);
        step.run();
        app.waitUntil("a code for " + contact, () -> LocalBackend.lastCode(contact) != null && !LocalBackend.lastCode(contact).equals(before));
        return LocalBackend.lastCode(contact);
    }

    /** The signed-in account is the one expected, and the profile tab shows its name (seed names may be edited by other tests). */
    private static void profileShows(AppDriver app, String email) {
        assertEquals(email, UserManager.getInstance().getUser().getEmail());
        app.waitForText(UserManager.getInstance().getUser().getName());
    }

    /** Clicks a button that hands off to another app's screen (not the app's own); returns what it started. */
    private static Intent handOff(AppDriver app, String id) {
        shown(app, id).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started by " + id, started != null);
        app.settle();
        return started;
    }

    private static View shown(AppDriver app, String id) {
        int res = app.top().getResources().getIdentifier(id, "id", app.top().getPackageName());
        View v = find(app.top().getWindow().getDecorView(), res);
        assertTrue("no shown view " + id, v != null);
        return v;
    }

    private static View find(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void press(AppDriver app, String id) {
        shown(app, id).performClick();
        app.settle();
    }

    private static void enter(AppDriver app, String id, String text) {
        View v = shown(app, id);
        ((EditText) (v instanceof InputEditText ? ((InputEditText) v).getEditText() : v)).setText(text);
        app.settle();
    }
}
