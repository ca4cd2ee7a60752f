/*
 * One winning record returned by getDrawRecords: id, prize name, winning time and status code.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class DrawRecord(
    val id: Int,
    val prizeName: String,
    val winningTime: Long,
    val status: Int
) : Serializable {
    companion object
}
