/*
 * Declares Retrofit endpoints for remittance: options, exchange inquiry, supported countries,
 * sender verification and profile, recipients, and orders. Every URL is absolute, so Retrofit uses
 * it in place of any base URL. All methods are suspend functions. Those returning a body type
 * throw on a non-2xx status, while those returning Response hand the status to the caller. Methods
 * typed Any or List<Any> leave the decoded shape to the converter.
 */
package com.solnevel.android.restfulapi.topup.api

import com.solnevel.android.restfulapi.payment.model.RemittanceOptions
import com.solnevel.android.restfulapi.payment.model.RemittanceOrder
import com.solnevel.android.restfulapi.payment.model.RemittanceRecipient
import com.solnevel.android.restfulapi.payment.model.RemittanceSender

import java.math.BigDecimal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TopUpApiKt {

    // Remittance
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://topup.app.example/api/v1.0/remittance/options")
    suspend fun getRemittanceOptions(): RemittanceOptions

    /**
     * Retrofit leaves a null sender_amount or receiver_amount out of the query string, so the
     * request carries only the amounts that are given.
     */
    @GET("https://topup.app.example/api/v1.0/remittance/exchange_inquiry")
    suspend fun inquireExchange(
        @Query("sender_amount") senderAmount: BigDecimal?,
        @Query("receiver_amount") receiverAmount: BigDecimal?,
        @Query("sender_currency") senderCurrency: String,
        @Query("receiver_currency") receiverCurrency: String,
        @Query("type") type: Int
    ): Any

    @GET("https://topup.app.example/api/v1.0/remittance/support_countries")
    suspend fun getSupportCountries(): List<Any>

    @GET("https://topup.app.example/api/v1.0/remittance/homepage")
    suspend fun getRemittanceHomepage(): Any

    @POST("https://topup.app.example/api/v1.0/remittance/senders/verifying")
    suspend fun postRemittanceSenderVerifying(
        @Query("channel") channel: Int,
        @Query("phone_no") phoneNo: String
    ): Any

    /**
     * With no declared return type the result is Unit, so any response body is discarded and only
     * a failing status surfaces, as an exception.
     */
    @POST("https://topup.app.example/api/v1.0/remittance/senders/submit_verify")
    suspend fun submitRemittanceSenderVerify(
        @Query("channel") channel: Int,
    )

    /**
     * Wrapping the result in Response lets a non-2xx reply reach the caller as a status code
     * rather than as an exception.
     */
    @GET("https://topup.app.example/api/v1.0/remittance/senders")
    suspend fun getRemittanceSender(): Response<RemittanceSender>

    @POST("https://topup.app.example/api/v1.0/remittance/senders")
    suspend fun postRemittanceSender(
        @Body sender: RemittanceSender
    ): RemittanceSender

    /**
     * The id fills the {id} segment, so id 12 sends the PATCH to senders/12.
     */
    @PATCH("https://topup.app.example/api/v1.0/remittance/senders/{id}")
    suspend fun patchRemittanceSender(
        @Body sender: RemittanceSender,
        @Path("id") id: Int
    ): RemittanceSender

    @GET("https://topup.app.example/api/v1.0/remittance/receivers")
    suspend fun getRecipients(): List<RemittanceRecipient>

    @DELETE("https://topup.app.example/api/v1.0/remittance/receivers/{id}")
    suspend fun deleteRecipient(@Path("id") id: Int): Response<Unit>

    @POST("https://topup.app.example/api/v1.0/remittance/receivers")
    suspend fun postRecipient(
        @Body recipient: RemittanceRecipient
    ): Response<RemittanceRecipient>

    @PATCH("https://topup.app.example/api/v1.0/remittance/receivers/{id}")
    suspend fun patchRecipient(
        @Path("id") id: Int,
        @Body recipient: RemittanceRecipient
    ): Response<RemittanceRecipient>

    /**
     * The two values go out as plain query parameters, so offset 40 with limit 20 requests
     * orders?offset=40&limit=20.
     */
    @GET("https://topup.app.example/api/v1.0/remittance/orders")
    suspend fun getRemittanceOrders(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): List<RemittanceOrder>

    @GET("https://topup.app.example/api/v1.0/remittance/orders/{order_no}/payment_method")
    suspend fun getRemittanceOrderPaymentMethod(
        @Path("order_no") orderNo: String
    ): Any
}
