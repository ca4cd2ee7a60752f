/*
 * Describes one limited redemption: its product, price, start and end times, status, stock counts
 * and whether it is redeemed.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import com.solnevel.android.restfulapi.common.model.Photo
import java.io.Serializable

/**
 * variantId, redeemLimit, myRedeemedCount and participants are private, so outside code cannot
 * read them, yet they still count in equals, hashCode and copy.
 */
data class LimitedRedemption(val id: Int,
                             val productName: String,
                             val productImage: Photo,
                             val price: Int,
                             val startTime: Long,
                             val endTime: Long,
                             val productId: Int,
                             private val variantId: Int,
                             val status: Int,
                             val totalCount: Int,
                             val redeemedCount: Int,
                             private val redeemLimit: Int,
                             private val myRedeemedCount: Int,
                             private val participants: LimitedRedemptionParticipantsInfo?,
                             val isRedeemed: Boolean) : Serializable {

    /**
     * An empty companion object still lets code declare extensions on LimitedRedemption.Companion.
     */
    companion object

}
