package com.solnevel.android.restfulapi.wallet.api

import java.io.Serializable
import java.math.BigDecimal

/**
 * The merchant and amount read from a merchant-presented QR code (see InquiryQRCodeRequestBody).
 */
data class InquiryQRCodeResponse(val merchantName: String?,
                                 val amount: BigDecimal?) : Serializable
