/*
 * Declares the Retrofit endpoints for Malaysian lottery data. Every path is an absolute URL, so
 * each call ignores the client's base URL. GET calls load homepage data, draws, results, games and
 * outlets. POST calls send the model request bodies. Most replies are typed `Any` or `List<Any>`,
 * so their shape comes from the converter. Methods typed `Response` hand the HTTP status to the
 * caller instead of throwing on a non-2xx reply.
 */
package com.solnevel.android.restfulapi.malaysialottery.api

import com.solnevel.android.restfulapi.malaysialottery.model.Bet
import com.solnevel.android.restfulapi.malaysialottery.model.CheckNumberRequest
import com.solnevel.android.restfulapi.malaysialottery.model.GameSettingsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MalaysiaLotteryApi {

    @GET("https://lottery.example/api/v4.5/malaysia/homepage")
    suspend fun loadHomepage(): Any

    @GET("https://lottery.example/api/v4.5/malaysia/tools_homepage")
    suspend fun loadToolsHomepage(): Any

    @GET("https://lottery.example/api/v4.5/malaysia/my_numbers")
    suspend fun loadMyNumbers(
        @Query("company_id") companyId: Int?,
        @Query("game_id") gameId: Int?
    ): Any

    @GET("https://lottery.example/api/v4.5/malaysia/draw_dates")
    suspend fun loadDrawDates(
        @Query("company_id") companyId: Int,
        @Query("year") year: Int
    ): List<Any>

    /**
     * This uses the same path as `loadDrawResults` but sends only `company_id`.
     */
    @GET("https://lottery.example/api/v4.5/malaysia/draw_results")
    suspend fun loadRecentDrawDates(@Query("company_id") companyId: Int): Any

    /**
     * `gameId` fills `{game_id}` in the path, while `drawId` goes in the query string.
     */
    @GET("https://lottery.example/api/v4.5/malaysia/games/{game_id}/draw_result")
    suspend fun loadDrawResult(
        @Path("game_id") gameId: Int,
        @Query("draw_id") drawId: String
    ): Any

    @GET("https://lottery.example/api/v4.5/malaysia/company/games")
    suspend fun loadCompanyGames(@Query("ignore_saved") ignoreSaved: Boolean?): List<Any>

    @GET("https://lottery.example/api/v4.5/malaysia/outlets")
    suspend fun loadOutlets(
        @Query("company_id") companyId: Int,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<Any>

    @GET("https://lottery.example/api/v4.5/malaysia/broadcast_results")
    suspend fun loadDrawLiveResults(
        @Query("company_id") companyId: Int,
        @Query("draw_id") drawId: String
    ): Any

    /**
     * The `Accept-Ad` header is sent with the value given, and the returned `Response` lets the
     * caller read the status and headers.
     */
    @GET("https://lottery.example/api/v4.5/malaysia/draw_results")
    suspend fun loadDrawResults(
        @Query("company_id") companyId: Int,
        @Query("draw_id") drawId: String,
        @Header("Accept-Ad") acceptAd: String
    ): Response<Any>

    /**
     * This declares no result, so the reply body is discarded and failures surface only as
     * exceptions.
     */
    @POST("https://lottery.example/api/v4.5/malaysia/company/games")
    suspend fun postCompanyGames(@Body request: GameSettingsRequest)

    /**
     * Only the status matters here: `Response<Unit>` carries no body.
     */
    @POST("https://lottery.example/api/v4.5/malaysia/my_numbers")
    suspend fun postMyNumbers(@Body bet: Bet): Response<Unit>

    @POST("https://lottery.example/api/v4.5/malaysia/check_my_numbers")
    suspend fun checkMyNumbers(@Body request: CheckNumberRequest): Response<Any>

    /**
     * The delete is sent as a POST, with the number's id placed in the path.
     */
    @POST("https://lottery.example/api/v4.5/malaysia/my_numbers/{id}/delete")
    suspend fun deleteMyNumbers(@Path("id") id: Int): Response<Unit>

}
