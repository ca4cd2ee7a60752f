/*
 * Serializable unread count plus a redDot flag, both non-nullable.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class MessageUnread(
    val unread: Int,
    val redDot: Boolean
) : Serializable
