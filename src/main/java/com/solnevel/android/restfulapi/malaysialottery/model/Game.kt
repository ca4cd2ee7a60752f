/*
 * Serializable game reference with an id, a nullable name and a mutable saved flag.
 */
package com.solnevel.android.restfulapi.malaysialottery.model

import java.io.Serializable

data class Game(
    private val id: Int,
    private val name: String?,
    private var saved: Boolean?
): Serializable {
    companion object
}
