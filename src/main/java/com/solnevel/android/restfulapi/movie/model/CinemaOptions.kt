/*
 * Serializable pair of option lists, regions and brands, returned by loadCinemaOptions.
 */
package com.solnevel.android.restfulapi.movie.model

import java.io.Serializable

data class CinemaOptions(
    val regions: List<CinemaOption>,
    val brands: List<CinemaOption>,
) : Serializable
