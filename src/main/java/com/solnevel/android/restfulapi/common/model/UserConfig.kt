/*
 * Serializable settings held in AppConfig.user; no field is nullable.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class UserConfig(
    val reactiveAdsInterval: Int,
    val showL6: Boolean,
    val emojiEnableLevel: Int
) : Serializable
