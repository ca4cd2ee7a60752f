/*
 * Serializable toto bet holding its numbers as strings. The list may be null.
 */
package com.solnevel.android.restfulapi.malaysialottery.model

import java.io.Serializable

data class TotoType(private val numbers: List<String>?): Serializable
