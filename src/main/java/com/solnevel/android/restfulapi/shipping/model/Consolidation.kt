/*
 * Holds a consolidation read from the shipping API, with its parcels nested. Outside code can read
 * only transportation, while equals and toString still cover every field.
 */
package com.solnevel.android.restfulapi.shipping.model

import java.io.Serializable

data class Consolidation(
        private val id: String?,
        private val serial: String?,
        private val price: Double?,
        private val status: Int,
        val transportation: Int,
        private val volume: Double?,
        private val weight: Double?,
        private val totalAmount: Double,
        private val orderAmount: Double,
        private val createTime: Long,
        private val orderNo: String?,
        private val parcels: List<Parcel>?,
        private val addressId: Int?,
        private val remarks: String?
) : Serializable {
    /**
     * The empty companion lets extension members be declared on Consolidation.Companion.
     */
    companion object
}
