package com.solnevel.android.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnevel.android.ads.solnevel.interstitial.InterstitialAdActivity;
import com.solnevel.android.restfulapi.movie.api.MovieApi;
import com.solnevel.android.restfulapi.movie.model.Seat;
import com.solnevel.android.restfulapi.movie.model.Session;
import com.solnevel.android.uikit.ZoomLayout2;
import com.solnevel.popcorn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.net.RetrofitProvider;
import stubs.backend.LocalBackend;
import testing.AppDriver;

/** Movie booking: seats on the seat map, card payment of the held seats, and web booking. */
@RunWith(RobolectricTestRunner.class)
public class MovieBookingJobsTest {

    /** Seat selection for a session as the ticket option dialog starts it (adult tickets). */
    private AppDriver seatMap(int sessionId, int adults) {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = launched();
        HashMap<String, Integer> options = new HashMap<>();
        options.put("adult", adults);
        MovieSelectSeatActivity.start(app.top(), sessionId, options);
        return app.settle().waitFor(MovieSelectSeatActivity.class).waitForText("Seats are held for 15 minutes.").click("OK");
    }

    /** The launcher with its launch ad gone. */
    private static AppDriver launched() {
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        return app.waitUntil("the launch ad closed", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The delayed interstitial ad (shown after 15 s in the foreground) is closed when it is up. */
    private static AppDriver noAd(AppDriver app) {
        while (app.top() instanceof InterstitialAdActivity) app.back();
        return app;
    }

    @Test
    public void seatsAreChosenWithinTheLimitAndHeld() {
        AppDriver app = seatMap(101, 2);
        tapSeat(app, "A1");
        tapSeat(app, "A2");
        tapSeat(app, "B3");
        app.waitForText("Selected 3 of 2 seats");
        assertFalse(app.view("movie__w").isEnabled());
        app.click("B3").waitForText("Selected 2 of 2 seats");
        tapSeat(app, "C3");  // sold: nothing changes
        app.waitForText("Selected 2 of 2 seats").click("movie__w").waitFor(MoviePaymentProxyActivity.class).waitForText("x2");
    }

    @Test
    public void aSeatLeftAloneIsRefusedWithTheCodesMessage() {
        AppDriver app = seatMap(102, 2);
        tapSeat(app, "B2");
        tapSeat(app, "B3");
        app.waitForText("Selected 2 of 2 seats").click("movie__w")
                .waitForText("Please do not leave a single empty seat between your seats and others");
    }

    @Test
    public void cardPaymentIsEncryptedAndAnsweredUnpaid() {
        AppDriver app = seatMap(101, 2);
        tapSeat(app, "B1");
        tapSeat(app, "B2");
        app.waitForText("Selected 2 of 2 seats").click("movie__w").waitFor(MoviePaymentProxyActivity.class)
                .waitForText("Alice Lim 81234567").waitForText("ALICE LIM");
        // the saved card is only its last digits: too short to pay with
        assertFalse(app.view("movie__r").isEnabled());
        app.type("movie__K", "4111111111111111").type("movie__J", "123");
        ((TextView) app.view("movie__p1")).setText("12 / 30");
        assertTrue(app.view("movie__r").isEnabled());
        app.type("movie__J", "12");
        assertFalse(app.view("movie__r").isEnabled());
        // a tap on the disabled button submits nothing (a payment would close these screens)
        app.click("movie__r").view("movie__J");
        app.type("movie__J", "123");

        noAd(app).click("movie__O").waitForText("$25.00").waitForText("$1.50").waitForText("$26.50");
        ShadowDialog.getLatestDialog().onBackPressed();
        noAd(app.settle()).click("movie__r");
        // unpaid: the stand-in gives no payment page, so the payment page closes at once and the
        // booking screens close after it
        app.waitUntil("back on the launcher", () -> noAd(app).top() instanceof MainActivity);
        // the unpaid booking is among the user's orders
        app.open("nestiamovie://order/orders").waitForText("Harbour Lights, 2 seats");
        // the new order (the newest, first) opens with its amount
        app.click("Harbour Lights, 2 seats").waitFor(com.solnevel.android.usercenter.myorder.MovieProxyBookingOrderDetailActivity.class).waitForText("S$26.5");
    }

    @Test
    public void aWebBookingSessionOpensItsPageAndReportsEachPage() {
        AppDriver app = launched();
        // the session as the cinema screen has it, opened as the cinema screen opens a session with a URL
        Session session = RetrofitProvider.getService(MovieApi.class).getMovieSession(103).blockingFirst();
        assertFalse(session.isSeatSelection());
        MovieBookingWebViewActivity.open(app.top(), session.getUrl(), com.solnevel.android.movie.R.string.a);
        app.settle().waitFor(MovieBookingWebViewActivity.class).waitForText("Book Tickets");
        WebView web = (WebView) app.view("core__A0");
        String page = "https://tickets.eastside.example/sessions/103";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?step=seats");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?step=pay");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?step=seats");
        app.waitUntil("two pages reported", () -> LocalBackend.movieBookingLogs().size() >= 2);
        assertEquals(Set.of(page + "?step=seats", page + "?step=pay"), new HashSet<>(LocalBackend.movieBookingLogs()));
        assertEquals(2, LocalBackend.movieBookingLogs().size());
    }

    /** Taps the seat on the zoomable seat map as a finger would (single tap). */
    private static void tapSeat(AppDriver app, String name) {
        MovieSelectSeatActivity screen = app.top();
        ZoomLayout2 zoom = (ZoomLayout2) app.view("movie__w2");
        ViewGroup grid = (ViewGroup) app.view("movie__X");
        int size = screen.getResources().getDimensionPixelSize(com.solnevel.android.movie.R.dimen.l);
        int height = screen.getResources().getDimensionPixelSize(com.solnevel.android.movie.R.dimen.k);
        Seat seat = null;
        for (int i = 0; i < grid.getChildCount() && seat == null; i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof Seat && name.equals(((Seat) tag).getRowName() + ((Seat) tag).getColName())) seat = (Seat) tag;
        }
        assertTrue("no seat " + name, seat != null);
        for (int x = 0; x < zoom.getWidth(); x++) {
            for (int y = 0; y < zoom.getHeight(); y++) {
                Point p = zoom.convertToChildPoint(grid, x, y);
                if (p.x / size == seat.getColInSeatMap() && p.y / height == seat.getRowInSeatMap() && p.x >= 0 && p.y >= 0) {
                    long t = SystemClock.uptimeMillis();
                    zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                    app.settle();
                    return;
                }
            }
        }
        throw new AssertionError("seat " + name + " is not on the map");
    }
}
