/*
 * Retrofit interface for the news backend, exposed as RxJava streams: Retrofit builds the
 * implementation at runtime, and each call sends its HTTP request when the stream is subscribed.
 * Every annotation holds an absolute URL, so the Retrofit instance's base URL is not used for
 * these calls. Completable methods only report success or failure. Methods returning Response<...>
 * let callers read the status code and headers. Methods returning plain bodies emit an error for
 * non-2xx replies.
 */
package com.solnevel.android.restfulapi.news.api;

import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.news.model.NewsFavorite;
import com.solnevel.android.restfulapi.news.model.VideoPlayerError;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import retrofit2.Response;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface NewsApiRx {
    /**
     * Favorites go to a different host than the news endpoints. The NewsFavorite body is
     * serialized by the configured converter.
     */
    @POST("https://alpha.example/v4.5/favorites")
    Completable favoriteNews(@Body NewsFavorite favorite);

    @POST("https://alpha.example/v4.5/favorites/delete")
    Completable deleteFavoriteNews(@Body NewsFavorite favorite);

    /**
     * offset and limit page the list. Each notIn entry is added as its own extra query parameter,
     * and Retrofit throws IllegalArgumentException if a key or value in that map is null. The
     * Response wrapper keeps the headers available.
     */
    @GET("https://beta.example/api/v5.3/news")
    Observable<Response<List<Object>>> getNewsList(
            @Header("Accept-Ad") String accept_ad,
            @Query("offset") int offset,
            @Query("limit") int limit, @Query("request_from") String requestFrom,
            @QueryMap Map<String, String> notIn);

    /**
     * This fixed header is sent on every call to getNewsTabs and getHomepageTabs.
     */
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://beta.example/api/v5.3/tabs")
    Observable<List<Object>> getNewsTabs();

    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://beta.example/api/v5.3/tabs?type=3")
    Observable<List<Object>> getHomepageTabs();

    /**
     * selected carries the id of the opened item as a string, next to the normal paging
     * parameters.
     */
    @GET("https://beta.example/api/v5.3/news")
    Observable<List<Object>> getSelectedNewsList(
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("selected") String openNewsId,
            @Query("request_from") String requestFrom);

    /**
     * request_from is fixed in the URL, and Retrofit appends ids, offset and limit after it.
     * Several ids must be packed into the one ids string.
     */
    @GET("https://beta.example/api/v5.3/news?request_from=r_movie_app_details")
    Observable<List<Object>> getMovieNews(@Query("ids") String ids, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Four overloads of getNews hit the same path and differ only in the headers and query
     * parameters they send. Retrofit leaves out a query parameter or header whose value is null,
     * so passing null for traceId or notify drops it from the request.
     */
    @GET("https://beta.example/api/v5.3/news/{id}")
    Observable<Response<Object>> getNews(@Header("Accept-Ad") String accept_ad, @Path("id") int id, @Query("trace_id") String traceId, @Query("track_notify") String notify);

    @GET("https://beta.example/api/v5.3/news/{id}")
    Observable<Response<Object>> getNews(@Path("id") int id);

    @GET("https://beta.example/api/v5.3/news/{id}")
    Observable<Response<Object>> getNews(@Path("id") int id, @Query("trace_id") String traceId, @Query("track_notify") String notify);

    /**
     * The boolean is written into the URL as "true" or "false".
     */
    @GET("https://beta.example/api/v5.3/news/{id}")
    Observable<Response<Object>> getNews(@Path("id") int id, @Query("exclude_popular_news") boolean exclude_popular_news);

    @GET("https://beta.example/api/v5.3/news/search")
    Observable<Response<List<Object>>> getSearchNewsList(@Header("Accept-Ad") String accept_ad, @Query("key") String key, @Query("offset") int offset, @Query("limit") int limit);

    @Streaming
    @GET("https://beta.example/getIncCss?platform=android")
    Observable<ResponseBody> getIncCss();

    @GET("https://beta.example/api/v5.3/news/recommended")
    Observable<List<Object>> getRecommendedNews();

    @GET("https://beta.example/api/v5.3/news/periodical")
    Observable<Object> getPeriodicReports();

    /**
     * seed is sent unchanged with the paging values for each page request.
     */
    @GET("https://beta.example/api/v5.3/news/{id}/popular_news")
    Observable<List<Object>> getPopularNewsList(
            @Path("id") int id,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("seed") long seed);

    @POST("https://beta.example/api/v5.3/news/{id}/praise")
    Completable postPraiseNews(@Path("id") int id, @Body LikeRequest likeRequest);

    /**
     * The dislike flag travels as a query parameter, not in a request body.
     */
    @POST("https://beta.example/api/v5.3/news/{id}/dislike")
    Completable postDislikeNews(@Path("id") int id, @Query("is_dislike") boolean isDislike);

    @POST("https://beta.example/api/v5.3/news/{id}/share")
    Completable postShareNews(@Path("id") int id);

    @GET("https://beta.example/api/v5.3/news/recently")
    Observable<Object> getRecentlyNewsInfo(@Query("interval") long interval, @Query("selected") String selected);

    @GET("https://beta.example/api/v5.3/writers/{id}/news")
    Observable<List<Object>> getNewsByWriterId(@Path("id") int id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://beta.example/api/v5.3/writers/{id}")
    Observable<Object> getWriter(@Path("id") int id);

    @POST("https://beta.example/api/v5.3/writers/{id}/follow")
    Completable followWriter(@Path("id") int id);

    @POST("https://beta.example/api/v5.3/writers/{id}/unfollow")
    Completable unFollowWriter(@Path("id") int id);

    /**
     * offlineNews and offlineAuthor post to the same endpoint. The server can only tell them apart
     * by the query parameter name, ids or author_id.
     */
    @POST("https://beta.example/api/v5.3/news/offline")
    Completable offlineNews(@Query("ids") int id);

    @POST("https://beta.example/api/v5.3/news/offline")
    Completable offlineAuthor(@Query("author_id") int author_id);

    @GET("https://beta.example/api/v5.3/news/personalized")
    Observable<Response<Object>> getPersonalizedNews(@Header("Accept-Ad") String accept_ad, @Query("refresh_time") int refresh_time, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The error body is sent as is; its isValid check is not applied here.
     */
    @POST("https://beta.example/api/v5.3/video_play_fail")
    Completable postVideoPlayerError(@Body VideoPlayerError error);
}
