/*
 * Request body for previewOrder. Every field is nullable, matching the optional query values of
 * getPaymentMethods.
 */
package com.solnevel.android.restfulapi.shipping.model

import java.io.Serializable

data class PreviewOrderRequest(
        private val consolidateId: String?,
        private val amount: Double?,
        private val voucherCode: String?,
        private val voucherId: Int?,
        private val usePoints: Boolean?
) : Serializable
