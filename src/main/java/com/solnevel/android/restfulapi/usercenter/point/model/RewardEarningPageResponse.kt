/*
 * Serializable reward-earning response; every field is nullable, so callers must handle any of
 * them, including both goal lists, being absent.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class RewardEarningPageResponse(
    val account: Account?,
    val showUpRule: ShowUpRule?,
    val dailyLimit: Int?,
    val obtained: Int?,
    val dailyGoals: List<Goal>?,
    val unlimitedGoals: List<Goal>?
): Serializable
