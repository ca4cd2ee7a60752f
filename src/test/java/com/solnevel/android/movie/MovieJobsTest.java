/*
 * Runs the movie jobs from the app's launch or a deep link against the local backend through
 * AppDriver. The jobs are the home's coming-soon list and its projector shortcut, cinema filters
 * by region and brand, cinemas sorted by distance from a set device location, and search with its
 * history. They also cover the links on a movie's details, a cinema session opening seat selection
 * or web booking, and the movie deep links. Location is granted before each test. Each test then
 * clicks, types or swipes, waits for text from the backend's data and asserts on what is shown.
 */
package com.solnevel.android.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.movie.activity.CinemaDetailActivity;
import com.solnevel.android.movie.activity.CinemaListActivity;
import com.solnevel.android.movie.activity.MovieBookingWebViewActivity;
import com.solnevel.android.movie.activity.MovieDetailsActivity;
import com.solnevel.android.movie.activity.MovieHomeActivity;
import com.solnevel.android.movie.activity.MovieImageCollectionActivity;
import com.solnevel.android.movie.activity.MovieSelectSeatActivity;
import com.solnevel.android.movie.activity.MovieStaffsActivity;
import com.solnevel.android.movie.activity.MovieTrailerActivity;
import com.solnevel.android.movie.activity.SearchActivity;
import com.solnevel.android.review.ui.ActivityReviews;
import com.solnevel.popcorn.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppDriver;

/** The movie jobs from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MovieJobsTest {

    /**
     * Granted through the shadow application before each test, so the cinema lists get the
     * location without a prompt.
     */
    @Before
    public void locationAllowed() {
        // the cinema lists ask for the location; a user who allowed it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void homeListsComingSoonAndItsProjectorShortcutShowsTheProjectorsMovies() {
        AppDriver app = new AppDriver().launch().waitForText("The Last Tram");
        // the shortcut hands cinema_line_id=6 to the movie tab: the brand of that line, and only the movies shown there
        app.click("movie__B").waitFor(MainActivity.class).waitForText("The Projector").waitForText("Harbour Lights");
        // The shortcut lands the movie tab's pager on its second page (index 1).
        assertEquals(1, ((ViewPager2) app.view("movie__t2")).getCurrentItem());
        assertFalse(app.shows("Paper Comets"));
    }

    @Test
    public void movieTabFiltersCinemasByRegionAndBrand() {
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights").click("tab_movie").waitForText("Marina Screens");
        // Moves the region from Central to East by clicking the shown labels.
        app.click("Central").click("East");
        // The brand menu moves from "Screens" to "Cineplex", which leaves the East Cineplex and
        // drops the Screens cinemas.
        app.click("Screens").click("Cineplex").waitForText("Eastside Cineplex");
        assertFalse(app.shows("Marina Screens"));
        // no Cineplex in Central: the list empties
        app.click("East").click("Central").waitUntil("no cinema", () -> !app.shows("Eastside Cineplex"));
        // The Coming Soon tab still lists its movie after the filters.
        app.click("Coming Soon").waitForText("The Last Tram");
    }

    @Test
    public void theDevicesLocationSortsTheCinemasNearestFirstWithEachDistance() {
        // location() sets the device position before launch, so the first cinema list is already
        // sorted.
        AppDriver app = new AppDriver().location(1.304, 103.832).launch().waitForText("Harbour Lights").click("tab_movie").waitForText("Marina Screens");
        // the nearest row first (the stand-in's order is by id otherwise), each with its distance from the device
        assertEquals("Orchard Screens", ((TextView) app.view("third_text")).getText().toString());
        // The set position lies at that cinema, so its distance reads "0 m".
        assertEquals("0 m", ((TextView) app.view("second_text")).getText().toString());
        assertTrue(app.shows("3.9 km"));
    }

    @Test
    public void searchFindsMoviesAndCinemasAndKeepsHistory() {
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("movie__S").waitFor(SearchActivity.class);
        app.type("uikit__x", "comets").enter("uikit__x").waitForText("Paper Comets");
        // A query with no match empties the earlier results.
        app.type("uikit__x", "zzz").enter("uikit__x").waitUntil("no result", () -> !app.shows("Paper Comets"));
        // Switches the search from movies to cinemas.
        app.click("Movies").click("Cinemas");
        app.type("uikit__x", "east").enter("uikit__x").waitForText("Eastside Cineplex");
        // Reopening search shows both earlier queries, "east" and "comets", as history.
        app.back().click("movie__S").waitFor(SearchActivity.class).waitForText("east");
        assertTrue(app.shows("comets"));
    }

    @Test
    public void movieDetailsShareAndOpenReviewsCastStillsTrailerAndTheCinemasShowingIt() {
        AppDriver app = new AppDriver().open("nestiamovie://movie/movies/1").waitFor(MovieDetailsActivity.class)
                .waitForText("Mei Tan");
        // Opens the share screen and goes straight back.
        app.click("movie__K0").waitFor(ActivityShare.class).back();
        app.waitForText("The harbour scenes are stunning.").click("All reviews").waitFor(ActivityReviews.class)
                .waitForText("The harbour scenes are stunning.");
        // the first time, the write tip shows over the list (when the page comes after the first frame, as on a
        // device, so the menu it points at is on screen) and closes first
        if (app.shows("Write a review here")) app.back();
        // Leaves the reviews screen for the details again.
        app.back();
        app.click("All cast").waitFor(MovieStaffsActivity.class).waitForText("Mei Tan").back();
        app.click("movie__y").waitFor(MovieImageCollectionActivity.class).back();
        app.click("movie__s").waitFor(MovieTrailerActivity.class).back();
        app.click("movie__m").waitFor(CinemaListActivity.class).waitForText("Marina Screens");
        // The cinema's screen lists the movie's 19:30 session.
        app.click("Marina Screens").waitFor(CinemaDetailActivity.class).waitForText("19:30");
        // a swipe over the posters brings the cinema's next movie
        app.swipe("movie_header", "left").waitUntil("the next movie", () -> "Paper Comets".contentEquals(((android.widget.TextView) app.view("tv_title")).getText()));
    }

    @Test
    public void aCinemaSessionOpensSeatSelectionOrTheWebBookingPage() {
        // Booking needs a signed-in user, so the sign-in comes before launch.
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights").click("tab_movie").waitForText("Marina Screens");
        app.click("Marina Screens").waitFor(CinemaDetailActivity.class).waitForText("19:30");
        // The session opens the ticket option dialog.
        app.click("movie__l").waitForText("Adult");
        // With 0 tickets chosen, the book button stays disabled.
        assertFalse("Book Tickets takes 0 tickets", app.view("action_button").isEnabled());
        // uikit__k adds one ticket, which enables booking and opens seat selection.
        app.click("uikit__k").click("action_button").waitFor(MovieSelectSeatActivity.class);
        // Another cinema's screen is opened directly; its 21:15 session opens the web booking page
        // instead of seat selection.
        CinemaDetailActivity.start(app.top(), 2, 1);
        app.settle().waitFor(CinemaDetailActivity.class).waitForText("21:15").click("movie__l").waitFor(MovieBookingWebViewActivity.class);
    }

    @Test
    public void deepLinksOpenTheMoviePages() {
        // The "incoming" type opens the movie home on its coming-soon list.
        AppDriver app = new AppDriver().open("nestiamovie://movie/movies/type/incoming").waitFor(MovieHomeActivity.class)
                .waitForText("The Last Tram");
        // The "showing" link opens the launcher screen with the movies now showing.
        app.open("nestiamovie://movie/movies/showing").waitFor(MainActivity.class).waitForText("Paper Comets");
    }
}
