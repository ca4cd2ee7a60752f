/*
 * Serializable country entry; all but id are nullable, with banks grouped via BankDict.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class SupportCountry(
    val id: Int,
    val countryName: String?,
    val icon: String?,
    val currencyType: String?,
    val supportBanksDict: List<BankDict>?
) : Serializable
