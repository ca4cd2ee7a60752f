package com.solnevel.android.restfulapi.buynsell.model

import com.solnevel.android.restfulapi.common.model.Image
import java.io.Serializable
import java.math.BigDecimal

/**
 * An item for sale, as uploaded or edited (BuyAndSellApiRx.uploadPublish / getEditItem).
 */
data class Publish(
    val id: String?,
    val title: String?,
    val description: String?,
    val price: BigDecimal?,
    val images: List<Image>?
) : Serializable
