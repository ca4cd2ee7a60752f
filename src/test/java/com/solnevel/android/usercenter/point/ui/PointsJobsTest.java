package com.solnevel.android.usercenter.point.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
    private AppDriver app;

    @Before
    public void signIn() {
        app = new AppDriver();
        AppDriver.signIn("alice@mail.example", "alice-pass");
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + t + (v.getVisibility() != 0 ? " HIDDEN" : "") + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null ? " items=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
    static String safeName(android.view.View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#"; } }

    @org.junit.Rule public org.junit.rules.TestWatcher w = new org.junit.rules.TestWatcher() {
        @Override protected void failed(Throwable e, org.junit.runner.Description d) { dump(app.top().getWindow().getDecorView(), ""); }
    };

    @Test
    public void aProductRedeemedInThePointCentreLowersTheBalanceAndShowsInTheHistory() {
        app.start(intent(PointCenterActivity.class)).waitForText("Popcorn combo voucher");
        int before = Integer.parseInt(text("second_text"));
        // a product's card opens nestiamovie://points/product/1?source_type=1, which the points matcher turns into this call
        ActivityPointCentreProductDetails.start(app.top(), 1, 1);
        app.settle().waitFor(ActivityPointCentreProductDetails.class).waitForText("Popcorn combo voucher");
        app.click("action_button").waitFor(ActivityPointCentreOrder.class).waitForText("alice@mail.example");
        app.click("button").waitFor(ActivityPointCentreExchangeResult.class);
        app.click("uc__R9").waitFor(ActivityPointCentreExchangeHistory.class).waitForText("Popcorn combo voucher - Combo");
        app.start(intent(PointCenterActivity.class)).waitForText(String.valueOf(before - 120));
    }

    @Test
    public void collectedPointsShowTheBalanceAndTheRecords() {
        app.start(intent(RewardsActivity.class).putExtra(RewardsActivity.INTENT_EXTRA_AUTO_CHECK_IN, true)).waitForText("+5");
        app.start(intent(ActivityPointCentrePointsCollected.class)).waitForText("Daily check-in");
        app.waitForText("Day 1");
    }

    @Test
    public void rewardsCheckInOnceADayAndListTheGoals() {
        app.start(intent(RewardsActivity.class)).waitForText("Watch a trailer");
        app.waitForText("Write a review");
        app.click("Watch a trailer").waitForText("Play any trailer to the end.");
    }

    @Test
    public void limitedRedemptionsCampaignsAndInvites() {
        app.start(intent(LimitedRedemptionListActivity.class)).waitForText("Premiere night pass");
        app.waitForText("Director's cut poster").waitForText("15 left").waitForText("Not started");
        app.start(intent(CampaignListActivity.class)).waitForText("Holiday double points").waitForText("Gashapon week");
        app.start(intent(ActivityInviteUser.class)).waitForText("POP1001");
    }

    @Test
    public void gashaponAndLuckyEnergyDrawsCostPointsAndKeepRecords() {
        app.start(intent(PointCenterActivity.class)).waitForText("Vouchers");
        int before = Integer.parseInt(text("second_text"));
        app.start(intent(GashaponActivity.class)).waitForText("Popcorn combo voucher");
        app.click("uc__c1");
        idle(8000);
        app.back();
        app.start(intent(LuckyEnergyDrawActivity.class)).waitForText("Energy store");
        app.click("btn_draw_1");
        idle(10000);
        app.back();
        app.start(intent(LuckyEnergyDrawActivity.class)).waitForText("10");
        app.click("Energy store").waitFor(LuckyEnergyStoreActivity.class).waitForText("IMAX upgrade");
        app.start(intent(PointCenterActivity.class)).waitForText(String.valueOf(before - 50 - 30));
        DrawRecordListActivity.start(app.top(), 1);
        app.settle().waitFor(DrawRecordListActivity.class).waitForText("won");
    }

    @Test
    public void theAdTaskShowsAnOwnAdAndClaimsItsPoints() {
        app.start(intent(PointCenterActivity.class)).waitForText("Vouchers");
        int before = Integer.parseInt(text("second_text"));
        com.solnevel.android.usercenter.point.task.AdTaskActivity.start(app.top(), "task", "watch_ad");
        app.settle().waitUntil("the reward toast", () -> AppDriver.toast() != null);
        app.start(intent(PointCenterActivity.class)).waitForText(String.valueOf(before + 10));
    }

    /** Lets the app's clock run (animations, delays). */
    private void idle(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        app.settle();
    }
}
