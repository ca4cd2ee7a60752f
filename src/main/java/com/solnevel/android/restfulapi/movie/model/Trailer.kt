/*
 * Serializable record for one movie trailer: an id, an optional url, cover image and name, and an
 * integer duration.
 */
package com.solnevel.android.restfulapi.movie.model

import com.solnevel.android.restfulapi.common.model.Image
import java.io.Serializable

data class Trailer(val id: Int,
                   val url: String?,
                   val cover: Image?,
                   val duration: Int,
                   val name: String?) : Serializable
