package com.solnevel.android.restfulapi.buynsell.model

import java.io.Serializable

/**
 * Body of BuyAndSellApiRx.report: the reported item and the reason.
 */
data class ReportRequest(val targetId: Int, val reason: String?) : Serializable
