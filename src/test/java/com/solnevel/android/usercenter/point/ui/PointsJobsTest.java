/*
 * Drives the points features end to end through AppDriver under Robolectric. Each test gets a new
 * driver signed in with the first seed account, unless it signs in again with the other one.
 * Screens are started from explicit intents built by intent, or from static start helpers called
 * on the top activity, and settle follows them. The assertions are waits for shown texts. balance
 * and text read numbers off views so the expected value after points are spent or earned can be
 * computed. The draw tests pause the Choreographer so the endless wheel animation runs only as
 * idle moves the main looper's clock, and awaitPrize keeps that clock moving while it polls.
 */
package com.solnevel.android.usercenter.point.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppDriver;

/** Points: the point centre and its redemptions, collected points, rewards, draws and the points deep links. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {
    /**
     * The lucky energy wheel's possible prizes. awaitPrize waits for any one of them, since the
     * draw is random.
     */
    private static final String[] WHEEL_PRIZES = {"Energy stone", "Drink voucher", "5 bonus points"};
    private AppDriver app;

    /**
     * Runs before each test. Creating the driver first destroys the previous test's activities,
     * then the session is set for the first seed account.
     */
    @Before
    public void signIn() {
        app = new AppDriver();
        AppDriver.signIn("alice@mail.example", "alice-pass");
    }

    /**
     * An explicit component, so AppDriver.start skips resolving the intent through the manifest.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * view throws an AssertionError when nothing matches, and the cast fails if the matched view
     * is no TextView.
     */
    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    @Test
    public void aProductRedeemedInThePointCentreLowersTheBalanceAndShowsInTheHistory() {
        app.start(intent(PointCenterActivity.class)).waitForText("Popcorn combo voucher");
        // Read before the redemption. balance waits until its text is all digits.
        int before = balance();
        // a product's card opens nestiamovie://points/product/1?source_type=1, which the points matcher turns into this call
        ActivityPointCentreProductDetails.start(app.top(), 1, 1);
        // The helper only starts the activity; settle follows it onto the driver's stack before
        // the wait.
        app.settle().waitFor(ActivityPointCentreProductDetails.class).waitForText("Popcorn combo voucher");
        app.click("action_button").waitFor(ActivityPointCentreOrder.class).waitForText("alice@mail.example");
        app.click("button").waitFor(ActivityPointCentreExchangeResult.class);
        app.click("uc__R9").waitFor(ActivityPointCentreExchangeHistory.class).waitForText("Popcorn combo voucher - Combo");
        // The product costs 120 points. For example, a balance of 500 before means the point
        // centre must now show "380".
        app.start(intent(PointCenterActivity.class)).waitForText(String.valueOf(before - 120));
    }

    @Test
    public void collectedPointsShowTheBalanceAndTheRecords() {
        AppDriver.signIn("ben@mail.example", "ben-pass");
        // nestiamovie://points/task?auto_checkin=true: the rewards screen checks in by itself
        app.start(intent(RewardsActivity.class).putExtra(RewardsActivity.INTENT_EXTRA_AUTO_CHECK_IN, true)).waitForText("Checked in");
        // Read after "Checked in" shows, so the value includes the check-in's points. The
        // collected-points screen must show the same string.
        String balance = text("uc__S9");
        app.start(intent(ActivityPointCentrePointsCollected.class)).waitForText(balance).waitForText("Day 1").waitForText("+5");
    }

    @Test
    public void rewardsCheckInBuildsTheStreakAndAddsItsPoints() {
        app.start(intent(RewardsActivity.class)).waitForText("Check in");
        // The reward screen's balance before the check-in. The wait below expects it plus 5, e.g.
        // 40 becomes "45".
        int before = Integer.parseInt(text("uc__S9"));
        app.click("uc__K7").waitForText("1-day streak").waitForText("Checked in").waitForText(String.valueOf(before + 5));
        // the earned-points dialog with the check-in calendar
        app.waitForText("+5").waitForText("Check in tomorrow for 5 points");
        // A child count above zero means the calendar list laid out at least one day.
        org.junit.Assert.assertTrue("the check-in calendar", ((androidx.recyclerview.widget.RecyclerView) app.view("uc__g6")).getChildCount() > 0);
        app.waitForText("Today: 0 / 100 points").waitForText("Watch a trailer").waitForText("Write a review")
                .waitForText("Check in every day: the seventh day in a row pays the most.");
    }

    @Test
    public void limitedRedemptionsCampaignsAndInvites() {
        app.start(intent(LimitedRedemptionListActivity.class)).waitForText("Premiere night pass");
        app.waitForText("Director's cut poster").waitForText("15 left").waitForText("Not started");
        // a row's picture is cropped round: the corner of the picture that it shows is see-through
        app.waitUntil("a round picture", () -> {
            // If the image is still fading in, layer 1 of the TransitionDrawable is the new
            // picture. That layer is the one checked.
            android.graphics.drawable.Drawable shown = ((android.widget.ImageView) app.view("uc__D2")).getDrawable();
            if (shown instanceof android.graphics.drawable.TransitionDrawable) shown = ((android.graphics.drawable.TransitionDrawable) shown).getDrawable(1);
            // getPixel returns ARGB, so >>> 24 leaves the alpha. 0 means the top-left corner is
            // fully transparent, as a round crop leaves it.
            return shown instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getPixel(0, 0) >>> 24 == 0;
        });
        app.click("Premiere night pass").waitFor(ActivityPointCentreProductDetails.class).waitForText("Limit 1 per user");
        app.click("action_button").waitFor(ActivityPointCentreOrder.class).waitForText("alice@mail.example");
        app.click("button").waitFor(ActivityPointCentreExchangeResult.class);
        // One redemption lowers the stock: "15 left" before, "14 left" after.
        app.start(intent(LimitedRedemptionListActivity.class)).waitForText("14 left");
        app.start(intent(CampaignListActivity.class)).waitForText("Holiday double points").waitForText("Gashapon week");
        app.start(intent(ActivityInviteUser.class)).waitForText("Point centre")
                .waitForText("Invite friends to Popcorn: you earn points for each friend who downloads the app.");
    }

    @Test
    public void gashaponAndLuckyEnergyDrawsCostPointsAndKeepRecords() {
        // the wheel spins for ever: frames run only as the clock moves
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        app.start(intent(PointCenterActivity.class)).waitForText("Vouchers");
        // Read before either draw, as the base for the final balance check.
        int before = balance();
        app.start(intent(GashaponActivity.class)).waitForText("50 points");
        app.click("uc__c1");
        awaitPrize("Popcorn combo voucher", "10 bonus points", "Movie poster");
        // a points prize is paid at once
        int won = app.shows("10 bonus points") ? 10 : 0;
        app.back();
        // as a person does, draw once the wheel's screen has loaded: a load answered after the draw began resets the wheel
        app.start(intent(LuckyEnergyDrawActivity.class)).waitForText("Energy store").waitForText("30 points");
        app.click("btn_draw_1");
        awaitPrize(WHEEL_PRIZES);
        // From the wheel, only "5 bonus points" is paid in points; the energy stone and drink
        // voucher are not.
        won += app.shows("5 bonus points") ? 5 : 0;
        app.back();
        app.start(intent(LuckyEnergyDrawActivity.class)).waitForText("10");
        app.click("Energy store").waitFor(LuckyEnergyStoreActivity.class).waitForText("Energy: 10").waitForText("IMAX upgrade");
        // For example, with a balance of 500 before, gashapon won 10 points and the wheel an
        // energy stone: 500 - 50 - 30 + 10 shows as "460".
        app.start(intent(PointCenterActivity.class)).waitForText(String.valueOf(before - 50 - 30 + won));
        app.start(intent(GashaponActivity.class)).waitForText("50 points").click("Draw records");
        app.waitFor(DrawRecordListActivity.class).waitForText("Redeemed");
        app.waitUntil("a gashapon prize", () -> app.shows("Popcorn combo voucher") || app.shows("10 bonus points") || app.shows("Movie poster"));
    }

    @Test
    public void theEnergyStoreSellsAnItemForLuckyEnergy() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Two draws, each leaving the screen, so every draw starts on a freshly loaded wheel.
        for (int draw = 0; draw < 2; draw++) {
            app.start(intent(LuckyEnergyDrawActivity.class)).waitForText("Energy store").waitForText("30 points").click("btn_draw_1");
            awaitPrize(WHEEL_PRIZES);
            app.back();
        }
        app.start(intent(LuckyEnergyDrawActivity.class)).waitForText("Energy store");
        // [1-9]\d* accepts a positive number without leading zeros. A 0 or a non-numeric
        // placeholder keeps the wait going.
        app.waitUntil("the energy", () -> text("tv_lucky_energy").matches("[1-9]\\d*"));
        int energy = Integer.parseInt(text("tv_lucky_energy"));
        app.click("Energy store").waitFor(LuckyEnergyStoreActivity.class).waitForText("Energy: " + energy)
                .waitForText("Popcorn combo voucher").click("Popcorn combo voucher");
        app.waitFor(ActivityPointCentreProductDetails.class).waitForText("20").click("action_button");
        app.waitFor(ActivityPointCentreOrder.class).waitForText("alice@mail.example").click("button").waitFor(ActivityPointCentreExchangeResult.class);
        // The item costs 20 energy. For example, 30 read before the purchase must now read
        // "Energy: 10".
        app.start(intent(LuckyEnergyStoreActivity.class)).waitForText("Energy: " + (energy - 20));
    }

    @Test
    public void theAdTaskShowsAnOwnAdAndClaimsItsPoints() {
        app.start(intent(PointCenterActivity.class)).waitForText("Vouchers");
        int before = balance();
        // Started directly on the top activity; settle then follows what it starts.
        com.solnevel.android.usercenter.point.task.AdTaskActivity.start(app.top(), "task", "watch_ad");
        app.settle().waitUntil("the reward toast", () -> AppDriver.toast() != null);
        // the points come as the ad opens, while it is still up
        org.junit.Assert.assertTrue(app.top() instanceof com.solnevel.android.ads.solnevel.interstitial.InterstitialAdActivity);
        // The ad task pays 10 points, e.g. 200 before must read "210".
        app.start(intent(PointCenterActivity.class)).waitForText(String.valueOf(before + 10));
    }

    @Test
    public void anAdTaskWhoseAdCannotLoadSaysSo() {
        app.start(intent(PointCenterActivity.class)).waitForText("Vouchers");
        com.solnevel.android.usercenter.point.task.AdTaskActivity.start(app.top(), "task", "rewarded_video");
        app.settle().waitUntil("the no-ad toast", () -> "No ad is available now, please try again later".equals(AppDriver.toast()));
    }

    @Test
    public void aGoalsDetailDialogOpensItsTaskWhichClaimsThePoints() {
        // ben: alice's ad goal may be claimed already by the ad task test (one stand-in per class)
        AppDriver.signIn("ben@mail.example", "ben-pass");
        app.start(intent(RewardsActivity.class)).waitForText("More tasks");
        app.click("More tasks").waitForText("Watch an ad");
        // the row's info button opens the goal's detail dialog
        ((View) app.view("Watch an ad").getParent()).findViewById(com.solnevel.android.usercenter.R.id.R1).performClick();
        // settle runs the queued show of the detail dialog before its text is looked for.
        app.settle().waitForText("Watch a short ad to the end.");
        app.click("Go now").waitUntil("the reward toast", () -> AppDriver.toast() != null);
        app.start(intent(RewardsActivity.class)).waitForText("More tasks");
        app.click("More tasks").waitForText("Watch an ad");
        ((View) app.view("Watch an ad").getParent()).findViewById(com.solnevel.android.usercenter.R.id.R1).performClick();
        // Opening the same goal's dialog again shows "Completed", so the claim from the first
        // round stuck.
        app.settle().waitForText("Completed");
    }

    @Test
    public void theInviteScreenOffersTheInvitePoints() {
        app.start(intent(ActivityInviteUser.class)).waitForText("Invite now for 100 points");
    }

    /** The point centre's balance, once its own load has answered (the tabs and products come with another). */
    private int balance() {
        // The point centre fills this text from its own load. Polling until it is digits only
        // avoids parsing a placeholder.
        app.waitUntil("the balance", () -> text("second_text").matches("\\d+"));
        return Integer.parseInt(text("second_text"));
    }

    /** Waits for one of the draw's prizes, the clock running on while its answer is awaited, however late it comes. */
    private void awaitPrize(String... prizes) {
        // idle(100) always returns true, so each poll first moves the app's clock 100 ms, and
        // waitUntil adds 25 ms more. This lets the paused wheel finish its spin before any listed
        // prize is looked for.
        app.waitUntil("a prize of " + String.join(", ", prizes), () -> idle(100) && java.util.Arrays.stream(prizes).anyMatch(app::shows));
    }

    /** Lets the app's clock run (animations, delays). */
    private boolean idle(long ms) {
        // Moves the paused main looper's clock and runs the tasks that fall due. Frames come with
        // it because the Choreographer is paused.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        app.settle();
        // Always true, so it can lead an && inside a waitUntil condition.
        return true;
    }
}
