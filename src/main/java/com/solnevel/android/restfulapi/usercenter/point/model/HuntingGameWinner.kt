/*
 * Winner display data; ticketNo and treasureRedeemStatus are nullable, while isOwn, name and
 * avatar are always required.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

data class HuntingGameWinner(val isOwn: Boolean,
                             val name: String,
                             val avatar: String,
                             val ticketNo: String?,
                             val treasureRedeemStatus: Int?) : Serializable
