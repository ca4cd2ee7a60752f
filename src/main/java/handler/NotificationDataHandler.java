package handler;

import android.content.Context;

import com.solnevel.android.core.notification.model.NotificationData;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a received data notification to the parts of the app that are running: it is posted on
 * the EventBus for its subscribers.
 */
public class NotificationDataHandler {

    public static void handle(Context context, NotificationData data) {
        EventBus.getDefault().post(data);
    }
}
