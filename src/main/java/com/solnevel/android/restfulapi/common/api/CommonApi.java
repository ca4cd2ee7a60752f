/*
 * Declares shared Retrofit calls spread across several hosts, each written as an absolute URL. The
 * calls cover region, weather, activities, favorites, config, images, files and ratings. Calls
 * with no useful reply return Completable, and the others return Observable of a model, Object, or
 * raw ResponseBody. The download calls and requestUrl take the full URL from the caller through
 * @Url. Header-only annotations mark some requests, for example the two download calls.
 */
package com.solnevel.android.restfulapi.common.api;

import com.solnevel.android.restfulapi.common.model.Activities;
import com.solnevel.android.restfulapi.common.model.AppConfig;
import com.solnevel.android.restfulapi.common.model.FavorRequest;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.RatingPost;
import com.solnevel.android.restfulapi.common.model.ScanResult;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Common service API.
 *
 */
public interface CommonApi {

  /**
   * This host differs from the other homepage calls, and only this call sends the Solnevel-Keep-Host
   * header.
   */
  @GET(value = "https://homepage.alt-service.example/api/v4.5/region")
  @Headers("Solnevel-Keep-Host: 1")
  Observable<Object> getRegion();

  /**
   * Latitude and longitude are boxed, so a null value makes Retrofit leave that parameter out
   * rather than fail.
   */
  @GET(value = "https://homepage.service.example/api/v4.5/weather-forecast")
  Observable<Object> getWeather(@Query(value = "lat") Double latitude,
      @Query(value = "lng") Double longitude);

  @GET(value = "https://activity.service.example/api/v1.0/activities")
  Observable<Activities> getActivities();

  @POST(value = "https://api.service.example/v4.5/favorites")
  Completable like(@Body FavorRequest body);

  /**
   * Unlike like, removal sends type and target_id as query parameters on a POST with no body.
   */
  @POST(value = "https://api.service.example/v4.5/favorites/delete")
  Completable dislike(@Query(value = "type") int type, @Query(value = "target_id") int targetId);

  @POST(value = "https://activity.service.example/api/v1.0/scan_feedback")
  Completable postScanResult(@Body ScanResult body);

  @GET(value = "https://www.service.example/app/v1.5/config")
  Observable<AppConfig> getSolnevelConfig(@Query(value = "region") String region);

  /**
   * The type value is fixed in the path string, so this call and getLaunchConfigs differ only by
   * type=1 versus type=3.
   */
  @GET(value = "https://homepage.service.example/api/v4.5/activities?type=1")
  Observable<List<Object>> getHomePageBackgroundImage();

  @GET(value = "https://homepage.service.example/api/v4.5/activities?type=3")
  Observable<List<Object>> getLaunchConfigs();

  @Headers("Solnevel-Remove-Authorization: 1")
  @Streaming
  @GET
  Observable<ResponseBody> downloadImage(@Url String url);

  @Headers("Solnevel-Remove-Authorization: 1")
  @Streaming
  @GET
  Observable<ResponseBody> downloadFile(@Url String url);

  /**
   * The reply body is dropped, and only completion or error reaches the caller.
   */
  @GET
  Completable requestUrl(@Url String url);

  @POST(value = "https://image.service.example/api/img/upload")
  Observable<Image> uploadImage(@Body RequestBody file);

  /**
   * This posts to a different path than uploadImage and returns the same Image model.
   */
  @POST(value = "https://image.service.example/api/img/secure_upload")
  Observable<Image> secureUploadImage(@Body RequestBody file);

  @GET(value = "https://activity.service.example/api/v1.0/ratings/required")
  Observable<Object> getRatingsRequired();

  /**
   * This matches the plain upload but adds a resolution query parameter; a null resolution is
   * omitted.
   */
  @POST(value = "https://image.service.example/api/img/upload")
  Observable<Image> uploadImage(@Body RequestBody file,
      @Query(value = "resolution") String resolution);

  @POST(value = "https://activity.service.example/api/v1.0/ratings")
  Observable<Image> postRatingResult(@Body RatingPost body);
}
