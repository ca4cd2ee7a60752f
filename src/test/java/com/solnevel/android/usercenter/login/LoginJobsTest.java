package com.solnevel.android.usercenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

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

    /** Alice's number under another country's code is no account. */
    @Test
    public void theNumberUnderAnotherCountryCodeIsNotFound() {
        AppDriver app = new AppDriver().launch();
        openLoginStarter(app);
        app.click("login_starter_login").waitFor(ActivityLogin.class);
        app.click("login_country_code").waitForText("Indonesia").click("Indonesia").waitForText("Indonesia (+62)");
        app.type("login_input", "81234567");
        app.click("tv_next");
        app.waitForText("Account not found");
    }

    /** Profile tab → login landing → phone → password; an empty phone and a wrong password show the code's messages. */
    @Test
    public void passwordLoginShowsTheUserOnTheProfileTab() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        app.click("login_starter_login").waitFor(ActivityLogin.class);
        app.click("tv_next");
        app.waitForTextShownAndGone("This field is required.");
        app.type("login_input", "81234567");
        app.click("tv_next");
        app.waitFor(ActivityLoginPassword.class).waitForText("+65 81234567");
        app.type("login_input", "not-her-pass");
        app.click("tv_next");
        app.waitForText("Wrong password or code.");
        app.type("login_input", "alice-pass");
        app.click("tv_next");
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
        app.type("login_input", "ben@mail.example");
        app.click("tv_next");
        app.waitFor(ActivityLoginPassword.class);
        app.type("login_input", "ben-pass");
        app.click("tv_next");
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
        app.type("login_input", "87654321");
        app.click("tv_next");
        app.waitFor(ActivityLoginPassword.class);
        String code = codeAfter(app, "87654321", () -> app.click("login_switch_mode"));
        app.type("authCodeInput", code.equals("000000") ? "111111" : "000000");
        app.waitForText("Wrong password or code.");
        app.type("authCodeInput", code);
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
        app.type("login_input", "81234567");
        app.click("tv_next");
        app.waitFor(ActivityLoginPassword.class);
        app.type("login_input", "alice-pass");
        app.click("tv_next");
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        app.click("uc__F9").waitFor(SettingsAndProfileActivity.class);
        app.click("Log out");
        app.waitUntil("logout", () -> !SessionManager2.getInstance().isLoggedIn());
        while (!(app.top() instanceof MainActivity)) app.back();
        app.waitForText("Log in / Sign up").click("uc__F9").waitFor(ActivityLoginIdentity.class).waitForText("+65 81234567");
        app.type("authCodeInput", codeAfter(app, "81234567", () -> app.click("login_switch_mode")));
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        assertEquals("alice@mail.example", UserManager.getInstance().getUser().getEmail());
    }

    /** Sign-up by phone: a number in use is sent to login; the code is sent, a wrong one is refused, the right one creates the account and logs in. */
    @Test
    public void signUpByPhoneCreatesTheAccount() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        app.click("login_starter_sign_up").waitFor(ActivitySignUp.class);
        app.click("tv_next");
        app.waitForTextShownAndGone("This field is required.");
        app.type("login_input", "81234567");
        app.click("tv_next");
        app.waitForText("This mobile number already has an account. Log in instead?");
        ShadowDialog.getLatestDialog().cancel();
        app.type("login_input", "89990001");
        String code = codeAfter(app, "89990001", () -> app.click("tv_next"));
        app.waitFor(ActivityOtpVerification.class).waitForText("+65 89990001");
        app.type("uc__Z4", code.equals("000000") ? "111111" : "000000");
        app.waitForText("The verification code is wrong.");
        app.type("uc__Z4", code);
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
        assertEquals("89990001", UserManager.getInstance().getUser().getPhone());
    }

    /** Forgotten password: password screen → recover → code → new password (a short one is refused) → logged in. */
    @Test
    public void recoverPasswordSetsANewOne() {
        AppDriver app = new AppDriver().launch();
        ActivityLoginStarter starter = openLoginStarter(app);
        app.click("login_starter_login").waitFor(ActivityLogin.class);
        app.type("login_input", "87654321");
        app.click("tv_next");
        app.waitFor(ActivityLoginPassword.class);
        app.click("tv_recover");
        app.waitFor(ActivityRecoverPassword.class).waitForText("Reset your password");
        String code = codeAfter(app, "87654321", () -> app.click("tv_next"));
        app.waitFor(ActivityOtpVerification.class);
        app.type("uc__Z4", code);
        app.waitFor(ActivityRecoverNewPassword.class);
        app.type("login_input", "ben");
        app.click("tv_next");
        app.waitForText("Use 6 to 20 characters for the password.");
        app.type("login_input", "ben-pass");
        app.click("tv_next");
        app.waitUntil("login", () -> SessionManager2.getInstance().isLoggedIn());
        backToProfileTab(app, starter);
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
        app.type("login_input", "81234567");
        app.click("tv_next");
        app.waitForText("This mobile number is already linked.");
        app.type("login_input", "89990000");
        String code = codeAfter(app, "89990000", () -> app.click("tv_next"));
        app.waitFor(ActivityOtpVerification.class);
        app.type("uc__Z4", code);
        app.waitUntil("linked", () -> "89990000".equals(UserManager.getInstance().getUser().getPhone()));
        assertTrue("still open: " + app.settle().top(), app.top() instanceof MainActivity);
        // and the seed account's own number linked back (other tests log in with it)
        ActivityLink.startForResult(app.top(), contact, true, 101);
        app.settle().waitFor(ActivityLink.class);
        app.type("login_input", "87654321");
        code = codeAfter(app, "87654321", () -> app.click("tv_next"));
        app.waitFor(ActivityOtpVerification.class);
        app.type("uc__Z4", code);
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
        app.click("tv_next");
        app.waitForText("This field is required.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.type("login_input", "89990002");
        String code = codeAfter(app, "89990002", () -> app.click("tv_next"));
        app.waitFor(ActivityOtpVerification.class).waitForText("+65 89990002");
        app.type("uc__Z4", code);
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

    // ---- helpers ----

    private static ActivityLoginStarter openLoginStarter(AppDriver app) {
        assertFalse(SessionManager2.getInstance().isLoggedIn());
        app.waitFor(MainActivity.class).click("tab_profile").waitForText("Log in / Sign up").click("uc__F9");
        return app.waitFor(ActivityLoginStarter.class).top();
    }

    /** The flow's RESULT_OK closes the landing screen and each screen of the flow; the profile tab beneath resumes. */
    private static void backToProfileTab(AppDriver app, ActivityLoginStarter starter) {
        app.settle();
        assertTrue(starter.isFinishing());
        assertTrue("still open: " + app.top(), app.top() instanceof MainActivity);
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
        app.view(id).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started by " + id, started != null);
        app.settle();
        return started;
    }
}
