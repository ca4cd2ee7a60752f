/*
 * Declares the wallet's Retrofit endpoints as suspend functions, each run from a coroutine and
 * returning the parsed RestfulApiResult envelope. Every path is an absolute URL, so Retrofit uses
 * it in place of the client's base URL. The calls do not depend on each other: no shared state and
 * no required call order are declared here.
 */
package com.solnevel.android.restfulapi.wallet.api

import com.solnevel.android.restfulapi.movie.model.CardInfo
import com.solnevel.android.restfulapi.payment.model.EncryptedCardData
import com.solnevel.android.restfulapi.wallet.model.InquiryQRCodeRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WalletApiKt {

    @GET("https://payment.wallet.example/api/v1.0/wallet/status")
    suspend fun getWalletStatus(): RestfulApiResult<WalletStatusResponse>

    @POST("https://payment.wallet.example/api/v1.0/wallet/mp_qrc/inquiry")
    suspend fun inquiryMerchantPresentedQRCode(
        @Body body: InquiryQRCodeRequestBody
    ): RestfulApiResult<InquiryQRCodeResponse>

    /**
     * Only this call returns the raw Retrofit Response. Callers can then read the HTTP status and
     * headers as well as the envelope, whose payload is typed Void?.
     */
    @POST("https://payment.wallet.example/api/v1.0/wallet/require_full_card_info")
    suspend fun requireFullCardInfo(
        @Body body: EncryptedCardData
    ): Response<RestfulApiResult<Void?>>

    @GET("https://payment.wallet.example/api/v1.0/wallet/card_info")
    suspend fun getCardInfo(): RestfulApiResult<CardInfo>

    @POST("https://payment.wallet.example/api/v1.0/wallet/singpass_authorise")
    suspend fun singpassAuthorise(): RestfulApiResult<SingpassAuthoriseResponse>
}
