/*
 * Retrofit interface for the billing address: the GETs decode their replies directly, and the PUT
 * sends a BillingAddress and decodes the address the server returns. A non-2xx reply makes these
 * suspend calls throw.
 */
package com.solnevel.android.restfulapi.payment.api

import com.solnevel.android.restfulapi.payment.model.BillingAddress
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface PaymentApiKt {
    @GET("https://payment.portal.example/api/v1.0/billing_address")
    suspend fun loadBillingAddress(): BillingAddress

    @GET("https://payment.portal.example/api/v1.0/billing_address/options")
    suspend fun loadBillingAddressOptions(): Remote<BillingAddressOptions>

    @PUT("https://payment.portal.example/api/v1.0/billing_address")
    suspend fun putBillingAddress(@Body body: BillingAddress): BillingAddress
}
