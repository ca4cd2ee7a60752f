/*
 * Plays the hunting games through AppDriver with signed-in seed accounts, buying a game's tickets
 * with points and checking what the detail screen then shows.
 */
package com.solnevel.android.usercenter.point.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppDriver;

/** Hunting games, from the points deep link: a game's tickets bought with points. */
@RunWith(RobolectricTestRunner.class)
public class HuntingGamesJobsTest {

    @Test
    public void joiningAGameWithPointsShowsTheNewTicket() {
        AppDriver app = new AppDriver().launch();
        AppDriver.signIn("alice@mail.example", "alice-pass");
        app.open("nestiamovie://points/huntings").waitFor(HuntingGamesActivity.class).waitForText("1,000 bonus points");
        app.click("1,000 bonus points").waitFor(HuntingGamesDetailActivity.class).waitForText("Join for 50 points");
        // There are two clicks: the join button, then the confirming "Join". After that the new
        // ticket number must show.
        app.click("Join for 50 points").click("Join").waitForText("HG0001-0005");
        // closing the tickets dialog reloads the game: one ticket, 50 points spent
        app.click("OK").waitForText("My tickets: 1").waitForText("Spent: 50 points");
    }

    @Test
    public void ticketsCostingMoreThanTheUsersPointsShowTheServersMessage() {
        AppDriver app = new AppDriver().launch();
        AppDriver.signIn("ben@mail.example", "ben-pass");
        // This link opens the detail screen directly by id, skipping the list. The 300-point price
        // exceeds this account's points, so the server's refusal text is expected.
        app.open("nestiamovie://points/hunting/games?id=2").waitFor(HuntingGamesDetailActivity.class).waitForText("Join for 300 points");
        app.click("Join for 300 points").click("Join").waitForText("You don't have enough points for these tickets");
    }
}
