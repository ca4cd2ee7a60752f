/*
 * Declares one suspending Retrofit GET for the outlets of a draw; Retrofit leaves a null lat or
 * lng out of the query.
 */
package com.solnevel.android.restfulapi.poi.api

import retrofit2.http.GET
import retrofit2.http.Query

interface PoiApiKt {
    @GET("https://poi.app.example/api/v4.8/pois/outlets")
    suspend fun getLotteryOutlets(@Query("draw_id") drawId: Int, @Query("lat") lat: Double?, @Query("lng") lng: Double?): List<Any>
}
