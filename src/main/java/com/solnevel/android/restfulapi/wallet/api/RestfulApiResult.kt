package com.solnevel.android.restfulapi.wallet.api

import com.solnevel.android.restfulapi.common.model.ErrorContent

/**
 * The wallet host's reply: data on success, error otherwise.
 */
data class RestfulApiResult<T>(val data: T?,
                               val error: ErrorContent?)
