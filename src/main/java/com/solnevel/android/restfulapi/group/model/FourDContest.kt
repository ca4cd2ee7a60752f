/*
 * Serializable model of a contest: a status code, participants if present, and a participation
 * flag.
 */
package com.solnevel.android.restfulapi.group.model

import java.io.Serializable

data class FourDContest(
        val status: Int,
        val participants: FourDContestParticipants?,
        val isParticipated: Boolean,
) : Serializable {

    companion object
}
