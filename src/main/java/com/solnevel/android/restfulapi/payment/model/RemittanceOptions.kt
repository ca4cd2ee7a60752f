/*
 * Gson model of the option lists offered when setting up a remittance; every list is nullable, so
 * a key missing from the JSON leaves null rather than an empty list.
 */
package com.solnevel.android.restfulapi.payment.model

import com.google.gson.annotations.SerializedName
import com.solnevel.android.restfulapi.common.model.NameValue
import com.solnevel.android.restfulapi.common.model.SupportCountry
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict
import java.io.Serializable

/**
 * Fund sources, remit reasons and support countries come in a default group, a wechat_ group and a
 * moolahgo_ group; several Kotlin names differ from their JSON keys, e.g. transferReasons reads
 * remit_reasons and relationships reads relationship_options.
 */
data class RemittanceOptions(
    @SerializedName("id_types")
    val idTypes: List<NameValue>?,
    @SerializedName("countries")
    val countries: List<CountryDict>?,
    @SerializedName("fund_source_options")
    val fundsSources: List<NameValue>?,
    @SerializedName("moolahgo_fund_sources")
    val moolahgoFundsSources: List<NameValue>?,
    @SerializedName("remit_reasons")
    val transferReasons: List<NameValue>?,
    @SerializedName("wechat_remit_reasons")
    val wechatTransferReasons: List<NameValue>?,
    @SerializedName("moolahgo_remit_reasons")
    val moolahgoTransferReasons: List<NameValue>?,
    @SerializedName("relationship_options")
    val relationships: List<NameValue>?,
    @SerializedName("support_countries")
    val supportCountries: List<SupportCountry>?,
    @SerializedName("wechat_support_countries")
    val wechatSupportCountries: List<SupportCountry>?,
    @SerializedName("moolahgo_support_countries")
    val moolahgoSupportCountries: List<SupportCountry>?
): Serializable
