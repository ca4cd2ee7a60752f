package com.solnevel.android.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.solnevel.android.movie.activity.MovieDetailsActivity;
import com.solnevel.popcorn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        install("com.tencent.mm", "com.whatsapp");
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        app.click("tab_profile").click("uc__Ub").waitFor(ActivityShare.class).waitForText("Facebook");
        assertTrue(app.shows("Twitter") && app.shows("WhatsApp"));
        assertFalse(app.shows("WeChat") || app.shows("Moments"));

        app.click("Copy link");
        assertEquals("Link copied", AppDriver.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("solnevelShareChannel=copyLink"));
    }

    @Test
    public void aMovieGoesToWhatsAppAndToTwitterWithItsThumbnail() throws Exception {
        install("com.whatsapp", "com.twitter.android");
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        app.open("nestiamovie://movie/movies/2").waitFor(MovieDetailsActivity.class).waitForText("Paper Comets");
        shareMovie(app);
        Intent whatsApp = clickToOutside(app, "WhatsApp");
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).startsWith("Paper Comets\n"));
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).endsWith("solnevelShareChannel=whatsapp"));

        app.settle();
        shareMovie(app);
        Intent tweet = clickToOutside(app, "Twitter");
        assertEquals("com.twitter.android", tweet.getPackage());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("solnevelShareChannel=twitter"));
        // the thumbnail goes out through the app's cache file provider, which serves the downloaded file
        Uri thumbnail = tweet.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solnevel.popcorn.cachefileprovider", thumbnail.getAuthority());
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(thumbnail, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).startsWith("social_share_thumbnail"));
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    private static void shareMovie(AppDriver app) {
        ((Toolbar) app.view("movie__Z0")).getMenu().performIdentifierAction(com.solnevel.android.movie.R.id.K0, 0);
        app.settle().waitFor(ActivityShare.class).waitForText("Facebook");
    }

    /** Taps a target and returns the intent the app sends to another app (the driver only follows the app's own screens). */
    private static Intent clickToOutside(AppDriver app, String text) throws InterruptedException {
        View v = app.view(text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        Application context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent out = shadowOf(context).getNextStartedActivity();
            if (out != null) return out;
            Thread.sleep(25);
        }
        throw new AssertionError("nothing was sent for " + text);
    }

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
            try {
                filter.addDataType("text/plain");
                filter.addDataType("image/jpeg");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
            pm.addIntentFilterForActivity(send, filter);
        }
    }
}
