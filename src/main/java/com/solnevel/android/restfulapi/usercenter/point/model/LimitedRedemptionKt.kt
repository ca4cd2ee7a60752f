/*
 * Marks a limited redemption as hot once redeemed count reaches 80% of total, truncated down: a
 * total of 7 gives 5.6, so the threshold is 5.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

fun LimitedRedemption.hotThreshold(): Int = (totalCount * 0.8).toInt()

val LimitedRedemption.isHot: Boolean
    get() = redeemedCount >= hotThreshold()
