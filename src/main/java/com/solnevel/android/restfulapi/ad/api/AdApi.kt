/*
 * Retrofit interface requesting ad configurations; the absolute URL overrides whatever base URL
 * the client uses.
 */
package com.solnevel.android.restfulapi.ad.api

import com.solnevel.android.restfulapi.ad.model.AdConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface AdApi {

    /**
     * Each argument becomes one query parameter.
     */
    @GET("https://ad.solnevel.com/api/v1.0/ads")
    suspend fun getModuleAdConfigs(
        @Query("modules") modules: String,
        @Query("area_ids") areaIds: String,
        @Query("accept_sources") acceptSources: String,
        @Query("installer") installer: String
    ): List<AdConfig>

}
