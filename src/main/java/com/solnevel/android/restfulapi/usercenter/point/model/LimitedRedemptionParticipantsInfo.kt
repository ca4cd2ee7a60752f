/*
 * Participant summary whose fields are all private, so nothing outside reads them;
 * someParticipants is a nullable List<Any>.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class LimitedRedemptionParticipantsInfo(private val ticketCount: Int,
                                             private val numbers: Int,
                                             private val amount: Double,
                                             private val someParticipants: List<Any>?) : Serializable
