/*
 * Carries a sharing Status and an optional error message as a serializable value exposed through
 * explicit getters.
 */
package com.solnevel.android.core.share

import com.solnevel.android.core.share.ShareOption.Target
import java.io.Serializable

data class WeChatShareEvent(
    private val status: Target.Status,
    private val errorMessage: String?
) : Serializable {

    fun getStatus() : Target.Status { return status }

    fun getErrorMessage() : String? { return errorMessage }
}
