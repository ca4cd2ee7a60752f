package com.solnevel.android.core.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevel.android.movie.activity.MovieDetailsActivity;
import com.solnevel.popcorn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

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

        Robolectric.setupService(SolnevelFcmService.class).onMessageReceived(new RemoteMessage(Map.of(
                "title", "Tonight", "body", "Paper Comets at 8 pm", "scheme", "nestiamovie://movie/movies/2", "record_id", "r1")));
        Robolectric.setupService(SolnevelHmsService.class).onMessageReceived(new com.huawei.hms.push.RemoteMessage(
                "{\"title\":\"New trailer\",\"body\":\"Harbour Lights\",\"scheme\":\"nestiamovie://movie/movies/1\"}"));
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        // the manager lists them in no fixed order
        if (!"Tonight".equals(shown.get(0).extras.getString(Notification.EXTRA_TITLE))) shown = List.of(shown.get(1), shown.get(0));
        Notification first = shown.get(0);
        assertEquals("Tonight", first.extras.getString(Notification.EXTRA_TITLE));

        // a tap opens the app at the link the message carries
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        app.start(tap).waitFor(MovieDetailsActivity.class).waitForText("Paper Comets");
        app.start(shadowOf(shown.get(1).contentIntent).getSavedIntent()).waitFor(MovieDetailsActivity.class).waitForText("Harbour Lights");
    }
}
