package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

/**
 * Body of PointApiKt.joinHuntingGameByPoints: how many tickets to buy with points.
 */
data class JoinByPointsRequest(val quantity: Int) : Serializable
