/*
 * Slip sent for saving or pricing; draws and selections may be null, unlike the three integer
 * fields.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SlipNotBetRecord(
  private val lotteryType: Int,
  private val bettingMethod: Int,
  private val betType: Int,
  private val draws: List<Int>?,
  private val selections: List<Any>?
) : Serializable
