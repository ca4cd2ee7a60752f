/*
 * Body for posting alert numbers; each field defaults to null when omitted.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class AlertNumberRequestBody(
  private val numbers: List<String>? = null,
  private val type: Int? = null,
  private val ibet: Boolean? = null,
) : Serializable
