/*
 * Serializable record for one credited person: an id, an optional avatar, and role and actor text.
 */
package com.solnevel.android.restfulapi.movie.model

import com.solnevel.android.restfulapi.common.model.Image
import java.io.Serializable

data class MoviePerson(val id: Int,
                       val avatar: Image?,
                       val role: String?,
                       val actor: String?) : Serializable
