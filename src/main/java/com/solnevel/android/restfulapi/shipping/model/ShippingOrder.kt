/*
 * Holds one shipping order as a Serializable data value: money amounts as Doubles, create, pay and
 * remaining times as Longs, status, business line and currency as Int codes, plus nullable nested
 * payment, consolidation and photo objects. Java serialization of an instance succeeds only when
 * every non-null nested object is itself Serializable.
 */
package com.solnevel.android.restfulapi.shipping.model

import com.solnevel.android.restfulapi.common.model.Photo
import com.solnevel.android.restfulapi.payment.model.PayNow
import com.solnevel.android.restfulapi.payment.model.PaymentOrder
import java.io.Serializable

data class ShippingOrder(
    val orderNo: String?,
    val amount: Double,
    val pointDeductionAmount: Double,
    val tradingAmount: Double,
    val voucherAmount: Double,
    val totalAmount: Double,
    val refundAmount: Double,
    val createTime: Long,
    val payTime: Long,
    val remainingTime: Long,
    val paymentOrder: PaymentOrder?,
    val payNow: PayNow?,
    val status: Int,
    val businessLine: Int,
    val tradingCurrencyType: Int,
    val tradingCurrencyName: String?,
    val discountByGateway: Double,
    val consolidate: Consolidation?,
    val coverPhoto: Photo?,
    val customerService: String?,
    val statusMsg: String?,
    val tips: String?
) : Serializable {

    /**
     * The empty companion gives a target for extension functions called as ShippingOrder.name.
     */
    companion object
}
