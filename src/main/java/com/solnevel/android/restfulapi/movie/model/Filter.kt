/*
 * Serializable pair of two non-null strings, paramKey and paramValue.
 */
package com.solnevel.android.restfulapi.movie.model

import java.io.Serializable

data class Filter(
    val paramKey: String,
    val paramValue: String
) : Serializable
