/*
 * Serializable address details; contactNumbers may be null and may also contain null entries, and
 * lat/lng are BigDecimal.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable
import java.math.BigDecimal

data class SelfFetchingAddress(
    val address: String?,
    val businessHours: String?,
    val contactNumbers: List<String?>?,
    val lat: BigDecimal?,
    val lng: BigDecimal?
): Serializable
