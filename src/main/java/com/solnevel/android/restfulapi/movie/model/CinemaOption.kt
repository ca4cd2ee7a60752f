/*
 * Named, serializable group of Filter entries, each a key and value.
 */
package com.solnevel.android.restfulapi.movie.model

import java.io.Serializable

data class CinemaOption(
    val name: String,
    val filters: List<Filter>
) : Serializable
