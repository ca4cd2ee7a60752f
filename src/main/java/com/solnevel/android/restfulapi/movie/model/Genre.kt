package com.solnevel.android.restfulapi.movie.model

import java.io.Serializable

/**
 * An element of Movie.genres; Serializable because Movie is.
 */
data class Genre(val id: Int,
                 val name: String?) : Serializable
