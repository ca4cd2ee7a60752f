package com.solnevel.android.restfulapi.wallet.api

import java.io.Serializable

/**
 * url is the Singpass authorisation page to open.
 */
data class SingpassAuthoriseResponse(val url: String?) : Serializable
