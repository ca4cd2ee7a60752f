/*
 * Carries the merchant-presented QR code payload, sent as the body of the wallet's QR inquiry
 * call.
 */
package com.solnevel.android.restfulapi.wallet.model

import java.io.Serializable

data class InquiryQRCodeRequestBody(
    val qrcPayload: String
) : Serializable
