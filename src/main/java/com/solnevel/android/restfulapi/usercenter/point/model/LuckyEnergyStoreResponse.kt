/*
 * Store response pairing an integer balance with a non-null list of LuckyDrawPrize products.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class LuckyEnergyStoreResponse(val balance: Int,
                                    val products: List<LuckyDrawPrize>) : Serializable
