/*
 * Serializable cinema record with a required id and coordinates, while name, address, images and
 * tags may be null.
 */
package com.solnevel.android.restfulapi.movie.model

import com.solnevel.android.restfulapi.common.model.Image

import java.io.Serializable

data class Cinema(
    val id: Int,
    val name: String?,
    val address: String?,
    val lat: Double,
    val lng: Double,
    val images: List<Image>?,
    val tags: List<Tag>?
) : Serializable
