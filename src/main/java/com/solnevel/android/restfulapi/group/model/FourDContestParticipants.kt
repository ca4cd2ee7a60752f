package com.solnevel.android.restfulapi.group.model

import java.io.Serializable

/**
 * Participant count with a nullable, untyped list of users held as Any.
 */
data class FourDContestParticipants(val numbers: Int, val users: List<Any>?) : Serializable
