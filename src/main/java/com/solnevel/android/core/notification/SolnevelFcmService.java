/*
 * Receives Firebase Cloud Messaging data messages and copies their string key/value payload into a
 * NotificationData, which is passed to the shared PushServiceManager with this service as context.
 * A refreshed token is registered with the same manager under provider id 1.
 */
package com.solnevel.android.core.notification;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevel.android.core.notification.model.NotificationData;

import java.util.Map;

import push.PushServiceManager;

import logging.Logger;

public class SolnevelFcmService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getData();
        // Messages with an empty data map are dropped, so a notification-only payload never
        // reaches PushServiceManager.
        if (remoteMessage.getData().size() > 0) {
            Map<String,String> dataMap = remoteMessage.getData();
            String badge = dataMap.get("badge");
            String scheme = dataMap.get("scheme");
            String title = dataMap.get("title");
            String body = dataMap.get("body");
            String imageUrl = dataMap.get("image_url");
            String recordId =dataMap.get("record_id");
                // Both ints stay 0 when their key is absent or not numeric. Integer.parseInt
                // throws NumberFormatException on null or on text such as "abc", and the empty
                // catch keeps the default.
                int displayType = 0,notificationDataType=0;
                try {
                    String displayType_String = dataMap.get("display_type");
                    displayType = Integer.parseInt(displayType_String);
                }
                catch(Exception e) {
                }
                try{
                    String notificationDataType_String = dataMap.get("notification_data_type");
                    notificationDataType = Integer.parseInt(notificationDataType_String);
                }
                catch(Exception e){
                }
            // The payload uses snake_case keys (image_url, record_id, display_type,
            // notification_data_type), which are mapped onto the camel-case fields here. Any
            // missing string key is stored as null.
            NotificationData notification = new NotificationData();
            notification.setBadge( badge);
            notification.setScheme(scheme);
            notification.setTitle(title);
            notification.setBody(body);
            notification.setImageUrl(imageUrl);
            notification.setRecordId(recordId);
            notification.setDisplayType(displayType);
            notification.setNotificationDataType(notificationDataType);
            PushServiceManager.getInstance().handleNotification(this, notification);
        }
    }

    @Override
    public void onNewToken(@NonNull String firebaseToken) {
        super.onNewToken(firebaseToken);
        // 1 identifies the Firebase push provider
        PushServiceManager.getInstance().registerToken(1, firebaseToken);
        Logger.info("Firebase token refreshed.");
    }
}
