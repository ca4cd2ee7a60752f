package com.solnevel.android.restfulapi.notification.model

/**
 * The topic sent in NotificationTopicRequest.topics: the same body as NotificationTopicRegister's NotificationTopic.
 */
typealias NotificationType = NotificationTopic
