package com.solnevel.android.restfulapi.usercenter.point.model

import java.io.Serializable

/**
 * 一件商品的所有細節
 */
data class Product(
    val id: Int,
    val title: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long,
    val variants: List<Variant>?,
    val content: Content?,
    val redeemedUser: RedeemedUser?
): Serializable
