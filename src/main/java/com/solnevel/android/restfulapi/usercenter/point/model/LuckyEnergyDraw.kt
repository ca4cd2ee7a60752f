/*
 * Draw data combining spin prizes, a LuckyEnergyValue, energyStone, and the single and five
 * deductions; recentlyWinners and drawRules are nullable lists.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class LuckyEnergyDraw(val spinPrizes: List<LuckyDrawPrize>,
                           val luckyEnergy: LuckyEnergyValue,
                           val energyStone: Int,
                           val recentlyWinners: List<String>?,
                           val singleDeductions: Int,
                           val fiveDeductions: Int,
                           val drawRules: List<String>?) : Serializable
