package com.solnevel.android.restfulapi.group.model

import java.io.Serializable

/**
 * Body of GroupApiKt.banUser: the user to ban.
 */
data class BanUserRequest(val userId: Int) : Serializable
