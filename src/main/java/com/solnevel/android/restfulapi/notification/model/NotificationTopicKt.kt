/*
 * Gson model of one notification topic; only on is mutable, so the switch can be toggled in place.
 */
package com.solnevel.android.restfulapi.notification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationTopicKt (
    @SerializedName("name")
    val name: String?,
    @SerializedName("is_on")
    var on: Boolean,
    @SerializedName("notification_type")
    val type: Int
): Serializable
