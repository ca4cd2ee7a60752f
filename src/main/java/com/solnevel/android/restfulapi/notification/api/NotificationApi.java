/*
 * Declares the Retrofit endpoints for push notifications: registering this device's push
 * identifier, reading the topics it is subscribed to, and subscribing to topics. Each annotation
 * carries an absolute URL, which Retrofit uses as is instead of any base URL. The Completable
 * calls report only success or failure and drop any response body.
 */
package com.solnevel.android.restfulapi.notification.api;

import com.solnevel.android.restfulapi.notification.model.NotificationId;
import com.solnevel.android.restfulapi.notification.model.NotificationTopic;
import com.solnevel.android.restfulapi.notification.model.NotificationTopicRegister;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface NotificationApi {

    @POST("https://api.service.example/v4.5/notifications/devices")
    Completable registerDevice(@Body NotificationId notificationId);

    @GET("https://api.service.example/v4.5/notifications/topics")
    Observable<List<NotificationTopic>> getSubscribedTopics();

    @POST("https://api.service.example/v4.5/notifications/topics")
    Completable subscribeTopic(@Body NotificationTopicRegister notificationTopicRegister);

    /**
     * Same endpoint and body as the overload above, plus a _is_post_self query parameter that
     * Retrofit appends as the boolean's text, e.g. ?_is_post_self=true.
     */
    @POST("https://api.service.example/v4.5/notifications/topics")
    Completable subscribeTopic(@Body NotificationTopicRegister notificationTopicRegister, @Query("_is_post_self") boolean postSelf);
}
