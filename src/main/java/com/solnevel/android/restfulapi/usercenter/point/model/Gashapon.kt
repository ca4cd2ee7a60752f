/*
 * Gashapon state returned by getGashapon: recent winners, singleDeductions, fiveDeductions, the
 * prize pool and the rules; each list may be null.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class Gashapon(
    val recentlyWinners: List<String>?,
    val singleDeductions: Int,
    val fiveDeductions: Int,
    val prizePool: List<LuckyDrawPrize>?,
    val drawRules: List<String>?
) : Serializable
