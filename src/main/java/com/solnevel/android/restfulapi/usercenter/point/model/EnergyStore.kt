/*
 * Serializable store entry that exposes the activity id, cost and balance; source type and status
 * are private.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class EnergyStore(
    private val sourceType: Int,
    val activityId: Int,
    val cost: Int,
    val balance: Int,
    private val status: Int
) : Serializable {
    companion object
}
