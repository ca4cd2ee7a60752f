/*
 * Declares the points and rewards HTTP API as a Retrofit interface covering the account, daily
 * show-up, mall orders, reward campaigns, lucky draws, limited redemptions and treasure-hunting
 * games. Every endpoint uses an absolute URL, so Retrofit sends it there whatever base URL the
 * Retrofit instance has. Most methods are suspend functions that return the decoded body directly,
 * and on a non-2xx status they throw HttpException. Methods that return Response hand back the
 * status and error body instead of throwing. The treasure-hunting order and payment calls return
 * RxJava Single, which sends nothing until it is subscribed.
 */
package com.solnevel.android.restfulapi.usercenter.point.api

import com.solnevel.android.restfulapi.usercenter.point.model.Account
import com.solnevel.android.restfulapi.usercenter.point.model.Address
import com.solnevel.android.restfulapi.usercenter.point.model.AppUsageDuration
import com.solnevel.android.restfulapi.usercenter.point.model.Campaign
import com.solnevel.android.restfulapi.usercenter.point.model.DrawRecord
import com.solnevel.android.restfulapi.usercenter.point.model.Gashapon
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGame
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameDetailResponse
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameOrder
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameOrderRequest
import com.solnevel.android.restfulapi.usercenter.point.model.JoinByPointsRequest
import com.solnevel.android.restfulapi.usercenter.point.model.JoinByPointsResponse
import com.solnevel.android.restfulapi.usercenter.point.model.LimitedRedemption
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyDrawPrize
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyEnergyDraw
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyEnergyStoreResponse
import com.solnevel.android.restfulapi.usercenter.point.model.OrderRequest
import com.solnevel.android.restfulapi.usercenter.point.model.PreOrder
import com.solnevel.android.restfulapi.usercenter.point.model.Product
import com.solnevel.android.restfulapi.usercenter.point.model.Record
import com.solnevel.android.restfulapi.usercenter.point.model.RewardEarningPageResponse
import com.solnevel.android.restfulapi.usercenter.point.model.Status
import com.solnevel.android.restfulapi.usercenter.point.model.Tab
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

/**
 * Retrofit builds the implementation at runtime, so the annotations and parameter names must match
 * the server contract exactly; call suspend members from a coroutine.
 */
interface PointApiKt {

    /**
     * Both account calls decode into Account; this path returns the full account, and
     * getAccountBalance uses a separate path.
     */
    @GET("https://point.rewards.example/api/v1.0/account")
    suspend fun getAccount(): Account

    @GET("https://point.rewards.example/api/v1.0/account/balance")
    suspend fun getAccountBalance(): Account

    /**
     * Returns Any, so the configured converter decides the runtime shape and callers must inspect
     * or cast it; the same holds for the homepage and duration-bonus config calls.
     */
    @GET("https://point.rewards.example/api/v1.0/showup-v2")
    suspend fun getShowUpStatus(): Any

    /**
     * POST with no body; the server's reply is decoded as a Record.
     */
    @POST("https://point.rewards.example/api/v1.0/showup")
    suspend fun showUp(): Record

    /**
     * Decodes a JSON array, so a missing body or one that is not an array fails to convert rather
     * than yielding an empty list.
     */
    @GET("https://point.rewards.example/api/v1.0/mall/addresses")
    suspend fun getAddresses(): List<Address>

    @GET("https://point.rewards.example/api/v1.0/mall/tabs")
    suspend fun loadTabs(): List<Tab>

    /**
     * The id is substituted into the path, e.g. getProduct(42) requests .../mall/products/42.
     */
    @GET("https://point.rewards.example/api/v1.0/mall/products/{id}")
    suspend fun getProduct(@Path("id") id: Int): Product?

    @POST("https://point.rewards.example/api/v1.0/mall/orders")
    suspend fun submitOrder(@Body orderItem: OrderRequest): Response<Status?>?

    @GET("https://point.rewards.example/api/v1.0/mall/pre_orders")
    suspend fun getActivityPreOrder(@Query("source_type") sourceType: Int, @Query("activity_id") activityId: Int): PreOrder?

    @GET("https://point.rewards.example/api/v1.0/mall/pre_orders")
    suspend fun getProductPreOrder(@Query("source_type") sourceType: Int, @Query("variant_id") variantId: Int): PreOrder?

    @GET("https://point.rewards.example/api/v1.0/reward/campaigns")
    suspend fun getCampaigns(): List<Campaign>

    @GET("https://point.rewards.example/api/v1.0/reward/homepage-v2")
    suspend fun getRewardHomepage(): Any

    /**
     * Shares its path with uploadAppUsageDuration; GET reads the bonus configuration and POST
     * sends usage.
     */
    @GET("https://point.rewards.example/api/v1.0/reward/duration_bonus")
    suspend fun getDurationBonusConfig(): Any

  // ==================== Reward Earning Page ====================

  @GET("https://point.rewards.example/api/v1.0/reward/earn-points-page")
  suspend fun loadRewardEarningPageData(): Response<RewardEarningPageResponse>

  /**
   * Unit return: Retrofit discards the response body, and only a non-2xx status surfaces, as an
   * exception.
   */
  @POST("https://point.rewards.example/api/v1.0/reward/duration_bonus/collect-points")
  suspend fun collectDurationBonus()

