/*
 * Serializable data holder for one variant of a point-redemption product: its market price, point
 * cost and optional original cost, images, delivery flags, and optional limited-redemption and
 * energy-store details.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import com.solnevel.android.restfulapi.common.model.Image
import java.io.Serializable
import java.math.BigDecimal

data class Variant(
    val id: Int,
    val marketPrice: BigDecimal?,
    val cost: Int,
    val origCost: Int?,
    val imgs: List<Image>?,
    val amount: Int,
    val title: String?,
    val status: Int,
    val productId: Int,
    val productType: Int,
    val express: Boolean,
    val selfFetching: Boolean,
    val pointsReduction: Int,
    val limitedRedemption: ProductLimitedRedemption?,
    val energyStore: EnergyStore?
) : Serializable {
    /**
     * The empty companion object lets other code declare extension functions that are called on
     * Variant itself.
     */
    companion object
}
