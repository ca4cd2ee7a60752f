/*
 * Tests the share sheet, ActivityShare, opened either from the profile tab or from a movie's
 * toolbar menu. It checks which targets the sheet lists, the copied link, and the intents it sends
 * to other apps. Fake packages are registered in Robolectric's package manager before launch so
 * the sheet sees them as installed. Outgoing intents are caught by clickToOutside, which taps a
 * row and polls the shadow application for the next started activity. Answers from outside apps
 * come back either as an activity result on the sheet or as an intent built the way WeChat
 * replies.
 */
package com.solnevel.android.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.internal.NativeProtocol;
import com.solnevel.android.movie.activity.MovieDetailsActivity;
import com.solnevel.popcorn.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;


import testing.AppDriver;

/**
 * The share sheet from the profile tab and from a movie: the targets the app keeps (no WeChat or
 * Moments in this app, even with WeChat installed), copy link, WhatsApp's system share, Twitter's
 * composer with the thumbnail the cache file provider serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Test
    public void theSheetKeepsTheAppsTargetsAndCopiesTheLink() {
        // WeChat is installed here so that the missing WeChat and Moments rows are shown to come
        // from the app itself, not from an absent package.
        install("com.tencent.mm", "com.whatsapp");
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        app.click("tab_profile").click("uc__Ub").waitFor(ActivityShare.class).waitForText("Facebook");
        assertTrue(app.shows("Twitter") && app.shows("WhatsApp"));
        assertFalse(app.shows("WeChat") || app.shows("Moments"));

        app.click("Copy link");
        assertEquals("Link copied", AppDriver.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Each channel tags its link with a solnevelShareChannel value: copyLink here, and
        // whatsapp, twitter and facebook in the later tests.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("solnevelShareChannel=copyLink"));
    }

    @Test
    public void aMovieGoesToWhatsAppAndToTwitterWithItsThumbnail() throws Exception {
        install("com.whatsapp", "com.twitter.android");
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        // The deep link opens movie 2 directly instead of navigating from the home screen.
        app.open("nestiamovie://movie/movies/2").waitFor(MovieDetailsActivity.class).waitForText("Paper Comets");
        shareMovie(app);
        Intent whatsApp = clickToOutside(app, "WhatsApp");
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The text starts with the movie title on its own line and ends with the channel tag, so
        // the tag is the last thing in the shared text.
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).startsWith("Paper Comets\n"));
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).endsWith("solnevelShareChannel=whatsapp"));

        // Lets the main looper run out pending work from the first share before the menu is used
        // again.
        app.settle();
        shareMovie(app);
        Intent tweet = clickToOutside(app, "Twitter");
        assertEquals("com.twitter.android", tweet.getPackage());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("solnevelShareChannel=twitter"));
        // the thumbnail goes out through the app's cache file provider, which serves the downloaded file
        Uri thumbnail = tweet.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority names the app's cache file provider. The query below checks that the URI
        // resolves to a real file rather than being only a well-formed address.
        assertEquals("com.solnevel.popcorn.cachefileprovider", thumbnail.getAuthority());
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(thumbnail, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // A display name starting with social_share_thumbnail and a size above zero show that
            // the thumbnail file was written before the intent went out.
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).startsWith("social_share_thumbnail"));
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void facebookSharesTheMoviesLinkAndACancelClosesTheSheet() throws Exception {
        // Android starts the SDK's init provider with the process; Robolectric starts providers only when asked
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.solnevel.popcorn.FacebookInitProvider");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);   // granted at install on a device
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        app.open("nestiamovie://movie/movies/2").waitFor(MovieDetailsActivity.class).waitForText("Paper Comets");
        shareMovie(app);
        ActivityShare sheet = app.top();
        // The intent targets the SDK's FacebookActivity. Its link sits somewhere in nested extras,
        // so holds searches bundles recursively instead of reading one fixed key.
        Intent facebook = clickToOutside(app, "Facebook");
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        assertTrue(holds(facebook.getExtras(), "solnevelShareChannel=facebook"));
        // the Facebook dialog answers "cancelled" as its activity does
        shadowOf(sheet).receiveResult(facebook, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(facebook, null, new FacebookOperationCanceledException()));
        // A cancelled result makes the sheet finish rather than stay open.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void weChatsAnswerReachesTheOpenSheet() {
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        app.click("tab_profile");
        app.click("uc__Ub").waitFor(ActivityShare.class).waitForText("Facebook");
        ActivityShare sheet = app.top();
        // Starting WXEntryActivity with an ERR_OK reply while the sheet is open must give the
        // Shared toast and close the sheet.
        app.start(fromWeChat(BaseResp.ErrCode.ERR_OK, null));
        assertEquals("Shared", AppDriver.toast());
        assertTrue(sheet.isFinishing());

        // The sheet is opened again because the first reply finished it. ERR_SENT_FAILED gives the
        // failure toast and also finishes it.
        app.click("uc__Ub").waitFor(ActivityShare.class).waitForText("Facebook");
        sheet = app.top();
        app.start(fromWeChat(BaseResp.ErrCode.ERR_SENT_FAILED, "send failed"));
        assertEquals("Sharing failed", AppDriver.toast());
        assertTrue(sheet.isFinishing());
    }

    /** The intent WeChat sends back to the app's WXEntryActivity after a share (checksum by the SDK). */
    private static Intent fromWeChat(int errCode, String errStr) {
        // The response fields are written into a bundle by the SDK's own toBundle, so the entry
        // activity reads them as a real reply.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Content, version and package are kept in locals because exactly the same values go into
        // the extras and into the checksum call below.
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
    }

    /** Whether a bundle (or one inside it) holds a text containing the part. */
    private static boolean holds(Bundle bundle, String part) {
        // Bundles are searched depth first. Any other value, null included, is compared through
        // String.valueOf, so a null value reads as the text null.
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            if (v instanceof Bundle ? holds((Bundle) v, part) : String.valueOf(v).contains(part)) return true;
        }
        return false;
    }

    private static void shareMovie(AppDriver app) {
        ((Toolbar) app.view("movie__Z0")).getMenu().performIdentifierAction(com.solnevel.android.movie.R.id.K0, 0);
        // Every share waits for the sheet's Facebook row, so a later target tap never lands on the
        // movie screen.
        app.settle().waitFor(ActivityShare.class).waitForText("Facebook");
    }

    /** Taps a target and returns the intent the app sends to another app (the driver only follows the app's own screens). */
    private static Intent clickToOutside(AppDriver app, String text) throws InterruptedException {
        View v = app.view(text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        Application context = RuntimeEnvironment.getApplication();
        // Polls up to 400 times with a 25 ms sleep, about 10 seconds in all. The main looper is
        // idled each round so work posted by the click can start the activity.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns from the shadow's queue, so
            // each call sees only activities started since the previous one.
            Intent out = shadowOf(context).getNextStartedActivity();
            if (out != null) return out;
            Thread.sleep(25);
        }
        // Reached only when no activity was started within the whole polling window.
        throw new AssertionError("nothing was sent for " + text);
    }

    /**
     * Registers each name as an installed, enabled package with one SendActivity. That activity
     * accepts ACTION_SEND in the default category for plain text and JPEG images, so share
     * resolution can find it.
     */
    private static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.installPackage(info);
            // each takes shared text and images, as the messaging apps do
            ComponentName send = new ComponentName(name, name + ".SendActivity");
            pm.addActivityIfNotPresent(send);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // addDataType declares a checked exception. These fixed types are well-formed, so any
            // throw is turned into a test failure.
            try {
                filter.addDataType("text/plain");
                filter.addDataType("image/jpeg");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
            // Without this filter the activity exists, but no ACTION_SEND intent would resolve to
            // it.
            pm.addIntentFilterForActivity(send, filter);
        }
    }
}
