package com.solnevel.android.restfulapi.news.api

import java.io.Serializable

/**
 * A tab of the news list (NewsApi.loadNewsTabs).
 */
data class NewsTab(val id: Int,
                   val name: String?) : Serializable
