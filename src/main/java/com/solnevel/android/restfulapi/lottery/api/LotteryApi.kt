/*
 * Declares the Retrofit endpoints of a lottery backend: a simulated betting account with slips,
 * leaderboards, point and coin exchange, plus homepage and config data, 4D, toto and sweep draws
 * with number matching, and alert numbers. Each annotation holds an absolute URL, so whatever base
 * URL the Retrofit instance has is not applied to these calls. Nearly every method is a suspend
 * function to be called from a coroutine; plain return types throw on a non-2xx status, while
 * Response-wrapped ones hand the status back to the caller. No method keeps state, and the
 * interface imposes no call order.
 */
package com.solnevel.android.restfulapi.lottery.api

import com.solnevel.android.restfulapi.lottery.model.AlertNumberRequestBody
import com.solnevel.android.restfulapi.lottery.model.BuyPointsRequest
import com.solnevel.android.restfulapi.lottery.model.IncreaseNestcoinsRequest
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetRecord
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable

interface LotteryApi {

  @GET("https://lottery.example/api/v4.5/simulated")
  suspend fun getSimulatorHomepage(): Any

  @GET("https://lottery.example/api/v4.5/simulated/user-bet-slip/config")
  suspend fun getSlipConfig(@Query("lottery_type") type: Int): Any

  @GET("https://lottery.example/api/v4.5/simulated/account")
  suspend fun getSimulationAccount(): Any

  @GET("https://lottery.example/api/v4.5/simulated/user-bet-slip")
  suspend fun getBettedInfo(@Query("user_id") userId: Int): Any

  @GET("https://lottery.example/api/v4.5/simulated/user-bet-slip/records?list_not_bet=false")
  suspend fun getBettedSlipRecords(
    @Query("user_id") userId: Int,
    @Query("lottery_type") lotteryType: Int,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int
  ): List<Any>

  /**
   * Sends no user id, paging or lottery type, only the flag.
   */
  @GET("https://lottery.example/api/v4.5/simulated/user-bet-slip/records?list_not_bet=true")
  suspend fun getMyNotBetSlipRecords(): List<Any>

  /**
   * Issues a GET for the given record id and discards any body.
   */
  @GET("https://lottery.example/api/v4.5/simulated/user-bet-slip/records/{id}")
  suspend fun notifyNumbersReviewed(@Path("id") id: Int)

  /**
   * Shares its path with deleteAllSlipRecord; the two differ only in whether record_id is sent.
   */
  @DELETE("https://lottery.example/api/v4.5/simulated/user-bet-slip/delete")
  suspend fun deleteSlipRecord(@Query("record_id") id: Int)

  @DELETE("https://lottery.example/api/v4.5/simulated/user-bet-slip/delete")
  suspend fun deleteAllSlipRecord()

  @GET("https://lottery.example/api/v4.5/simulated/leaderboards")
  suspend fun getLeaderboard(
    @Query("leaderboard_type") leaderboardType: Int,
    @Query("lottery_type") lotteryType: Int,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int
  ): List<Any>

  @GET("https://lottery.example/api/v4.5/simulated/not-bet-slip-size")
  suspend fun getNotBetSlipSize(): Any

  /**
   * Response<Unit> drops the body, so success is judged from the status code alone.
   */
  @POST("https://lottery.example/api/v4.5/simulated/user-bet-slip")
  suspend fun postBetSlip(@Body slip: SlipNotBetRecord): Response<Unit>

  @POST("https://lottery.example/api/v4.5/simulated/user-bet-slip/get-price")
  suspend fun getBetSlipPrice(@Body slip: SlipNotBetRecord): Response<Any>

  /**
   * Sends no body.
   */
  @POST("https://lottery.example/api/v4.5/simulated/user-bet-slip/place-bet")
  suspend fun placeBet(): Response<Any>

  @POST("https://lottery.example/api/v4.5/simulated/redeem-points")
  suspend fun buyPoints(@Body request: BuyPointsRequest): Response<Any>

