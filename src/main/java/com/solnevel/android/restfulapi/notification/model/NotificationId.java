/*
 * Request body for device registration, pairing an int push service value with an id string; both
 * fields are set only at construction and have no accessors.
 */
package com.solnevel.android.restfulapi.notification.model;

import java.io.Serializable;

public class NotificationId implements Serializable {

    private static final long serialVersionUID = -1222795642376158687L;

    private int pushService;

    private String notificationId;

    public NotificationId(int pushService, String notificationId) {
        this.pushService = pushService;
        this.notificationId = notificationId;
    }
}
