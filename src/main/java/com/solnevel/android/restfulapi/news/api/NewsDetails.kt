package com.solnevel.android.restfulapi.news.api

import com.solnevel.android.restfulapi.news.model.News
import java.io.Serializable

/**
 * The reply of NewsApi.loadNewsDetails: the news item and, unless excluded, its popular news.
 */
data class NewsDetails(val news: News?,
                       val popularNews: List<News>?) : Serializable
