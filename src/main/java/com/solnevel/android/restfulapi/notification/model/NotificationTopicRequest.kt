/*
 * Gson body for posting notification topics, serialized under the JSON key topics.
 */
package com.solnevel.android.restfulapi.notification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationTopicRequest(
    @SerializedName("topics")
    val topics: List<NotificationType>
) : Serializable
