/*
 * Serializable title and description pair, used by Bank as notice.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class Notice(
    val title: String,
    val desc: String
) : Serializable
