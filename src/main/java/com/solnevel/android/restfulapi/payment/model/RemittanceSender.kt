/*
 * Gson model of a remittance sender; all fields are nullable vals, so a partial JSON object
 * decodes with the missing fields null, and changed copies go through the data class copy.
 */
package com.solnevel.android.restfulapi.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RemittanceSender(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("sender_name")
    val name: String?,
    @SerializedName("id_type")
    val idType: Int?,
    @SerializedName("id_number")
    val idNumber: String?,
    @SerializedName("birth_date")
    val birthday: String?,
    @SerializedName("phone_country")
    val phoneCountry: Int?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("nationality")
    val nationality: Int?,
    @SerializedName("pr_country")
    val prCountry: Int?,
    @SerializedName("pr_city")
    val prCity: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("aleta_verify_status")
    val aletaVerifyStatus: Int?,
    @SerializedName("moolahgo_verify_status")
    val moolahgoVerifyStatus: Int?
): Serializable {
    /**
     * The empty companion lets extension members be declared on RemittanceSender.Companion.
     */
    companion object
}
