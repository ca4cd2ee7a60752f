/*
 * Checks the in-app web view screens against a page served by LocalBackend. It covers the webview
 * deep link's title, orientation and url options, the session cookie for the app's domain, and a
 * caller-set cookie. It also covers how the web view client routes plain web links, app links and
 * the internal share link. App links found in the served HTML are passed straight to
 * shouldOverrideUrlLoading, and the tests then wait for the screen they open.
 */
package com.solnevel.android.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.movie.activity.MovieDetailsActivity;
import com.solnevel.popcorn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import session.SessionManager2;
import stubs.backend.LocalBackend;
import testing.AppDriver;

/**
 * The in-app browser: the web view deep link opens a page the stand-in serves, with the link's
 * options and the session cookies; a link to the app inside the page opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {

    @Test
    public void aServedPageOpensWithItsOptionsAndItsAppLinkOpensTheScreen() throws Exception {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        String page = LocalBackend.start() + "/pages/help.html";
        String html;
        try (Scanner in = new Scanner(new java.net.URL(page).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // page as one string.
            html = in.useDelimiter("\\A").next();
        }
        // The first href with the nestiamovie scheme is taken from the page, so the test follows
        // whatever app link the page actually carries.
        Matcher appLink = Pattern.compile("href=\"(nestiamovie://[^\"]+)\"").matcher(html);
        assertTrue(appLink.find());

        // The page URL is encoded so its own colon and slashes stay inside the url parameter.
        app.open("nestiamovie://webview?title=Help&orientation=landscape&url=" + Uri.encode(page));
        app.waitFor(ActivityWebView.class).waitForText("Help");
        ActivityWebView screen = app.top();
        WebView web = (WebView) app.view("core__A0");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // orientation=landscape in the link must become the sensor landscape request on the
        // screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        // the signed-in session goes to the app's own sites as cookies
        assertTrue(CookieManager.getInstance().getCookie(".solnevel.com")
                .contains("token=" + SessionManager2.getInstance().getAccessToken()));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // False lets the web view load the link itself. True means the app handled it, here by
        // opening the movie screen that the next wait expects.
        assertFalse(client.shouldOverrideUrlLoading(web, page + "#faq"));   // web links stay in the page
        assertTrue(client.shouldOverrideUrlLoading(web, appLink.group(1)));
        app.settle().waitFor(MovieDetailsActivity.class).waitForText("Paper Comets");
    }

    @Test
    public void aCallersCookieIsSetForThePageAndAutoCloseLeavesAfterAnAppLink() {
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        String page = LocalBackend.start() + "/pages/help.html";
        ActivityWebView.Options options = new ActivityWebView.Options();
        options.setUrl(page);
        options.setCookie("order=BK9001");
        options.setAutoClose(true);
        ActivityWebView.start(app.top(), options);
        app.settle().waitFor(ActivityWebView.class);
        ActivityWebView screen = app.top();
        // The cookie is read back for the page's own URL, which shows it was set for that page's
        // host.
        assertEquals("order=BK9001", CookieManager.getInstance().getCookie(page));

        WebView web = (WebView) app.view("core__A0");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nestiamovie://movie/movies/1");
        // With autoClose set, handling an app link finishes the web screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSharingVariantKeepsToTheAppsSitesAndSharesFromThePage() {
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        String page = LocalBackend.start() + "/pages/help.html";
        // sharing=true opens ActivityWebViewWithSharing instead of ActivityWebView.
        app.open("nestiamovie://webview?sharing=true&title=Help&url=" + Uri.encode(page));
        app.waitFor(ActivityWebViewWithSharing.class).waitForText("Help");
        WebView web = (WebView) app.view("core__A0");
        assertNull(shadowOf(web).getLastLoadedUrl());   // not one of the app's own sites
        // A nestiaappinternal share link with a title and URL must open the app's share sheet.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "nestiaappinternal://share?title=Help&url=" + Uri.encode("https://www.solnevel.com/help"));
        app.settle().waitFor(ActivityShare.class).waitForText("Copy link");
    }
}
