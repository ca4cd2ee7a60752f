/*
 * Serializable body naming the type and target of a favorite add or removal.
 */
package com.solnevel.android.restfulapi.favorite.model

import java.io.Serializable

data class FavoriteRequest(val type: Int, val targetId: Int) : Serializable
