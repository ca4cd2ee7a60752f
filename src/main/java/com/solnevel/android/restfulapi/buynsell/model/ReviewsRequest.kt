package com.solnevel.android.restfulapi.buynsell.model

import java.io.Serializable

/**
 * Body of BuyAndSellApiRx.reviews: a review of a user after a sale.
 */
data class ReviewsRequest(val targetId: Int, val rating: Int, val content: String?) : Serializable
