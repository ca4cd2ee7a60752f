/*
 * Request body holding the company games list posted to company games.
 */
package com.solnevel.android.restfulapi.malaysialottery.model

import java.io.Serializable

data class GameSettingsRequest(private val companyGames: List<Any>): Serializable
