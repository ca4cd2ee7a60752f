/*
 * Serializable value type for one country entry, with an id, a name and a nullable telCode.
 */
package com.solnevel.android.restfulapi.usercenter.model.login

import java.io.Serializable

data class Country(
    val id: Int,
    val name: String,
    val telCode: String?
) : Serializable
