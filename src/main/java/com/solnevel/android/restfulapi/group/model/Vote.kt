package com.solnevel.android.restfulapi.group.model

import java.io.Serializable

/**
 * Vote result with a nullable, untyped votes list, a total count and a type.
 */
data class Vote(
        val votes: List<Any>?,
        val totalCount: Int,
        val type: Int,
) : Serializable {

    companion object
}
