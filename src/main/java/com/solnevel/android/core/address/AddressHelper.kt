package com.solnevel.android.core.address

import com.solnevel.android.restfulapi.usercenter.point.model.Address

/**
 * Address checks shared by the pick list, the address card and the order screens.
 */
object AddressHelper {

    /** The address flagged as default, or null when none is. */
    fun findDefaultAddress(addresses: List<Address>): Address? {
        return addresses.firstOrNull { it.isDefault }
    }

    /** True when every field that the edit form requires is filled in. */
    fun isAddressComplete(address: Address?): Boolean {
        if (address == null) {
            return false
        }
        val detail = address.detail ?: return false
        return !address.fullName.isNullOrBlank() && !address.phone.isNullOrBlank() &&
            !address.email.isNullOrBlank() && !address.postCode.isNullOrBlank() &&
            !detail.street.isNullOrBlank() && !detail.unitFloor.isNullOrBlank()
    }
}
