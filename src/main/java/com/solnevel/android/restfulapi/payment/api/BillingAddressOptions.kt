package com.solnevel.android.restfulapi.payment.api

import com.google.gson.annotations.SerializedName
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict
import java.io.Serializable

/**
 * The choices offered for BillingAddress.countryId.
 */
data class BillingAddressOptions(
    @SerializedName("countries")
    val countries: List<CountryDict>?
) : Serializable
