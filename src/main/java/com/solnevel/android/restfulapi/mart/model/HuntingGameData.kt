/*
 * Holds a draw number, game id and quantity; isValid accepts every instance unconditionally.
 */
package com.solnevel.android.restfulapi.mart.model

import com.solnevel.android.restfulapi.common.model.DataModel

data class HuntingGameData(
    val drawNo: String,
    val gameId: Int,
    val quantity: Int
) : DataModel() {
    override fun isValid(): Boolean {
        return true
    }
}
