/*
 * Entry returned by getCampaigns: name, image and scheme, plus start and end times that may be
 * null.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import com.solnevel.android.restfulapi.common.model.Image
import java.io.Serializable

data class Campaign(
    val name: String,
    val image: Image,
    val scheme: String,
    val startTime: Long?,
    val endTime: Long?
) : Serializable
