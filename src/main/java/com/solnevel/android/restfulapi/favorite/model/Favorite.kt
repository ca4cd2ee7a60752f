/*
 * Serializable model of one favorite as the list endpoint returns it. Display fields are nullable,
 * while id, targetId, type, createTime, rating and status are not.
 */
package com.solnevel.android.restfulapi.favorite.model

import java.io.Serializable

data class Favorite(
    val id: Int,
    val targetId: Int,
    val type: Int,
    val createTime: Long,
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val price: String?,
    val rating: Float,
    val status: Int,
    val scheme: String?,
) : Serializable {

    companion object
}
