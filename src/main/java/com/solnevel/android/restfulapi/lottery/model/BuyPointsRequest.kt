/*
 * Body sent when redeeming points, holding just the point count.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class BuyPointsRequest(
  private val points: Int
) : Serializable
