/*
 * Retrofit interface for shared services: image upload and activity configuration, each on its own
 * absolute host.
 */
package com.solnevel.android.restfulapi.common.api

import com.solnevel.android.restfulapi.common.model.Activities
import com.solnevel.android.restfulapi.common.model.Image
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 基础共通用接口服务
 */
interface CommonApiKt {

    /**
     * The caller supplies the whole body, content type included.
     */
    @POST("https://image.solnevel.com/api/img/upload")
    suspend fun uploadImage(@Body imageFileBody: RequestBody): Image

    //获取后台活动配置文件
    @GET("https://activity.solnevel.com/api/v1.0/activities")
    suspend fun getActivities(): Activities

}
