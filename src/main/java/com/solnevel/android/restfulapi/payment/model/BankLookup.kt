/*
 * Finds a bank by id in the country list that type selects, searching the banks of every entry in
 * each country's supportBanksDict.
 */
package com.solnevel.android.restfulapi.payment.model

import com.solnevel.android.restfulapi.common.model.Bank

fun RemittanceOptions.findBank(type: Int, bankId: Int): Bank? {
    // Type 1 or 3 picks a list; any other type, or a null list, returns null.
    val countries = when (type) {
        1 -> supportCountries
        3 -> moolahgoSupportCountries
        else -> null
    } ?: return null

    val banks = ArrayList<Bank>()
    countries.forEach {
        val tmp = ArrayList<Bank>()
        it.supportBanksDict?.forEach { bank -> tmp.addAll(bank.banks) }
        banks.addAll(tmp)
    }

    return banks.firstOrNull { it.id == bankId }
}
