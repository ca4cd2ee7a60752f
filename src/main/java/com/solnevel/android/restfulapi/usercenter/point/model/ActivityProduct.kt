/*
 * Serializable product entry that exposes only its price; source type and activity id stay
 * private.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class ActivityProduct(
    private val sourceType: Int,
    private val activityId: Int,
    val price: Int
) : Serializable {
    companion object
}
