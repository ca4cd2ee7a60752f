/*
 * One prize entry with product id, name, image and integer price; LuckyEnergyDraw and
 * LuckyEnergyStoreResponse both list these.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import com.solnevel.android.restfulapi.common.model.Photo
import java.io.Serializable

data class LuckyDrawPrize(val id: Int,
                          val productId: Int,
                          val name: String,
                          val image: Photo,
                          val price: Int) : Serializable
