/*
 * Serializable bet record that is sent in my-numbers and check requests. Every field is nullable.
 */
package com.solnevel.android.restfulapi.malaysialottery.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Bet(
    val id: Int?,
    @JsonProperty("4d_type") val fourDType: List<Any>?,
    val totoType: TotoType?,
    val zodiac: Int?,
    val zodiacPermutation: Boolean?,
    val game: Game?,
    val prizeCategory: Int?,
    val prizeName: String?
) : Serializable {

    /**
     * Builds a bet with `id` and `prizeName` set to null, for callers that have neither.
     */
    constructor(
        @JsonProperty("4d_type") fourDType: List<Any>?,
        totoType: TotoType?,
        zodiac: Int?,
        zodiacPermutation: Boolean?,
        game: Game?,
        prizeCategory: Int?
    ) : this(
        id = null,
        fourDType = fourDType,
        totoType = totoType,
        zodiac = zodiac,
        zodiacPermutation = zodiacPermutation,
        game = game,
        prizeCategory = prizeCategory,
        prizeName = null
    )


    companion object {}
}
