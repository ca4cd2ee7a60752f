/*
 * Receives Huawei Push Kit messages, whose data arrives as one string that is turned into a
 * NotificationData and handed to PushServiceManager. New tokens are registered there under
 * provider id 2.
 */
package com.solnevel.android.core.notification;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.solnevel.android.core.notification.model.NotificationData;

import app.util.JsonUtils;

import push.PushServiceManager;

import logging.Logger;

public class SolnevelHmsService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if(remoteMessage.getData() != null){
            String dataMap = remoteMessage.getData();
            // Here the field mapping rests on JsonUtils and the NotificationData field names, not
            // on an explicit key list like the one the Firebase service uses.
            NotificationData notification = JsonUtils.fromJsonClass(dataMap, NotificationData.class);
            // A null result skips the notification without any logging.
            if (notification != null) {
                PushServiceManager.getInstance().handleNotification(this, notification);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // 2 identifies the Huawei push provider
        PushServiceManager.getInstance().registerToken(2, token);
        Logger.info("Huawei Push Service token refreshed.");
    }
}
