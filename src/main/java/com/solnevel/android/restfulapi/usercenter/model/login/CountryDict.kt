/*
 * Serializable group of Country entries under a nullable title, with hand-written equality over
 * the title and the list. List equality compares elements in order, so the same countries listed
 * in another order are unequal.
 */
package com.solnevel.android.restfulapi.usercenter.model.login

import java.io.Serializable

class CountryDict(
    val title: String?,
    val countries: List<Country>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CountryDict) return false

        if (title != other.title) return false
        if (countries != other.countries) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + countries.hashCode()
        return result
    }

    override fun toString(): String {
        return "CountryDict(title=$title, countries=$countries)"
    }
}
