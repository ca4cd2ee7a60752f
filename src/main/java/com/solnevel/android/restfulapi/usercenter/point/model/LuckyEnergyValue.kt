/*
 * Pairs own with fullValue, both plain integers with no range checks.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class LuckyEnergyValue(val own: Int,
                            val fullValue: Int) : Serializable
