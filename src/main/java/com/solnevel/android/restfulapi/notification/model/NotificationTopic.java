/*
 * One notification topic, described only by an int type.
 */
package com.solnevel.android.restfulapi.notification.model;

import java.io.Serializable;

public class NotificationTopic implements Serializable {

    /**
     * Boxed so an absent value can stay null; getType reads null as 0.
     */
    private Integer type;

    public NotificationTopic() {
    }

    public int getType() {
        return null == type ? 0 : type;
    }

    public NotificationTopic(int type) {
        this.type = type;
    }
}
