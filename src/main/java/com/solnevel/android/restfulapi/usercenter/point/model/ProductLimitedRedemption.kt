/*
 * Serializable details of a limited redemption: cost, coin type, total and redeemed counts,
 * per-user limit and own count, and a start/end window.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

/**
 * 限定款商品的資訊
 */
data class ProductLimitedRedemption(
    val sourceType: Int,
    val activityId: Int,
    val cost: Int,
    val totalCount: Int,
    val redeemedCount: Int,
    val redeemLimit: Int,
    val coinType: Int,
    val myRedeemedCount: Int,
    val isRedeemed: Boolean,
    val start: Long,
    val end: Long,
    val status: Int
): Serializable{
    /**
     * Empty companion object that extension functions can target.
     */
    companion object
}
