/*
 * Serializable titled group of banks; the list is declared non-null.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class BankDict(
    val title: String,
    val banks: List<Bank>
) : Serializable
