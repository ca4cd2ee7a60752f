/*
 * Gson model of a billing address, used both as the PUT body and as the decoded reply; stateId is
 * the only nullable field, and the JSON key for unit carries a trailing underscore.
 */
package com.solnevel.android.restfulapi.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillingAddress(
    @SerializedName("email")
    val email: String,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("state_id")
    val stateId: Int?,
    @SerializedName("postal_code")
    val postalCode: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("street")
    val street: String,
    @SerializedName("unit_")
    val unit: String
): Serializable
