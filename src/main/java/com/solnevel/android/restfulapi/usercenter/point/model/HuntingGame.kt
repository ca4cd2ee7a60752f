/*
 * Models one lottery round as the server returns it: prize, entry price and fees, the user's
 * points and tickets, timing, status, participants and winner. Read-only aliases map other names
 * onto these fields, and the order and detail responses embed it whole.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import com.solnevel.android.restfulapi.common.model.Image

import java.io.Serializable
import java.math.BigDecimal

/**
 * 抽奖游戏对象
 */
data class HuntingGame(
    /** 抽奖游戏ID */
    val id: Int,
    /** 抽奖编号 */
    val drawNo: String,
    /** 奖品名称 */
    val treasureName: String,
    /** 奖品图片 */
    val treasureImage: Image,
    /** 奖品类型 */
    val treasureType: Int,
    /** 抽奖方式 */
    val method: Int,
    /** 系统设置达到多少积分后才可参与抽奖 */
    val drawCondition: BigDecimal,
    /** 抽奖门票价格 */
    val price: BigDecimal,
    /** 抽奖手续费 */
    val handlingFee: BigDecimal?,
    /** 抽奖手续费比率 */
    val handlingFeeRate: BigDecimal?,
    /** 当前用户积分 */
    val userPoints: Int,
    /** 已购买抽奖门票数量 */
    val myTicketCount: Int,
    /** 本期已花费 */
    val myTicketCost: BigDecimal,
    /** 抽奖开始时间 */
    val startTime: Long,
    /** 抽奖结束时间 */
    val drawTime: Long,
    /** 状态 */
    val status: Int,
    /** 参与记录 */
    val participants: HuntingGameParticipantInfo,
    /** 当前用户的参与状态 */
    val joinStatus: Int,
    /** 中奖信息 */
    val winner: HuntingGameWinner?
) : Serializable {
    /**
     * Empty companion, giving a receiver for companion extension functions.
     */
    companion object

    // The detail screen (HuntingGamesDetailActivity) reads the fields above under these names.
    val cover get() = treasureImage
    /**
     * Aliases have no backing field, so equals, toString, copy and serialization ignore them.
     */
    val title get() = treasureName
    val subtitle get() = drawNo
    val progress get() = participants
    val target get() = drawCondition
    val pricingType get() = method
    val kind get() = treasureType
    val joinState get() = joinStatus
    val ticketCount get() = myTicketCount
    /**
     * prizeAmount yields myTicketCost, this round's spend.
     */
    val prizeAmount get() = myTicketCost
    /**
     * maxQuantity yields userPoints, the user's current points.
     */
    val maxQuantity get() = userPoints
    val endTime get() = drawTime
    val feeRate get() = handlingFeeRate
}
