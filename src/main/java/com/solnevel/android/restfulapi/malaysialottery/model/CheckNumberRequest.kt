/*
 * Request body pairing a draw, identified by id, with a bet.
 */
package com.solnevel.android.restfulapi.malaysialottery.model

import java.io.Serializable

data class CheckNumberRequest(private val drawDate: DrawDateRequest, private val bet: Bet): Serializable
