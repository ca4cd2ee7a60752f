package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * 抽奖订单
 */
data class HuntingGameOrderRequest(
    /** 抽奖游戏 */
    val gameId: Int?,
    /** 购买门票总数 */
    val quantity: Int?,
    /** 门票额价格 */
    val price: BigDecimal?,
    val encryptedCardData: String?,
    val paymentMethod: String,
    val amountByBalance: BigDecimal?
) : Serializable
