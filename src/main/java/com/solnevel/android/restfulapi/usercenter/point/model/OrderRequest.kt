/*
 * Order request body; only sourceType and quantity are required, and every other field defaults to
 * null when omitted.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class OrderRequest(
    val sourceType: Int,
    val activityId: Int? = null,
    val variantId: Int? = null,
    val addressId: Int? = null,
    val quantity: Int,
    val remark: String? = null,
    val deliveryOption: Int? = null
): Serializable{
    /**
     * Empty companion object, so extension functions can be declared on OrderRequest.Companion.
     */
    companion object
}
