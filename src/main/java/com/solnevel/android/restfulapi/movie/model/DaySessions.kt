/*
 * Groups CinemaSessions under one Long timestamp; the cinemas list may be null.
 */
package com.solnevel.android.restfulapi.movie.model

import java.io.Serializable

data class DaySessions(
    val timestamp: Long,
    val cinemas: List<CinemaSessions>?
) : Serializable
