/*
 * Serializable record with a private id, plus content and condition strings that may be null.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class Content(private val id: Int, val content: String?, val condition: String?) : Serializable
