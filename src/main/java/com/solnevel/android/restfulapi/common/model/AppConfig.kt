/*
 * Serializable app configuration; every section except region may be null, and getUserConfig
 * returns the user field.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class AppConfig(
    val region: String,
    val user: UserConfig?,
    val search: Search?,
    val wallet: WalletConfig?,
    val homepage: List<Any>?
) : Serializable {
    fun getUserConfig(): UserConfig? = user
}
