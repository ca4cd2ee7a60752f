/*
 * Builds a default-importance notification channel whose id and name come from string resources,
 * and registers it with the notification manager. Creating a channel with an existing id updates
 * its name rather than adding a second channel.
 */
package push;

import android.app.Application;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solnevel.android.core.R;

/** Push set-up at application start: creates the channel that PushServiceManager posts to. */
public class PushInitializer {

    public static void init(Application application) {
        NotificationChannelCompat channel = new NotificationChannelCompat.Builder(
                application.getString(R.string.notification_channel_id), NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(application.getString(R.string.notification_channel_name))
                .build();
        NotificationManagerCompat.from(application).createNotificationChannel(channel);
    }
}
