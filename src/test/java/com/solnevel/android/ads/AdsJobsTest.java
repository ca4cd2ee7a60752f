/*
 * Drives the app through AppDriver and judges ad behaviour by the screens that appear and by the
 * impression and click events the local backend has recorded. coldStart enters through the
 * launcher intent and returns at once, so each test meets the launch interstitial itself. Two
 * tests sleep 15 seconds in real time because the delayed ad's preload runs on a real timer, not
 * the driver's clock.
 */
package com.solnevel.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnevel.android.ads.launchingad.ActivityThanks;
import com.solnevel.android.ads.launchingad.LaunchingAdManager;
import com.solnevel.android.ads.solnevel.interstitial.InterstitialAdActivity;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.usercenter.activity.ActivitySettingsLite;
import com.solnevel.android.usercenter.point.ui.PointCenterActivity;
import com.solnevel.popcorn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.LocalBackend;
import testing.AppDriver;

/**
 * The app's own ads, from its start, served by the backend stand-in. The ad manager's own clock
 * (System.currentTimeMillis) is the app clock that the driver moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solnevel.android.ads.launchingad")
public class AdsJobsTest {

    /** The launcher, without waiting past its launch ad. */
    private static AppDriver coldStart() {
        Context app = RuntimeEnvironment.getApplication();
        return new AppDriver().start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Scans all ad events received so far and matches only when both kind and api_id equal the
     * given strings.
     */
    private static boolean recorded(String kind, String apiId) {
        return LocalBackend.adEvents().stream()
                .anyMatch(e -> kind.equals(e.path("kind").asText()) && apiId.equals(e.path("api_id").asText()));
    }

    @Test
    public void launchAdShowsOverTheSplashAndEndsWithItsCountdown() {
        // Waiting for the interstitial's text and then for MainActivity, with no click, covers the
        // ad ending by itself.
        AppDriver app = coldStart().waitFor(InterstitialAdActivity.class).waitForText("Points mall");
        app.waitFor(MainActivity.class);
        MainActivity main = app.top();
        View splash = main.findViewById(com.solnevel.popcorn.R.id.splashView);
        // The splash view is captured once and polled, since it hides only after the main screen
        // is on top.
        app.waitUntil("the splash to hide", () -> splash.getVisibility() == View.GONE);
    }

    @Test
    public void skipClosesTheInterstitialAtOnce() {
        AppDriver app = coldStart().waitFor(InterstitialAdActivity.class);
        // The assertion has no wait, so the click must close the interstitial before it returns.
        app.click("ads__c");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void homeBannerAdShowsAndItsClickIsTracked() {
        AppDriver app = new AppDriver().launch().waitForText("Weekend at Marina Screens");
        app.waitUntil("the home banner's impression", () -> recorded("showing", "movie-banner"));
        // The banner is looked up after its impression is recorded, so it is already placed when
        // its visibility is asserted.
        View banner = app.view("movie__a");
        assertEquals(View.VISIBLE, banner.getVisibility());
        app.click("ad_title").waitUntil("the banner's click", () -> recorded("clicking", "movie-banner"));
        // external holds intents sent to other apps in order, so the banner's click must be the
        // first in this test to leave the app.
        assertTrue(app.external.get(0).getDataString().endsWith("/movies/1"));
    }

    @Test
    public void backKeyShowsThePreloadedAdThenTheThanksScreen() throws InterruptedException {
        AppDriver app = coldStart().waitFor(InterstitialAdActivity.class).click("ads__c");
        // the seed's delayed (L3) ad is preloaded 15 s (the default delay) after the launch ad opened, on a real-time timer
        Thread.sleep(15_000);
        // The sleep alone is not relied on; the wait then polls until the manager reports a
        // preloaded ad.
        app.waitUntil("the delayed ad to preload", () -> LaunchingAdManager.getInstance().hasPreloadedAd());
        app.back().waitFor(ActivityThanks.class);
    }

    @Test
    public void delayedAdShowsOverTheNextScreenAndBackReturnsToIt() throws InterruptedException {
        AppDriver app = coldStart().waitFor(InterstitialAdActivity.class).click("ads__c");
        Thread.sleep(15_000);
        app.waitUntil("the delayed ad to preload", () -> LaunchingAdManager.getInstance().hasPreloadedAd());
        // Opening settings is the next screen the preloaded ad shows over, and back from the ad
        // must return to settings, not the main screen.
        app.click("tab_profile").click("Settings").waitFor(InterstitialAdActivity.class);
        assertTrue(app.back().top() instanceof ActivitySettingsLite);
    }

    @Test
    public void reviewListPlacesItsAdAndTheResumeAdShowsOnlyAfterTenMinutesAway() {
        AppDriver app = new AppDriver().launch().open("nestiamovie://review/reviews?related_id=1&business_line=3");
        app.waitForText("Snack bar: two for one").waitUntil("the list ad's impression", () -> recorded("showing", "review-list"));
        Class<?> reviews = app.top().getClass();
        // Two minutes away is under the ten-minute threshold and keeps the review screen on top;
        // the following 11-minute absence passes it.
        app.awayFor(java.time.Duration.ofMinutes(2));
        assertEquals(reviews, app.top().getClass());
        // The ad source's api id tells the resume ad apart from any other interstitial.
        app.awayFor(java.time.Duration.ofMinutes(11)).waitUntil("the resume (L2) ad", () -> app.top() instanceof InterstitialAdActivity
                && "resume".equals(((AdSource) app.top().getIntent().getSerializableExtra("INTENT_EXTRA_AD_SOURCE")).getSourceApiId()));
    }

    @Test
    public void pointCentrePlacesItsSlideOfAds() {
        // Sign-in is set up before the point centre is started directly by intent instead of
        // through the launcher.
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), PointCenterActivity.class));
        app.waitForText("Double points week");
        app.waitUntil("the slide's impression", () -> recorded("showing", "points-slide"));
    }
}
