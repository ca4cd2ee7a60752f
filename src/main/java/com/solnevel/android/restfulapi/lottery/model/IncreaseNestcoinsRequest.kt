/*
 * Body for the increase-nestcoins call, carrying a type code, amount, key and timestamp.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class IncreaseNestcoinsRequest(
  private val type: Int,
  private val nestcoins: Int,
  private val key: String,
  private val timestamp: Long
) : Serializable {
  companion object {
    private const val CODE_ONE = 1
    private const val CODE_TWO = 2
  }
}
