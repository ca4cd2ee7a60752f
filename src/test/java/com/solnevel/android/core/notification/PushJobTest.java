package com.solnevel.android.core.notification;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solnevel.android.movie.activity.MovieDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppDriver;

/** Push: the app's start registers its token with the stand-in; a data message's notification opens its deep link. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void tokenIsRegisteredAndMessagesOpenTheirLinks() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = new AppDriver().launch();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // the token is kept only once the stand-in has accepted it
        app.waitUntil("token registered", () -> token.equals(
                context.getSharedPreferences("push_token_store", Context.MODE_PRIVATE).getString("token", null)));

        app.push("Tonight", "Paper Comets at 8 pm", "nestiamovie://movie/movies/2");
        Robolectric.setupService(SolnevelHmsService.class).onMessageReceived(new com.huawei.hms.push.RemoteMessage(
                "{\"title\":\"New trailer\",\"body\":\"Harbour Lights\",\"scheme\":\"nestiamovie://movie/movies/1\"}"));
        assertEquals(2, AppDriver.notifications().size());

        // a tap opens the app at the link the message carries
        app.click("Tonight").waitFor(MovieDetailsActivity.class).waitForText("Paper Comets");
        app.click("New trailer").waitFor(MovieDetailsActivity.class).waitForText("Harbour Lights");
    }
}
