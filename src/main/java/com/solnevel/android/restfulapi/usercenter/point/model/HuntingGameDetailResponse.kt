package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

/**
 * 抽奖详情
 */
data class HuntingGameDetailResponse(
    /** 抽奖游戏信息 */
    val game: HuntingGame,
    /** 抽奖商品 */
    val product: Product?,
    /** 抽奖虚拟商品 */
    val virtualProduct: HuntingGameVirtualProduct?
) : Serializable
