/*
 * Bundles a game id, ticket quantity and ticket price into one Serializable value.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable
import java.math.BigDecimal

data class HuntingGameIntentObj(
    val gameId: Int,
    /** 购买门票数量 */
    val quantity: Int,
    /** 门票价格 */
    val price: BigDecimal
) : Serializable
