/*
 * Declares three Retrofit POST calls on two hosts: one submits feedback, and two send or use a
 * verification code with the same request type. Each returns Response<Unit>, so callers judge
 * success by the status code alone.
 */
package com.solnevel.android.restfulapi.usercenter.api

import com.solnevel.android.restfulapi.usercenter.model.Feedback
import com.solnevel.android.restfulapi.usercenter.model.SendVerifyCodeRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeleteAccountApi {
    @POST("https://activity.app.example/api/v1.0/feedback")
    suspend fun postFeedback(@Body feedback: Feedback): Response<Unit>

    @POST("https://user.app.example/api/v4.5/verify/send_verify_code")
    suspend fun sendVerifyCode(@Body body: SendVerifyCodeRequest):Response<Unit>

    @POST("https://user.app.example/api/v4.5/verify/use_verify_code")
    suspend fun useVerifyCode(@Body body: SendVerifyCodeRequest):Response<Unit>
}
