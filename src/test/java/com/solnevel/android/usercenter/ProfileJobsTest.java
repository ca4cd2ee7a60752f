package com.solnevel.android.usercenter;

import static org.junit.Assert.assertTrue;

import com.solnevel.android.usercenter.activity.ActivityEditProfile;
import com.solnevel.android.usercenter.activity.ActivitySettingsLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppDriver;

/** Profile tab, settings and user pages, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Test
    public void profileTabShowsTheSignedInUserAndOpensSettingsAndEditProfile() {
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("tab_profile").waitForText("Log in / Sign up");
        AppDriver.signIn("alice@mail.example", "alice-pass");
        app.click("tab_popcorn").click("tab_profile").waitForText("Alice Lim");
        app.click("Settings").waitFor(ActivitySettingsLite.class).back();
        app.click("uc__W1").waitFor(ActivityEditProfile.class);
        assertTrue(app.top() instanceof ActivityEditProfile);
    }
}
