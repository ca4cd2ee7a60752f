package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * someParticipants is nullable, so null must be handled apart from an empty list.
 */
data class HuntingGameParticipantInfo(
    val ticketCount: Int,
    val numbers: Int,
    val amount: BigDecimal,
    val someParticipants: List<HuntingGameParticipant>?,
) : Serializable {
    /** Number of participants, as the game list shows it. */
    val count: Int get() = numbers

    // The detail screen's names for the same fields.
    val joined get() = amount
    val participantCount get() = numbers
    val totalParticipants get() = numbers
    val participants get() = someParticipants
}
