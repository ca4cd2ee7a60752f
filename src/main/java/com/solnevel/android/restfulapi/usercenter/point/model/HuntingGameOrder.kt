/*
 * Describes a lottery ticket order as the server returns it: amounts split into ticket total and
 * handling fee, quantity, payment timing, gateway order or pending payment data, optional
 * trading-currency figures, status and the embedded game. Nullable fields may be absent, such as
 * refunds, gateway data, a join result or tips.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.payment.model.PayNow
import com.solnevel.android.restfulapi.payment.model.PaymentOrder

import java.io.Serializable
import java.math.BigDecimal

data class HuntingGameOrder(
    /** 订单编号 */
    val orderNo: String,
    /** 支付金额 */
    val amount: BigDecimal,
    /** 总支付金额 */
    val totalAmount: BigDecimal,
    /** 门票总金额 */
    val ticketAmount: BigDecimal,
    /** 手续费总费用 */
    val handlingFee: BigDecimal,
    /** 抽奖门票数量 */
    val quantity: Int,
    /** 交易币种交易金额 */
    val tradingAmount: BigDecimal?,
    /** 退单金额 */
    val refundAmount: BigDecimal?,
    /** 订单创建时间 */
    val createTime: Long,
    /** 支付时间 */
    val payTime: Long?,
    /** 订单剩余支付时间 */
    val remainingTime: Long,
    /** 第三方支付订单信息 */
    val paymentOrder: PaymentOrder?,
    /** 等待支付 */
    val payNow: PayNow?,
    /** 订单状态 */
    val status: Int,
    /** 通路 */
    val businessLine: Int,
    /** 交易币种交易标识 */
    val tradingCurrencyType: Int?,
    /** 交易币种名称 */
    val tradingCurrencyName: String?,
    /** 第三方支付使用的平台币额度 */
    val discountByGateway: BigDecimal?,
    /** 抽奖信息(游戏) */
    val game: HuntingGame,
    /** 封面图片 */
    val coverPhoto: Image?,
    /** 客服联系号 */
    val customerService: String?,
    /** 参与抽奖结果 */
    val joinResult: JoinByPointsResponse?,
    /** 提示信息 */
    val tips: String?,
) : Serializable {
    /**
     * Empty companion, a receiver for companion extension functions.
     */
    companion object
}
