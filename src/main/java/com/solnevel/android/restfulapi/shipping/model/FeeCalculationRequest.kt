/*
 * Request body for calculateShippingFee, carrying one package's weight, length, width and height
 * as doubles.
 */
package com.solnevel.android.restfulapi.shipping.model

import java.io.Serializable

data class FeeCalculationRequest (
        private val weight: Double,
        private val length: Double,
        private val width: Double,
        private val height: Double
) : Serializable
