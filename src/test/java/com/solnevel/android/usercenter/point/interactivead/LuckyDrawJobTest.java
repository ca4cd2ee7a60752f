package com.solnevel.android.usercenter.point.interactivead;

import android.app.Dialog;
import android.widget.TextView;

import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.point.interactivead.activity.ActivityLuckyDraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppDriver;

/** The lucky draw deep link in points mode: a draw for points shows the prize; without enough points the app says so. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawJobTest {

    private static final String LINK = "nestiamovie://interactivead/luckydraw?id=1,2&type=points";

    @Test
    public void aDrawForPointsShowsThePrize() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().open(LINK).waitFor(ActivityLuckyDraw.class).waitForText("Draw for 250 points");
        app.click("Draw for 250 points").waitUntil("the prize", () -> prizeText().startsWith("You won "));
    }

    @Test
    public void withoutEnoughPointsTheDrawIsRefused() {
        AppDriver.signIn("ben@mail.example", "ben-pass");
        AppDriver app = new AppDriver().open(LINK).waitFor(ActivityLuckyDraw.class).waitForText("Not enough points");
        app.click("start").waitForText("No draws left");
    }

    /** The prize dialog's text (the driver matches whole texts only; the prize is drawn at random). */
    private static String prizeText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView reward = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_reward);
        return reward == null ? "" : reward.getText().toString();
    }
}
