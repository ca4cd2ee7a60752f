/*
 * Declares an internal Retrofit interface for the user profile and for feedback. loadMyProfile and
 * postFeedback return Response, so the caller checks the status. getFeedbackOptions returns the
 * decoded list directly and throws on a failing status.
 */
package com.solnevel.android.restfulapi.usercenter.api

import com.solnevel.android.restfulapi.common.model.User
import com.solnevel.android.restfulapi.usercenter.model.Feedback
import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface UserCenterApi {

    @GET("https://user.app.example/api/v4.5/user")
    suspend fun loadMyProfile(): Response<User>

    @POST("https://activity.app.example/api/v1.0/feedback")
    suspend fun postFeedback(
        @Body feedback: Feedback
    ): Response<Unit>

    @GET("https://activity.app.example/api/v1.0/feedback/options")
    suspend fun getFeedbackOptions(
        @Query("category") category: String
    ): List<FeedbackOption>
}
