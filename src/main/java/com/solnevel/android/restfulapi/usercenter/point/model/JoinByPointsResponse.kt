/*
 * Tickets returned after joining; ticketCount is private, so only tickets is readable.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class JoinByPointsResponse(val tickets: List<String>,
                                private val ticketCount: Int) : Serializable
