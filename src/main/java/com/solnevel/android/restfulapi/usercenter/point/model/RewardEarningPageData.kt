/*
 * Wraps a RewardEarningPageResponse with a Date and point total as one serializable value.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable
import java.util.Date

data class RewardEarningPageData(
    val rewardEarningPageResponse: RewardEarningPageResponse,
    val today: Date,
    val points: Int
): Serializable
