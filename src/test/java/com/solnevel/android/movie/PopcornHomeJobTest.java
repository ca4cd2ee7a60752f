package com.solnevel.android.movie;

import static org.junit.Assert.assertTrue;

import com.solnevel.android.movie.activity.MovieDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppDriver;

/** From the app's start: the popcorn home lists the stand-in's movies and a movie opens its details. */
@RunWith(RobolectricTestRunner.class)
public class PopcornHomeJobTest {

    @Test
    public void aMovieOnTheHomeTabOpensItsDetails() {
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("Harbour Lights").waitFor(MovieDetailsActivity.class).waitForText("Harbour Lights");
        assertTrue(app.top() instanceof MovieDetailsActivity);
    }
}
