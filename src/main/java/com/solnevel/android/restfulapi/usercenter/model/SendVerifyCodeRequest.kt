/*
 * Serializable request body used by both verification-code calls, identifying either a phone or an
 * email contact. The two secondary constructors fill in fixed codes: the phone form sets
 * contactType 1, the email form sets 2, and both set verifyCodeType 7 and leave verifyCode null so
 * it can be assigned later. equals, hashCode and toString are written out by hand over all six
 * fields.
 */
package com.solnevel.android.restfulapi.usercenter.model

import java.io.Serializable

class SendVerifyCodeRequest(
    private val contactType: Int,
    private val countryCodeId: Int?,
    val phone: String?,
    val email: String?,
    private val verifyCodeType: Int,
    var verifyCode: String?
) : Serializable {

    constructor(
        countryCodeId: Int?,
        phone: String?
    ) : this(1, countryCodeId, phone, null, 7, null)

    constructor(
        email: String?
    ) : this(2, null, null, email, 7, null)

    /**
     * verifyCode is mutable yet compared here, so two requests that were equal stop being equal
     * once only one of them gets a code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendVerifyCodeRequest) return false

        if (contactType != other.contactType) return false
        if (countryCodeId != other.countryCodeId) return false
        if (phone != other.phone) return false
        if (email != other.email) return false
        if (verifyCodeType != other.verifyCodeType) return false
        if (verifyCode != other.verifyCode) return false

        return true
    }

    /**
     * Each field is folded in with multiplier 31, nulls count as 0 and Int overflow wraps;
     * SendVerifyCodeRequest(null, null) gives 1, 31, 961, 29791, 923528, then 28629368.
     */
    override fun hashCode(): Int {
        var result = contactType
        result = 31 * result + (countryCodeId?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + verifyCodeType
        result = 31 * result + (verifyCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SendVerifyCodeRequest(contactType=$contactType, countryCodeId=$countryCodeId, " +
                "phone=$phone, email=$email, verifyCodeType=$verifyCodeType, verifyCode=$verifyCode)"
    }

    companion object
}