  @POST("https://lottery.example/api/v4.5/simulated/increase-nestcoins")
  suspend fun increaseNestcoins(@Body request: IncreaseNestcoinsRequest): Response<Any>

  @GET("https://lottery.example/api/v4.5/simulated/base-data")
  suspend fun getNestcoinExchangeRatio(): Any

  // region homepage

  @GET("https://lottery.example/api/v4.5/homepage")
  suspend fun getLotteryHomepage(): Any

  @GET("https://lottery.example/api/v4.5/lottery/config")
  suspend fun getLotteryConfig(): Any

  // endregion

  // region 4D

  @GET("https://lottery.example/api/v4.5/4d/home")
  suspend fun getFourDHome(): Any

  @GET("https://lottery.example/api/v4.5/4d/next_draw")
  suspend fun getFourDNextDraw(): Any

  @GET("https://lottery.example/api/v4.5/4d/draws/{id}")
  suspend fun getFourDDraw(@Path("id") id: Int): Any

  /**
   * numbers travels as a single query string, so the caller must join the numbers beforehand; ibet
   * is sent as "true" or "false".
   */
  @GET("https://lottery.example/api/v4.5/4d/draws/match")
  suspend fun matchDrawsFourD(
    @Query("numbers") numbers: String,
    @Query("ibet") ibet: Boolean
  ): Response<List<Any>>

  /**
   * The Accept-Ad header value is supplied on every call rather than fixed on the annotation.
   */
  @GET("https://lottery.example/api/v4.5/4d-dictionary")
  suspend fun fourDDictionary(
    @Header("Accept-Ad") acceptAd: String,
    @Query("keyword") keyword: String,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int
  ): Response<Any>

  // endregion

  // region toto

  @GET("https://lottery.example/api/v4.5/toto/home")
  suspend fun getTotoHome(): Any

  @GET("https://lottery.example/api/v4.5/sweep/home")
  suspend fun getSweepHome(): Any

  @GET("https://lottery.example/api/v4.5/toto/next_draw")
  suspend fun getTotoNextDraw(): Any

  @GET("https://lottery.example/api/v4.5/sweep/next_draw")
  suspend fun getSweepNextDraw(): Any

  @GET("https://lottery.example/api/v4.5/toto/draws/{id}")
  suspend fun getTotoDraw(@Path("id") id: Int): Any

  @GET("https://lottery.example/api/v4.5/sweep/draws/{id}")
  suspend fun getSweepDraw(@Path("id") id: Int): Any

  @GET("https://lottery.example/api/v4.5/toto/draws/match")
  suspend fun matchDrawsToTo(
    @Query("numbers") numbers: String,
    @Query("min_match_prize") minMatchPrize: Int
  ): Response<List<Any>>

  /**
   * Lies outside the api path used by every other endpoint here.
   */
  @GET("https://lottery.example/share/getShareToken")
  suspend fun getShareToken(): Any

  // endregion

  // region alert numbers

  @POST("https://lottery.example/api/v4.5/alert/numbers")
  suspend fun postAlertNumber(
    @Body alertNumber: AlertNumberRequestBody
  ): Response<Any>

  /**
   * Not a suspend function: it returns an RxJava 2 Observable, so the Retrofit instance needs an
   * RxJava 2 call adapter, and nothing is sent until the Observable is subscribed.
   */
  @GET("https://lottery.example/api/v4.5/alert/numbers/match")
  fun getMatchedAlertNumber(): Observable<Any>

  /**
   * types is a single string, and results are paged by offset and limit.
   */
  @GET("https://lottery.example/api/v4.5/alert/numbers")
  suspend fun getAlertNumbers(
    @Query("types") types: String,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int,
  ): List<Any>

  /**
   * Sent as a POST, but ids and types travel as query parameters with no body.
   */
  @POST("https://lottery.example/api/v4.5/alert/numbers/delete")
  suspend fun deleteAlertNumber(
    @Query("ids") ids: String,
    @Query("types") types: String,
  )

  // endregion
}
