/*
 * Gson model of remittance fee limits; each amount is a nullable BigDecimal, so a missing key
 * stays null rather than zero.
 */
package com.solnevel.android.restfulapi.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class RemittanceFeeRate(
    @SerializedName("fix_fee")
    val fixFee: BigDecimal?,
    @SerializedName("min_fee")
    val minFee: BigDecimal?,
    @SerializedName("max_fee")
    val maxFee: BigDecimal?
): Serializable
