package com.solnevel.android.restfulapi.payment.api

import com.solnevel.android.restfulapi.wallet.api.RestfulApiResult

/**
 * The payment host's reply wrapper: the same shape as the wallet host's.
 */
typealias Remote<T> = RestfulApiResult<T>
