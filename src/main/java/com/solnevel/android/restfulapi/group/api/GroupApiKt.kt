/*
 * Retrofit suspend calls for group content: lottery feeds, group info and post lists, single
 * posts, and post actions such as share, like, delete, vote and verification, plus banning a user.
 * Calls that return Response leave HTTP status checks to the caller, while calls that return a
 * body type throw on an error status instead. Every annotation holds a full URL, so the configured
 * base URL is not used.
 */
package com.solnevel.android.restfulapi.group.api

import com.solnevel.android.restfulapi.common.model.LikeRequest
import com.solnevel.android.restfulapi.group.model.BanUserRequest
import com.solnevel.android.restfulapi.group.model.Group
import com.solnevel.android.restfulapi.group.model.Post
import com.solnevel.android.restfulapi.group.model.VerificationRequest
import com.solnevel.android.restfulapi.group.model.Vote
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupApiKt {

    @GET("https://group.app.example/api/v1.0/lottery_feeds")
    suspend fun getLotteryFeeds(@Query("offset") offset: Int, @Query("limit") limit: Int): List<Post>

    @GET("https://group.app.example/api/v1.0/groups/{id}")
    suspend fun loadGroupInfo(@Path("id") groupId: Int): Response<Group>

    /**
     * Offset and limit page the list, and order_by is sent as an integer code. acceptAd becomes
     * the Accept-Ad header and has no default, so every caller must supply it.
     */
    @GET("https://group.app.example/api/v1.0/groups/{id}/posts")
    suspend fun loadGroupPosts(
        @Path("id") groupId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("order_by") orderBy: Int,
        @Header("Accept-Ad") acceptAd: String,
    ): Response<List<Post>>

    @GET("https://group.app.example/api/v1.0/malaysia_lottery/group")
    suspend fun loadMalaysiaLotteryGroup(): Response<Group>

    /**
     * Takes the same Accept-Ad header as the post list, so single posts and lists are requested
     * alike.
     */
    @GET("https://group.app.example/api/v1.0/posts/{id}")
    suspend fun getGroupPost(
        @Path("id") postId: Int,
        @Header("Accept-Ad") acceptAd: String,
    ): Response<Post>

    @POST("https://group.app.example/api/v1.0/posts/{id}/share")
    suspend fun postShare(@Path("id") postId: Int)

    @POST("https://group.app.example/api/v1.0/posts/{id}/praise")
    suspend fun likeGroupPost(@Path("id") postId: Int, @Body likeRequest: LikeRequest): Response<Unit>

    @POST("https://group.app.example/api/v1.0/posts/{id}/delete")
    suspend fun deleteGroupPost(@Path("id") postId: Int)

    /**
     * Addresses the chosen option id rather than a post id, and returns the Vote the server sends
     * back.
     */
    @POST("https://group.app.example/api/v1.0/vote/{option_id}")
    suspend fun postVote(@Path("option_id") optionId: Int): Vote

    @POST("https://group.app.example/api/v1.0/posts/{id}/verification")
    suspend fun verifyPost(@Path("id") postId: Int, @Body request: VerificationRequest)

    @POST("https://group.app.example/api/v1.0/user_ban")
    suspend fun banUser(@Body request: BanUserRequest)
}
