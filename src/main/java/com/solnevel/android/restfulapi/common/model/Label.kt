/*
 * Serializable label holding its text and its text and background colours as strings.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class Label(
    val text: String,
    val textColor: String,
    val bgColor: String
) : Serializable
