/*
 * Serializable search text and scheme, both nullable; AppConfig holds one.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class Search(
    val text: String?,
    val scheme: String?
) : Serializable
