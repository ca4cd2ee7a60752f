/*
 * Robolectric tests that start the app from its launcher, or from usercenter deep links, against
 * LocalBackend and walk the profile tab, settings and user pages. Most tests sign in through
 * AppDriver before launch; a few helpers talk to LocalBackend over HTTP to register an account,
 * check a login or read a stored setting, so results are checked at the server as well as on
 * screen. Tests that change the language save the process-wide default locales first and restore
 * them, with the stored preference, in a finally block, so later tests run in the default
 * language.
 */
package com.solnevel.android.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.solnevel.android.usercenter.activity.ActivityAccountSecurity;
import com.solnevel.android.usercenter.activity.ActivityBalanceAccount;
import com.solnevel.android.usercenter.activity.ActivityEditProfile;
import com.solnevel.android.usercenter.activity.ActivityFollowing;
import com.solnevel.android.usercenter.activity.ActivityMembershipRanking;
import com.solnevel.android.usercenter.activity.ActivityMyFavorite;
import com.solnevel.android.usercenter.activity.ActivityUnbilledHistories;
import com.solnevel.android.usercenter.activity.ActivityUserProfile;
import com.solnevel.android.usercenter.activity.ActivityUserProperty;
import com.solnevel.android.usercenter.activity.ActivityOtpVerifyForDeleteAccount;
import com.solnevel.android.usercenter.activity.ActivityProfileUsername;
import com.solnevel.android.usercenter.activity.ActivitySettings;
import com.solnevel.android.usercenter.activity.NotificationTopicsActivity;
import com.solnevel.android.usercenter.activity.ActivitySettingsLite;
import com.solnevel.android.usercenter.activity.ChooseSinglePhotoActivity;
import com.solnevel.android.usercenter.activity.ActivityAboutUs;
import com.solnevel.android.usercenter.activity.ActivityAboutUsLite;
import com.solnevel.android.usercenter.activity.ActivityLanguageSetting;
import com.solnevel.android.usercenter.activity.ActivityNotificationManage;
import com.solnevel.android.usercenter.activity.ActivityPrivacySetting;

import app.util.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solnevel.popcorn.MainActivity;
import com.solnevel.popcorn.uc.SettingsAndProfileActivity;

import org.robolectric.shadows.ShadowDialog;

import stubs.backend.LocalBackend;
import testing.AppDriver;

