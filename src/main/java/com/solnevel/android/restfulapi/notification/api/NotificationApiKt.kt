/*
 * Retrofit interface for notification topic settings: the GET decodes the topic list straight from
 * the body, and the POST returns Response<Unit>, so the caller reads the HTTP status instead of
 * catching an exception.
 */
package com.solnevel.android.restfulapi.notification.api

import com.solnevel.android.restfulapi.notification.model.NotificationTopicKt
import com.solnevel.android.restfulapi.notification.model.NotificationTopicRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface NotificationApiKt {
    @GET("https://api.portal.example/v4.5/notifications/topics-v2")
    suspend fun getNotificationTopics(): List<NotificationTopicKt>

    @POST("https://api.portal.example/v4.5/notifications/topics")
    suspend fun postTopics(@Body request: NotificationTopicRequest): Response<Unit>
}
