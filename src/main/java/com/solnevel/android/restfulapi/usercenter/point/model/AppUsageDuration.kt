/*
 * Request body for uploadAppUsageDuration holding start, end and timestamp values and a key.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class AppUsageDuration(
    private val startTime: Long,
    private val endTime: Long,
    private val timestamp: Long,
    private val key: String
) : Serializable