/** Profile tab, settings and user pages, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Test
    public void profileTabShowsTheSignedInUserAndOpensSettingsAndEditProfile() {
        // Waits for home content first, so the tab bar is ready before any tab is tapped.
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        // Not signed in yet, so the tab shows the sign-in prompt; the refund and share entries
        // must still open while signed out.
        app.click("tab_profile").waitForText("Log in / Sign up");
        app.click("Refund policy").waitFor(com.solnevel.android.core.webview.ActivityWebView.class).back();
        app.click("Share the app").waitFor(com.solnevel.android.core.share.ActivityShare.class).back();
        AppDriver.signIn("alice@mail.example", "alice-pass");
        // Leaving the tab and coming back makes the profile load again with the session just set
        // up.
        app.click("tab_popcorn").click("tab_profile").waitForText("Alice Lim");
        app.click("Settings").waitFor(ActivitySettingsLite.class).back();
        app.click("uc__W1").waitFor(ActivityEditProfile.class);
        assertTrue(app.top() instanceof ActivityEditProfile);
    }

    @Test
    public void settingsAndProfileRenamesTheUserAndDeletesTheAccountWithACode() {
        // a new account of its own, as the test deletes it
        register("Carol Tay", "carol@mail.example", "81112222", "carol-pass");
        // Signs in to the account that register just created, so deleting it leaves the shared
        // seeded users untouched.
        AppDriver.signIn("carol@mail.example", "carol-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("tab_profile").click("uc__F9").waitFor(SettingsAndProfileActivity.class).waitForText("Carol Tay");

        app.click("Name").waitFor(ActivityProfileUsername.class);
        // A single space counts as no name and is refused.
        app.type("uc__q0", " ").click("uc__K3").waitForText("Please enter a username");
        app.type("uc__q0", "Carol Tan");
        app.click("uc__K3").waitForText("Carol Tan");

        // Confirming the delete sends a code to the phone given at registration.
        app.click("Delete account").click("Delete").waitFor(ActivityOtpVerifyForDeleteAccount.class);
        app.waitUntil("a code", () -> LocalBackend.lastCode("81112222") != null);
        // Picks a code sure to be wrong: if the real one is "000000" it types "111111", otherwise
        // "000000", so the wrong-code message must follow.
        typeCode(app, "000000".equals(LocalBackend.lastCode("81112222")) ? "111111" : "000000");
        app.click("first_button").waitForText("The verification code is wrong");
        typeCode(app, LocalBackend.lastCode("81112222"));
        app.click("first_button").waitFor(SettingsAndProfileActivity.class);
        // Once the account is deleted, its old credentials no longer log in: the server answers
        // 400.
        assertEquals(400, post("/api/v4.5/login", "{\"email\":\"carol@mail.example\",\"password\":\"carol-pass\"}"));
    }

    @Test
    public void editProfileSavesNameCardFieldsAndShowsThemAgain() {
        AppDriver.signIn("ben@mail.example", "ben-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("tab_profile").click("uc__W1").waitFor(ActivityEditProfile.class).waitForText("Ben Ong");
        // choose taps the item in the dialog's list, then OK saves it and the card shows it.
        choose(app.click("Profession"), "Engineer").click("OK").waitForText("Engineer");
        choose(app.click("Education"), "Diploma").click("OK").waitForText("Diploma");
        // Leaving and reopening the card makes it load again, so both saved fields must come back
        // from the server.
        app.back().click("uc__W1").waitFor(ActivityEditProfile.class).waitForText("Engineer");
        assertTrue(app.shows("Diploma"));
        app.click("uc__Z9").waitForText("China").click("China").waitFor(ActivityEditProfile.class).waitForText("China");

        app.click("Name").waitFor(ActivityProfileUsername.class).type("uc__q0", "Alice Lim");
        // A name another user already holds is refused.
        app.click("uc__K3").waitForText("This name is already taken.");
    }

    @Test
    public void notificationTopicsKeepTheUsersChoice() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("tab_profile").click("uc__F9").waitFor(SettingsAndProfileActivity.class);
        app.click("Notifications").waitFor(NotificationTopicsActivity.class).waitForText("Booking reminders");
        app.click("Booking reminders");
        // Waits until the latest dialog is no longer showing, taken here as the save of the topics
        // having finished.
        app.waitUntil("the topics saved", () -> !ShadowDialog.getLatestDialog().isShowing());
        app.back().click("Notifications").waitFor(NotificationTopicsActivity.class).waitForText("Booking reminders");
        // Only the tapped topic changed; Movie news keeps its checked state.
        assertFalse(((CompoundButton) app.view("Booking reminders")).isChecked());
        assertTrue(((CompoundButton) app.view("Movie news")).isChecked());

    }

    @Test
    public void userPagesShowTheOwnAndAnotherUsersHomepageWearABadgeAndRankMembers() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.open("nestiamovie://usercenter/myprofile").waitFor(ActivityUserProfile.class).waitForText("Alice Lim");
        // Membership details, with rank and expiry, load along with the profile.
        app.waitForText("Last month's top 37").waitForText("Valid until 31/12/2027");
        app.click("btn_view_rank").waitFor(ActivityMembershipRanking.class).waitForText("Ben Ong");
        assertTrue(app.shows("Alice Lim"));
        // last month's ranking: alice at her rank then, with last month's experience
        app.click("Last month").waitForText("37").waitForText("950").back();
        app.back().click("Badges").waitForText("Night owl");
        app.click("Critic");
        // Critic's wear button is disabled; dismissing its dialog clears the way for the next tap.
        assertFalse(app.view("btn_wear").isEnabled());
        ShadowDialog.getLatestDialog().dismiss();
        // Wearing an enabled badge is confirmed by a toast.
        app.click("Night owl").click("btn_wear").waitUntil("the badge worn", () -> "Badge is now worn".equals(AppDriver.toast()));
        app.click("Posts").waitForText("Harbour Lights was worth the late show");

        // Another user's page, opened by user id, shows his name and his posts.
        app.open("nestiamovie://usercenter/users/2/profile").waitForText("Ben Ong");
        app.waitForText("Caramel or salted?");
        // the menu's Block turns into Unblock once he is blocked
        app.click("Block").waitUntil("blocked", () -> "User blocked".equals(AppDriver.toast()));
        app.click("Unblock").waitUntil("unblocked", () -> "User unblocked".equals(AppDriver.toast()));
    }

    @Test
    public void followingFavouritesBalanceAndPropertiesListTheUsersItems() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.open("nestiamovie://usercenter/following").waitFor(ActivityFollowing.class).waitForText("Reel Talk");
        assertTrue(app.shows("Behind the Screen"));
        // Opening a followed account shows its page; going back returns to the list.
        app.click("Reel Talk").waitForText("Dana Koh").back();
        app.click("Groups").waitForText("Late show club");
        // The Groups tab lists only the groups this user follows.
        assertFalse(app.shows("IMAX fans"));
        app.open("nestiamovie://favourite/favourites").waitFor(ActivityMyFavorite.class).waitForText("Paper Comets");
        assertTrue(app.shows("Harbour Lights"));
        app.open("nestiamovie://usercenter/balance").waitFor(ActivityBalanceAccount.class).waitForText("$23.00");
        app.waitForText("Top-up");
        // Payments switches the balance history to debits, shown with a minus sign.
        app.click("Payments").waitForText("- $9.50");
        app.open("nestiamovie://usercenter/balance/unbilled").waitFor(ActivityUnbilledHistories.class).waitForText("Cashback pending");
        // Started by an explicit Intent that carries the user id and property type under the extra
        // keys the screen reads.
        app.start(new android.content.Intent(app.top(), ActivityUserProperty.class).putExtra("INTENT_KEY_USER_ID", 1)
                .putExtra("INTENT_KEY_USER_PROPERTY_TYPE", "USER_PROPERTY_RENTAL")).waitForText("Harbour View studio");
        assertTrue(app.shows("Quayside loft"));
    }

    @Test
    public void userCentreDeepLinksOpenTheScreensTheirPathsName() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.open("nestiamovie://usercenter/settings").waitFor(ActivitySettings.class);
        app.click("Account security").waitFor(ActivityAccountSecurity.class).waitForText("Set payment password");
        // the phone to verify with a code, with its country's telephone code
        app.click("uc__X0").waitForText("+65 81234567").back();
        app.open("nestiamovie://usercenter/namecard").waitFor(ActivityEditProfile.class).waitForText("Alice Lim");
        // The user/home link brings up the launcher activity.
        app.open("nestiamovie://user/home").waitFor(MainActivity.class);
    }

    @Test
    public void chineseChosenInTheSettingsRestartsTheAppWithChineseTabs() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("tab_profile").click("uc__F9").waitFor(SettingsAndProfileActivity.class).waitForText("Follow the system");
        app.click("Language").waitFor(com.solnevel.popcorn.uc.LanguageSettingActivity.class).click("radioThree");
        // The language choice changes the JVM-wide and Android default locales; both are kept here
        // so the finally block can put them back for later tests.
        java.util.Locale locale = java.util.Locale.getDefault();
        android.os.LocaleList locales = android.os.LocaleList.getDefault();
        try {
            // the app saves the choice, starts its launcher anew and ends its process; it comes up again in Chinese
            AppDriver restarted = app.restartOnExit(() -> app.click("language_done"));
            // restartOnExit hands back a fresh driver for the relaunched app.
            assertNotSame(app, restarted);
            assertTrue(restarted.waitForText("我的").shows("电影"));
        } finally {
            // Puts the stored choice back to auto, the follow-the-system setting.
            LocaleHelper.savePreference(RuntimeEnvironment.getApplication(), "CURRENT_LANGUAGE", "auto");
            java.util.Locale.setDefault(locale);
            android.os.LocaleList.setDefault(locales);
        }
    }

    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("tab_profile").click("uc__F9").waitFor(SettingsAndProfileActivity.class);
        String before = account.UserManager.getInstance().getUser().getAvatar();
        app.click("Profile photo").waitFor(ChooseSinglePhotoActivity.class);
        // Granted before uc__A is tapped, so the picker opens without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Activity chooser = app.top();
        Activity picker = app.click("uc__A").waitFor(com.solnevel.android.photopicker.PhotoPickerActivity.class).top();
        // Writes a real 8 by 8 PNG into the chooser's cache directory, so the path handed back
        // points to a readable image file.
        java.io.File png = new java.io.File(chooser.getCacheDir(), "me.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Hands back the result as a list of file paths under SELECTED_PHOTOS; finishing the
        // picker delivers it to the chooser.
        picker.setResult(Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.List.of(png.getPath()))));
        picker.finish();
        app.settle();
        // Waits until the avatar differs from the one held before the pick; String.valueOf keeps a
        // missing earlier avatar from throwing.
        app.waitUntil("the avatar uploaded", () -> !String.valueOf(before).equals(account.UserManager.getInstance().getUser().getAvatar()));
        assertTrue(account.UserManager.getInstance().getUser().getAvatar().contains("/img/avatar-1-"));
    }

    @Test
    public void privacyChoiceIsSavedAtTheServerAndShownAgain() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.open("nestiamovie://usercenter/settings").waitFor(ActivitySettings.class);
        app.click("Privacy").waitFor(ActivityPrivacySetting.class).waitForText("Who can message me");
        // the heading is the layout's; the choice comes with the screen's load
        app.waitUntil("the choice loaded", () -> ((CompoundButton) app.view("Everyone")).isChecked());
        // Checks the server copy, not the screen: the wait ends once privacy_type read back is 2
        // after this choice.
        app.click("Only people I follow").waitUntil("the choice saved", () -> privacyTypeAtServer() == 2);
        app.back().click("Privacy").waitFor(ActivityPrivacySetting.class)
                .waitUntil("the choice shown again", () -> ((CompoundButton) app.view("Only people I follow")).isChecked());
        assertFalse(((CompoundButton) app.view("Everyone")).isChecked());
    }

    @Test
    public void aboutScreensOfBothSettingsShowTheAppAndTheirLinks() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.open("nestiamovie://usercenter/settings").waitFor(ActivitySettings.class);
        app.click("About").waitFor(ActivityAboutUs.class).waitForText("Popcorn");
        assertTrue(app.shows("Rate us"));
        app.click("Follow us on Twitter").waitFor(com.solnevel.android.core.webview.ActivityWebView.class);
        // The web view gets its URL inside a serialized Options extra, not as a plain string.
        assertEquals("https://twitter.com/acme_app", ((com.solnevel.android.core.webview.ActivityWebView.Options) app.top().getIntent().getSerializableExtra("INTENT_KEY_OPTIONS")).getUrl());
        // Backs out of the web view, About and Settings to the main screen, then reaches the lite
        // settings from the profile tab.
        app.back().back().back().click("tab_profile").click("Settings").waitFor(ActivitySettingsLite.class);
        app.click("Invite").waitFor(ActivityAboutUsLite.class).waitForText("Invite friends to Popcorn and earn points");
        assertTrue(app.shows("More apps"));
    }

    @Test
    public void languageScreenOffersItsChoicesAndRestartsTheAppOnANewOne() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.open("nestiamovie://usercenter/settings").waitFor(ActivitySettings.class);
        app.click("Language").waitFor(ActivityLanguageSetting.class).waitForText("English");
        assertTrue(((CompoundButton) app.view("Follow the system")).isChecked());
        // Choosing a new language only marks it; uc__K3 below applies it and restarts the app.
        app.click("中文");
        java.util.Locale locale = java.util.Locale.getDefault();
        android.os.LocaleList locales = android.os.LocaleList.getDefault();
        try {
            assertNotSame(app, app.restartOnExit(() -> app.click("uc__K3")));
            // The stored language is read back after the restart, so the choice was saved before
            // the process ended.
            assertEquals("zh", LocaleHelper.getLanguage(RuntimeEnvironment.getApplication()));
        } finally {
            LocaleHelper.savePreference(RuntimeEnvironment.getApplication(), "CURRENT_LANGUAGE", "auto");
            java.util.Locale.setDefault(locale);
            android.os.LocaleList.setDefault(locales);
        }
    }

    @Test
    public void notificationManageShowsTheTopicsAndKeepsASwitch() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.open("nestiamovie://usercenter/notification?topic_type=5").waitFor(ActivityNotificationManage.class).waitForText("Private messages");
        assertTrue(app.shows("Comments and replies"));
        // the switches follow the topics the stand-in lists as subscribed
        app.waitUntil("the topics loaded", () -> ((CompoundButton) app.view("Private messages")).isChecked());
        assertFalse(((CompoundButton) app.view("Transport alerts")).isChecked());
        // Turning the switch off and leaving, then reopening the screen by another route, shows
        // whether the change was kept.
        app.click("Private messages").back();
        app.open("nestiamovie://usercenter/settings").click("Notifications").waitFor(ActivityNotificationManage.class).waitForText("Private messages");
        assertFalse(((CompoundButton) app.view("Private messages")).isChecked());
    }

    /** Picks an item of the list in the dialog shown, as a tap on it does (the item may be below the rows laid out). */
    private static AppDriver choose(AppDriver app, String item) {
        // Goes through the adapter rather than the child views, because the item may not be laid
        // out; getChildAt may then give null, while performItemClick still gets the adapter
        // position and id.
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // No early exit: if two entries both equal the item, both get tapped.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) list.performItemClick(list.getChildAt(i), i, i);
        }
        // Settles, so the dialog's reaction to the tap has run before the caller goes on.
        return app.settle();
    }

    /** Signs a new account up with the stand-in, as the app's sign-up does. */
    private static void register(String name, String email, String phone, String password) {
        // Asks for a code first, which LocalBackend.lastCode(email) then returns for the register
        // call; the JSON is put together by plain concatenation, so no value may contain a quote
        // or backslash.
        assertEquals(204, post("/api/v4.5/register/send_verify_code", "{\"email\":\"" + email + "\"}"));
        assertEquals(200, post("/api/v4.5/register", "{\"email\":\"" + email + "\",\"phone\":\"" + phone + "\",\"name\":\"" + name
                + "\",\"password\":\"" + password + "\",\"verify_code\":\"" + LocalBackend.lastCode(email) + "\"}"));
    }

    /**
     * Sends JSON straight to LocalBackend and gives back only the HTTP status; getResponseCode is
     * what sends the request, and any IOException fails the test as an AssertionError.
     */
    private static int post(String path, String json) {
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(LocalBackend.start() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            // Names accounts.example in X-Original-Host, as privacyTypeAtServer names its own host
            // for its request.
            http.setRequestProperty("X-Original-Host", "accounts.example");
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return http.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The privacy type the stand-in keeps for the signed-in user, read as the app reads it. */
    private static int privacyTypeAtServer() {
        try {
            // A plain GET carrying the session's token in Authorization, as the app's own request
            // does.
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(LocalBackend.start() + "/v4.5/new-conversations/privacytype").openConnection();
            http.setRequestProperty("X-Original-Host", "api.chat-app.example");
            http.setRequestProperty("Authorization", session.SessionManager2.getInstance().getToken());
            // path().asInt() gives 0 when privacy_type is missing, so the wait in the privacy test
            // keeps polling and does not throw.
            return new com.fasterxml.jackson.databind.ObjectMapper().readTree(http.getInputStream()).path("privacy_type").asInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The code field is a group of views; the whole code is set on its first child, which must be
     * an EditText.
     */
    private static void typeCode(AppDriver app, String code) {
        ((EditText) ((ViewGroup) app.view("input_field")).getChildAt(0)).setText(code);
    }
}
