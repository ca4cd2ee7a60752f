/*
 * Holds a serializable payload together with a mutable integer id that defaults to zero.
 */
package com.solnevel.android.core.share

import java.io.Serializable

data class Result(private val payload: Any, private var uniqueId: Int = 0) : Serializable {

    fun setUniqueId(uniqueId: Int) { this.uniqueId = uniqueId }
}
