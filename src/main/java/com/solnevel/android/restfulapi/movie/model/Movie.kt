/*
 * Immutable record of one movie's details: titles, duration, release time, ratings and scores,
 * directors and casts, posters, images, trailers, tags and sharing content. As a data class it
 * gets equality, hashing and copy from every constructor field, and it implements Serializable.
 * Nearly every reference field is nullable, so readers must handle absent values.
 */
package com.solnevel.android.restfulapi.movie.model

import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.social.model.ShareContent
import java.io.Serializable

data class Movie(
        val id: Int,
        val mainTitle: String?,
        val subTitle: String?,
        val duration: Int,
        val summary: String?,
        val releaseDateUnixTime: Long,
        val rating: Double?,
        val doubanUrl: String?,
        val imdbUrl: String?,
        val releaseCountryId: Int,
        val isAdvancedSale: Boolean,
        val genres: List<Genre>?,
        val languages: List<Any>?,
        val tags: List<Tag>?,
        val posters: List<Image>?,
        val showingCinemaCount: Int,
        val directors: List<MoviePerson>?,
        val casts: List<MoviePerson>?,
        val images: List<Image>?,
        val classifications: List<Classification>?,
        val trailers: List<Trailer>?,
        val subtitleLanguages: List<Any>?,
        val isWanted: Boolean,
        val type: Int,
        val relatedNewsIds: List<Int>?,
        val shareMovie: ShareContent?,
        val tomatoMeterScore: Double?,
        val audienceScore: Double?) : Serializable {
    /**
     * The empty companion lets extension functions be called on Movie itself, as
     * Movie.someHelper().
     */
    companion object
}
