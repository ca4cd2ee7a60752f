/*
 * Gson model of a remittance recipient with mutable nullable fields and a no-argument constructor,
 * so it can be filled in step by step; unannotated properties use their Kotlin names as JSON keys.
 */
package com.solnevel.android.restfulapi.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RemittanceRecipient : Serializable {
    var id: Int? = null
    var type: Int? = null
    @SerializedName("receiverName")
    var name: String? = null
    var relationship: Int? = null
    @SerializedName("country_id")
    var country: Int? = null
    var bank: Int? = null
    /**
     * The plain JSON key name belongs to bankName here, while the recipient's own name reads
     * receiverName above.
     */
    @SerializedName("name")
    var bankName: String? = null
    var bankAccount: String? = null
    @SerializedName("countryCallingCode")
    var phoneCountry: Int? = null
    @SerializedName("telCode")
    var phoneTelCode: String? = null
    var phoneNumber: String? = null
    var receiverCurrency: String? = null
    var beneBankCity: String? = null
    var beneBankBranch: String? = null
    var feeRate: RemittanceFeeRate? = null
}
