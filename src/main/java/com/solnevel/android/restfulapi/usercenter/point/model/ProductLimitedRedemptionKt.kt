/*
 * Marks a product's limited redemption as hot once redeemed count reaches 80% of total, truncated
 * down: a total of 12 gives a threshold of 9.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

fun ProductLimitedRedemption.hotThreshold(): Int = (totalCount * 0.8).toInt()

val ProductLimitedRedemption.isHot: Boolean
    get() = redeemedCount >= hotThreshold()
