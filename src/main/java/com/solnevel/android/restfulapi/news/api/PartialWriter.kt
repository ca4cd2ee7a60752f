package com.solnevel.android.restfulapi.news.api

import java.io.Serializable

/**
 * The part of a writer's profile that NewsApi.loadWriter returns.
 */
data class PartialWriter(val id: Int,
                         val name: String?) : Serializable
