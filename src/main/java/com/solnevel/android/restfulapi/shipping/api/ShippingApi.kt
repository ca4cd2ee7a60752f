/*
 * Declares the shipping endpoints on one host, grouped as orders, consolidations, parcels and
 * helpers. Parcels are added, edited and deleted, then grouped into a consolidation through
 * ConsolidationRequest, which lists parcel ids as strings matching the String id of Parcel. Orders
 * are created, paid and read by order number. Payment methods come per order or per consolidation
 * id. Calls typed with a bare body throw or emit an error on a non-2xx status. Calls typed with
 * Response hand the status to the caller.
 */
package com.solnevel.android.restfulapi.shipping.api

import com.solnevel.android.restfulapi.shipping.model.Consolidation
import com.solnevel.android.restfulapi.shipping.model.ConsolidationRequest
import com.solnevel.android.restfulapi.shipping.model.FeeCalculationRequest
import com.solnevel.android.restfulapi.shipping.model.Parcel
import com.solnevel.android.restfulapi.shipping.model.PreviewOrderRequest
import com.solnevel.android.restfulapi.shipping.model.ShippingOrder
import com.solnevel.android.restfulapi.shipping.model.ShippingOrderRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable

/**
 * Each URL is absolute, so the base URL is overridden. The methods returning Observable are not
 * suspending; the others are.
 */
interface ShippingApi {
    // region order

    @POST("https://mart.app.example/api/v1.0/shipping/orders")
    fun postOrders(@Body order: ShippingOrderRequest): Observable<Response<ShippingOrder>>

    /**
     * Overloads postOrders by arity: this one pays an existing order, named by orderNo in the
     * path, with the same request body type as creation.
     */
    @POST("https://mart.app.example/api/v1.0/shipping/orders/{order_no}/pay")
    fun postOrders(@Path("order_no") orderNo: String,
                   @Body request: ShippingOrderRequest): Observable<Response<ShippingOrder>>

    /**
     * The bare body type means the Observable signals an HttpException on a non-2xx status rather
     * than emitting it.
     */
    @GET("https://mart.app.example/api/v1.0/shipping/orders/{order_no}")
    fun loadOrderDetail(@Path("order_no") orderNo: String): Observable<ShippingOrder>

    /**
     * The two installed flags are sent as query values, so the server can tailor the listed
     * methods to the apps on the device.
     */
    @GET("https://mart.app.example/api/v1.0/shipping/orders/{order_no}/payment_methods")
    fun getOrderPaymentMethods(@Path("order_no") orderNo: String,
                               @Query("wechat_installed") isWechatInstalled: Boolean,
                               @Query("alipay_installed") isAlipayInstalled: Boolean): Observable<List<Any>>

    /**
     * The optional amount, voucher and points values are omitted from the query when null. They
     * are the same optional fields that PreviewOrderRequest carries in a body.
     */
    @GET("https://mart.app.example/api/v1.0/shipping/consolidates/{id}/payment_methods")
    fun getPaymentMethods(@Path("id") consolidateId: String,
                          @Query("amount") amount: Double?,
                          @Query("voucher_code") voucherCode: String?,
                          @Query("voucher_id") voucherId: Int?,
                          @Query("use_points") usePoints: Boolean?,
                          @Query("wechat_installed") isWechatInstalled: Boolean,
                          @Query("alipay_installed") isAlipayInstalled: Boolean): Observable<List<Any>>

    // endregion order

    // region consolidation

    @POST("https://mart.app.example/api/v1.0/shipping/consolidates")
    suspend fun postConsolidation(@Body consolidation: ConsolidationRequest): Response<Consolidation?>

    /**
     * Pages with offset and limit, filtered by one status code; a non-2xx reply throws because the
     * list is returned directly.
     */
    @GET("https://mart.app.example/api/v1.0/shipping/consolidates")
    suspend fun loadConsolidates(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("status") status: Int): List<Consolidation>

    @GET("https://mart.app.example/api/v1.0/shipping/consolidates/{id}")
    suspend fun loadConsolidationDetail(@Path("id") id: String): Consolidation

    // endregion consolidation

    // region parcel

    @GET("https://mart.app.example/api/v1.0/shipping/parcels")
    suspend fun loadParcels(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("status") status: Int): List<Parcel>

    /**
     * Returns the parcel directly, so an unknown id or any non-2xx status surfaces as a thrown
     * exception.
     */
    @GET("https://mart.app.example/api/v1.0/shipping/parcels/{id}")
    suspend fun loadParcelDetail(@Path("id") id: String): Parcel

    /**
     * The body type is nullable, so a successful reply with an empty body still yields a Response
     * whose body() is null.
     */
    @POST("https://mart.app.example/api/v1.0/shipping/parcels")
    suspend fun addParcel(@Body parcel: Parcel): Response<Parcel?>

    /**
     * Sends a whole Parcel as the PATCH body, keyed by the id in the path rather than the id
     * inside the object.
     */
    @PATCH("https://mart.app.example/api/v1.0/shipping/parcels/{id}")
    suspend fun editParcel(@Path("id") id: String, @Body ep: Parcel): Response<Parcel?>

    /**
     * Response<Unit> exposes the status of the delete without throwing on non-2xx.
     */
    @DELETE("https://mart.app.example/api/v1.0/shipping/parcels/{id}")
    suspend fun deleteParcel(@Path("id") parcelId: String): Response<Unit>

    // endregion parcel

    // region util

    @GET("https://mart.app.example/api/v1.0/shipping/warehouse_address")
    suspend fun loadWarehouseAddress(): Any

    @GET("https://mart.app.example/api/v1.0/shipping/homepage_data")
    suspend fun loadHomeData(): Any

    @GET("https://mart.app.example/api/v1.0/shipping/shipping_summary")
    suspend fun loadShippingSummary(): Any

    /**
     * Response<Any?> keeps the status visible and allows an empty body.
     */
    @POST("https://mart.app.example/api/v1.0/shipping/order_preview")
    suspend fun previewOrder(@Body previewOrderRequest: PreviewOrderRequest): Response<Any?>

    /**
     * Returns the parsed list directly, so a failed calculation throws instead of returning an
     * empty list.
     */
    @POST("https://mart.app.example/api/v1.0/shipping/shipping_fee/calculate")
    suspend fun calculateShippingFee(@Body request: FeeCalculationRequest): List<Any>

    // endregion util
}
