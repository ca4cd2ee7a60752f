/*
 * Retrofit interface for the news service, where each suspend method is one HTTP call on an
 * absolute URL that overrides the Retrofit base URL. Methods returning Response leave the HTTP
 * error status for the caller to check, while the others make Retrofit throw on a non-2xx reply.
 */
package com.solnevel.android.restfulapi.news.api

import com.solnevel.android.restfulapi.common.model.LikeRequest
import com.solnevel.android.restfulapi.news.model.News
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface NewsApi {
    @GET("https://news.portal.example/api/v5.3/tabs")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    suspend fun loadNewsTabs(): List<NewsTab>

    /**
     * Pages with offset and limit, e.g. offset=20 and limit=10 asks for the third page of ten; a
     * null acceptAd leaves the Accept-Ad header out, and options adds extra query pairs after the
     * fixed ones.
     */
    @GET("https://news.portal.example/api/v5.3/news")
    suspend fun loadNewsList(
        @Header("Accept-Ad") acceptAd: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("request_from") requestFrom: String,
        @QueryMap options: Map<String, String>
    ): Response<List<News>>


    /**
     * A null traceId, trackNotify, acceptAd or excludePopularNews is left out of the request
     * instead of being sent empty.
     */
    @GET("https://news.portal.example/api/v5.3/news/{id}")
    suspend fun loadNewsDetails(
        @Path("id") newsId: Int,
        @Query("trace_id") traceId: String?,
        @Query("track_notify") trackNotify: String?,
        @Header("Accept-Ad") acceptAd: String?,
        @Query("exclude_popular_news") excludePopularNews: Boolean?
    ): Response<NewsDetails>

    @POST("https://news.portal.example/api/v5.3/news/{id}/praise")
    suspend fun like(
        @Path("id") newsId: Int,
        @Body likeRequest: LikeRequest
    )

    /**
     * Sends the flag as is_dislike=true or is_dislike=false, with no request body.
     */
    @POST("https://news.portal.example/api/v5.3/news/{id}/dislike")
    suspend fun dislike(
        @Path("id") newsId: Int,
        @Query("is_dislike") isDislike: Boolean
    )

    @GET("https://news.portal.example/api/v5.3/writers/{id}")
    suspend fun loadWriter(
        @Path("id") writerId: Int
    ): PartialWriter

    /**
     * seed goes out unchanged beside offset and limit.
     */
    @GET("https://news.portal.example/api/v5.3/news/{id}/popular_news")
    suspend fun loadPopularNewsList(
        @Path("id") newsId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("seed") seed: Long
    ): List<News>

    @GET("https://news.portal.example/api/v5.3/news/newspaper")
    suspend fun getNewspaper(
        @QueryMap queryParams: Map<String, String>
    ): Newspaper

    @POST("https://news.portal.example/api/v5.3/writers/{id}/follow")
    suspend fun followWriter(
        @Path("id") writerId: Int
    )

    @POST("https://news.portal.example/api/v5.3/writers/{id}/unfollow")
    suspend fun unFollowWriter(
        @Path("id") writerId: Int
    )
}
