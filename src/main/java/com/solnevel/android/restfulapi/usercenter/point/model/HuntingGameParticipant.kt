/*
 * Holds one participant's avatar string, kept Serializable like the other lottery models.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class HuntingGameParticipant(
    /** 参与用户头像 */
    val avatar: String
) : Serializable
