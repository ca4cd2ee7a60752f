/*
 * Request body for subscribing, wrapping the topic list; setTopics stores the caller's list by
 * reference without copying it.
 */
package com.solnevel.android.restfulapi.notification.model;

import java.io.Serializable;
import java.util.List;

public class NotificationTopicRegister implements Serializable {

    private List<NotificationTopic> topics;

    public void setTopics(List<NotificationTopic> topics) {
        this.topics = topics;
    }
}
