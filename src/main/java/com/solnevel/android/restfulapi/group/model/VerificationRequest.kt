package com.solnevel.android.restfulapi.group.model

import java.io.Serializable

/**
 * Verification body whose defaults send type 0 with cancel false.
 */
data class VerificationRequest(
        val verificationType: Int = 0,
        val cancel: Boolean = false,
) : Serializable
