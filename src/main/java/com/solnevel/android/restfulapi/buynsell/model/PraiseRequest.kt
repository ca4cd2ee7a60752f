package com.solnevel.android.restfulapi.buynsell.model

import java.io.Serializable

/**
 * Body of BuyAndSellApiRx.praise: the item and whether it is praised or un-praised.
 */
data class PraiseRequest(val targetId: Int, val isPraise: Boolean) : Serializable
