/*
 * Declares fire-and-forget logging calls to the collector service. Each returns a Completable, so
 * callers see only success or failure, and no response body is read.
 */
package com.solnevel.android.restfulapi.collector.api;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Body;

import io.reactivex.Completable;

/**
 * Log Collector service API.
 * 
 */
public interface CollectorApiRx {

  @GET("https://collector.service.example/api/v1.0/log/click/{event}")
  Completable logEvent(@Path("event") String event);

  @GET("https://collector.service.example/api/v1.0/log/notification_received")
  Completable logNotificationReceived(@Query("record_id") String recordId);

  /**
   * The map is serialized by the configured converter, so its values must be types that converter
   * can write.
   */
  @POST("https://collector.service.example/api/v1.0/log/branchmetrics")
  Completable uploadBranchLog(@Body HashMap<String, Object> data);

  /**
   * This overload posts to the same path, but the RequestBody is sent as given, with its own
   * content type.
   */
  @POST("https://collector.service.example/api/v1.0/log/branchmetrics")
  Completable uploadBranchLog(@Body RequestBody data);
}
