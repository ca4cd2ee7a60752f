package com.solnevel.android.restfulapi.news.api

import com.solnevel.android.restfulapi.news.model.News
import java.io.Serializable

/**
 * The reply of NewsApi.getNewspaper: its news items.
 */
data class Newspaper(val news: List<News>?) : Serializable
