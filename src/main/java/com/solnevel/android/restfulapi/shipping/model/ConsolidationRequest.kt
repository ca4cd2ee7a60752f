/*
 * Request body that creates a consolidation from parcel ids, an address id, a transportation code
 * and optional remarks.
 */
package com.solnevel.android.restfulapi.shipping.model

import java.io.Serializable

data class ConsolidationRequest (
        private val parcels: List<String>,
        private val addressId: Int,
        private val transportation: Int,
        private val remarks: String?
) : Serializable
