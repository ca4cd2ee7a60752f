/*
 * Result of finishPayment, carrying a single nullable scheme string; serializable.
 */
package com.solnevel.android.restfulapi.movie.model

import java.io.Serializable

data class FinishPaymentResponse(
    val scheme: String?,
) : Serializable
