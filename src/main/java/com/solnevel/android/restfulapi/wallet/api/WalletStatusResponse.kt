/*
 * Wraps one nullable Int status, whose values are not interpreted here.
 */
package com.solnevel.android.restfulapi.wallet.api

import java.io.Serializable

data class WalletStatusResponse(val status: Int?) : Serializable
