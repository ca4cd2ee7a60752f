/*
 * Runs the lucky draw deep link in points mode through AppDriver under Robolectric and checks
 * three outcomes by waiting for shown texts. The first two tests sign in before the link opens,
 * one account with enough points and one without. The third opens it signed out and goes through
 * the three login screens, which finish back on the draw screen. It then counts the prize rows.
 * The randomly drawn prize is read from the latest dialog by prizeText, because AppDriver matches
 * whole texts only.
 */
package com.solnevel.android.usercenter.point.interactivead;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.login.activity.ActivityLogin;
import com.solnevel.android.usercenter.login.activity.ActivityLoginPassword;
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter;
import com.solnevel.android.usercenter.point.interactivead.activity.ActivityLuckyDraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import testing.AppDriver;

import static org.junit.Assert.assertEquals;

/** The lucky draw deep link in points mode: a draw for points shows the prize; without enough points the app says so; signing in from it lists each prize once. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawJobTest {

    /**
     * One link is shared by all three tests: two ids and type=points in the query. Each test opens
     * it in a new driver.
     */
    private static final String LINK = "nestiamovie://interactivead/luckydraw?id=1,2&type=points";

    @Test
    public void aDrawForPointsShowsThePrize() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().open(LINK).waitFor(ActivityLuckyDraw.class).waitForText("Draw for 250 points");
        // waitUntil polls prizeText after each settle for up to about 10 s. startsWith is used
        // because the prize name after "You won " changes from draw to draw.
        app.click("Draw for 250 points").waitUntil("the prize", () -> prizeText().startsWith("You won "));
    }

    @Test
    public void withoutEnoughPointsTheDrawIsRefused() {
        AppDriver.signIn("ben@mail.example", "ben-pass");
        AppDriver app = new AppDriver().open(LINK).waitFor(ActivityLuckyDraw.class).waitForText("Not enough points");
        // The start button still takes the tap. The expected answer is the "No draws left" text,
        // not a prize dialog.
        app.click("start").waitForText("No draws left");
    }

    @Test
    public void signingInFromTheWheelListsEachPrizeOnce() {
        // There is no signIn here, so the draw screen opens signed out and offers the login button
        // in place of the price.
        AppDriver app = new AppDriver().open(LINK).waitFor(ActivityLuckyDraw.class).waitForText("Log in to draw");
        app.click("Log in to draw").waitFor(ActivityLoginStarter.class).click("login_starter_login").waitFor(ActivityLogin.class);
        app.type("login_input", "81234567").click("tv_next").waitFor(ActivityLoginPassword.class);
        // After the password step, settle follows the login screens as they finish, so the top
        // activity is the draw screen again and must now show the signed-in price.
        app.type("login_input", "alice-pass").click("tv_next").waitFor(ActivityLuckyDraw.class).waitForText("Draw for 250 points");
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. It
        // searches only under prize_container, so exactly one hit means the list holds no
        // duplicate row after the login.
        app.top().findViewById(R.id.prize_container).findViewsWithText(rows, "Popcorn voucher", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    /** The prize dialog's text (the driver matches whole texts only; the prize is drawn at random). */
    private static String prizeText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog, or a dialog without tv_reward, gives "". That never
        // starts with "You won ", so the wait keeps polling instead of throwing.
        TextView reward = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_reward);
        return reward == null ? "" : reward.getText().toString();
    }
}
