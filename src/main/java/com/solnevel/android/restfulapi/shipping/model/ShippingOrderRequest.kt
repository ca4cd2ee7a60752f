/*
 * Carries a shipping order request whose properties are all nullable; the secondary constructors
 * each fill one group of fields and pass null for the rest.
 */
package com.solnevel.android.restfulapi.shipping.model

import java.io.Serializable

data class ShippingOrderRequest(
    val consolidateId: String?,
    val voucherCode: String?,
    val voucherId: Int?,
    val usePoints: Boolean?,
    val price: Double?,
    val encryptedCardData: String?,
    val paymentMethod: String?,
    val amountByBalance: Double?
) : Serializable {
    /**
     * Voucher and points variant: card data, payment method and balance amount stay null.
     */
    constructor(consolidateId: String?, voucherCode: String?, voucherId: Int?, usePoints: Boolean?, price: Double?) :
            this(consolidateId, voucherCode, voucherId, usePoints, price, null, null, null)

    /**
     * Price only; every other field is null.
     */
    constructor(price: Double?) :
            this(null, null, null, null, price, null, null, null)

    /**
     * Card payment variant: both Strings must be non-null here, while consolidation, voucher,
     * points and price stay null.
     */
    constructor(encryptedCardData: String, paymentMethod: String, amountByBalance: Double?) :
            this(null, null, null, null, null, encryptedCardData, paymentMethod, amountByBalance)
}
