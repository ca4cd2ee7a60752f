/*
 * Serializable data bundling the variant and account, with a nullable activity product, address
 * list and selfFetchingAddress.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class PreOrder(
    val variant: Variant,
    val activityProduct: ActivityProduct?,
    val addresses: List<Address>?,
    val account: Account,
    val selfFetchingAddress: SelfFetchingAddress?
): Serializable