  /**
   * The AppUsageDuration body is serialized by the converter, so its private fields are still
   * sent.
   */
  @POST("https://point.rewards.example/api/v1.0/reward/duration_bonus")
  suspend fun uploadAppUsageDuration(@Body request: AppUsageDuration)

    /**
     * activity_type is fixed in the URL; the draw call on the same URL appends draw_times, e.g.
     * ...lucky-draw?activity_type=1&draw_times=5.
     */
    @GET("https://point.rewards.example/api/v1.0/reward/lucky-draw?activity_type=1")
    suspend fun getGashapon(): Gashapon?

    @POST("https://point.rewards.example/api/v1.0/reward/lucky-draw?activity_type=1")
    suspend fun drawGashapon(@Query("draw_times") drawTimes: Int): Response<List<LuckyDrawPrize>>

    /**
     * Unlike the draw calls, activity_type is passed in as kind here, so one method serves both
     * draw kinds (1 and 2 in the URLs above), paged by offset and limit.
     */
    @GET("https://point.rewards.example/api/v1.0/reward/lucky-draw/winning-records")
    suspend fun getDrawRecords(@Query("activity_type") kind: Int, @Query("offset") offset: Int, @Query("limit") max: Int): List<DrawRecord>

    /**
     * Same lucky-draw endpoint as getGashapon, but with activity_type=2 and a different response
     * model.
     */
    @GET("https://point.rewards.example/api/v1.0/reward/lucky-draw?activity_type=2")
    suspend fun getLuckyEnergyDraw(): LuckyEnergyDraw?

    @POST("https://point.rewards.example/api/v1.0/reward/lucky-draw?activity_type=2")
    suspend fun drawLuckyEnergy(@Query("draw_times") drawTimes: Int): Response<List<LuckyDrawPrize>>

  // ==================== Lucky Energy Store ====================

  @GET("https://point.rewards.example/api/v1.0/reward/lucky-energy-store/products")
  suspend fun getLuckyEnergyStoreProducts(): LuckyEnergyStoreResponse

    /**
     * Paged by offset and limit, which are sent unchanged as query parameters.
     */
    @GET("https://point.rewards.example/api/v1.0/reward/limited_redemption_games")
    suspend fun getLimitedRedemptionList(@Query("offset") offset: Int, @Query("limit") limit: Int): List<LimitedRedemption>

    @GET("https://point.rewards.example/api/v1.0/reward/limited_redemption_games/{id}")
    suspend fun getLimitedRedemption(@Path("id") limitedRedemptionId: Int): LimitedRedemption?

    @GET("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games")
    suspend fun getHuntingGames(
      @Query("list_participated") listParticipated: Boolean,
      @Query("offset") offset: Int,
      @Query("limit") limit: Int
    ): List<HuntingGame>

    /**
     * Returns the detail response; the caller's tickets for the same game come from the separate
     * tickets path.
     */
    @GET("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/{id}")
    suspend fun getHuntingGame(@Path("id") huntingGameId: Int): HuntingGameDetailResponse?

    @GET("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/{id}/tickets")
    suspend fun getMyTickets(@Path("id") huntingGameId: Int): List<String>?

    @GET("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/orders/{order_no}")
    suspend fun getOrder(@Path("order_no") orderNo: String): HuntingGameOrder?

    @GET("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/orders/{order_no}/payment_methods")
    fun getOrderPaymentMethods(@Path("order_no") orderNo: String, @Query("wechat_installed") wechatInstalled: Boolean,
                               @Query("alipay_installed") alipayInstalled: Boolean): Single<List<Any>>

    /**
     * Same endpoint as getOrder, exposed as Single for callers that are not coroutines.
     */
    @GET("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/orders/{order_no}")
    fun getOrderObservable(@Path("order_no") orderNo: String): Single<HuntingGameOrder?>

    /**
     * Lists payment methods for a game before any order exists, using quantity;
     * getOrderPaymentMethods lists them for an existing order. Booleans are sent as true or false.
     */
    @GET("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/{id}/payment_methods")
    fun getPaymentMethods(@Path("id") huntingGameId: Int, @Query("quantity") quantity: Int, @Query("wechat_installed") wechatInstalled: Boolean,
                          @Query("alipay_installed") alipayInstalled: Boolean): Single<List<Any>>

    /**
     * Creates an order. Wrapping the result in Response means a non-2xx status arrives as a
     * successful emission carrying the error code, not as onError.
     */
    @POST("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/orders")
    fun postOrders(@Body orderRequest: HuntingGameOrderRequest): Single<Response<HuntingGameOrder?>?>

    /**
     * Overload of postOrders that pays an existing order named by orderNo rather than creating
     * one; both overloads take the same request body type.
     */
    @POST("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/orders/{order_no}/pay")
    fun postOrders(@Path("order_no") orderNo: String?, @Body orderRequest: HuntingGameOrderRequest): Single<Response<HuntingGameOrder?>?>

    /**
     * Joins a game by spending points; the Response wrapper lets callers read the server's error
     * reply when the join is refused.
     */
    @POST("https://point.rewards.example/api/v1.0/reward/treasure_hunting_games/{id}/join_by_points")
    suspend fun joinHuntingGameByPoints(@Path("id") huntingGameId: Int, @Body request: JoinByPointsRequest): Response<JoinByPointsResponse>?
  }
