/*
 * Virtual product record; content and condition default to empty, and the private id still affects
 * equality.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class HuntingGameVirtualProduct(private val id: Int,
                                     val content: String = "",
                                     val condition: String = "") : Serializable
