/*
 * Wraps a draw id string inside the check-number request body.
 */
package com.solnevel.android.restfulapi.malaysialottery.model

import java.io.Serializable

data class DrawDateRequest(
    private val drawId: String
): Serializable
