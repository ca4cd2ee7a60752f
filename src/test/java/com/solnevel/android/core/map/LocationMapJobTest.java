package com.solnevel.android.core.map;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.solnevel.popcorn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testing.AppDriver;

/** A place on the map stand-in with its info window; tapping the window asks for directions there. */
@RunWith(RobolectricTestRunner.class)
public class LocationMapJobTest {

    @Test
    public void aPlaceShowsWithItsInfoWindowThenDirections() {
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        ActivityLocationMap.start(app.top(), "Marina Screens", "1 Bay Road", 1.283, 103.86);
        app.settle().waitFor(ActivityLocationMap.class).waitForText("1 Bay Road");
        assertEquals("Marina Screens", ((TextView) app.view("location_name")).getText().toString());
        // no screen of this app gives directions: the link goes to the companion app's offer
        app.click("1 Bay Road").waitForText("Go to store");

        app.back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // one map a half second (LaunchGuard)
        ActivityLocationMap.start(app.top(), "Eastside Cineplex", "20 Tampines Ave", 1.353, 103.944);
        app.settle().waitFor(ActivityLocationMap.class).waitForText("20 Tampines Ave");
    }
}
