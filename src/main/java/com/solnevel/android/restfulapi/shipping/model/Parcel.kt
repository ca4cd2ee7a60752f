/*
 * Holds a parcel both as sent to and as read from the parcel endpoints. The id, status and
 * createTime fields are nullable, so a client-built parcel can omit them.
 */
package com.solnevel.android.restfulapi.shipping.model

import java.io.Serializable

data class Parcel(
        private val id: String?,
        private val trackingNo: String?,
        private val description: String?,
        private val itemType: Int,
        private val unitPrice: Double,
        private val quantity: Int,
        private val remarks: String?,
        private val status: Int?,
        private val createTime: Long?
) : Serializable {
    /**
     * Builds a parcel that has no server record yet, passing null for id, status and createTime.
     */
    constructor(trackingNo: String?,
                description: String?,
                itemType: Int,
                unitPrice: Double,
                quantity: Int,
                remarks: String?) : this(null, trackingNo, description, itemType, unitPrice, quantity, remarks, null, null)

    companion object
}
