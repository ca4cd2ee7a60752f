/*
 * Serializable bank entry; only its notice is declared nullable.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class Bank(
    val id: Int,
    val name: String,
    val notice: Notice?
) : Serializable
