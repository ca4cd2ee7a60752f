/*
 * Declares suspending Retrofit calls on one absolute reviews URL: two GET variants that page
 * composite reviews by offset and limit, and a POST that submits a review.
 */
package com.solnevel.android.restfulapi.review.api

import com.solnevel.android.restfulapi.review.model.CompositeReviews
import com.solnevel.android.restfulapi.review.model.Review
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ReviewApiKt {
    // region review

    @GET("https://review.app.example/api/v1.1/reviews")
    suspend fun loadCompositeReviewsWithoutAd(
            @Query("business_line") businessLine: Int,
            @Query("review_source") source: Int,
            @Query("related_id") relatedId: Int,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): CompositeReviews

    /**
     * Same endpoint as loadCompositeReviewsWithoutAd, but it also sends the Accept-Ad header and
     * the optional highlight_id and from_4d_contest, which Retrofit drops when null. The Response
     * wrapper leaves the status check to the caller instead of throwing.
     */
    @GET("https://review.app.example/api/v1.1/reviews")
    suspend fun getCompositeReviews(
            @Header("Accept-Ad") acceptAd: String,
            @Query("business_line") businessLine: Int,
            @Query("review_source") source: Int,
            @Query("related_id") relatedId: Int,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("highlight_id") highlightId: Int?,
            @Query("from_4d_contest") from4dContest: Boolean?
    ): Response<CompositeReviews>

    @POST("https://review.app.example/api/v1.1/reviews")
    suspend fun postReview(@Body review: Review): Response<Review>

    // endregion review
}
