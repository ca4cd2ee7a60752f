package com.solnevel.android.restfulapi.review.api;

import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.review.model.CompositeReview;
import com.solnevel.android.restfulapi.review.model.CompositeReviews;
import com.solnevel.android.restfulapi.review.model.Review;

import retrofit2.Response;

import io.reactivex.Observable;

/**
 * Retrofit endpoints for reviews. Each path is an absolute URL, so it replaces any base URL set on
 * the Retrofit instance. Every query parameter is a primitive int, so each one is always sent and
 * none can be left out, including related_id and highlight_id. The two getCompositeReviews
 * overloads hit the same path and differ only in highlight_id. Wrapping bodies in Response keeps
 * the status code and headers available to callers.
 */
public interface ReviewApi {

    /**
     * Get details of the specified composite review.
     *
     * @param reviewId review ID
     * @return emits a composite review
     */
    @retrofit2.http.GET("https://api.app.example/api/v1.1/reviews/composite_review/{id}")
    Observable<Response<CompositeReview>> getCompositeReviewDetails(
            @retrofit2.http.Path("id") int reviewId);

    /**
     * Get a list of composite reviews where each one contains a review and business line data.
     *
     * @param adToken value of the Accept-Ad header
     * @param businessLine business line
     * @param reviewSource review source
     * @param relatedId an item id of business line
     * @param offset the starting position of query
     * @param limit limit for the data pieces returned by the query
     * @return emits a composite reviews, which contains a list of reviews and business line data
     */
    @retrofit2.http.GET("https://api.app.example/api/v1.1/reviews")
    Observable<Response<CompositeReviews>> getCompositeReviews(
            @retrofit2.http.Header("Accept-Ad") String adToken,
            @retrofit2.http.Query("business_line") int businessLine,
            @retrofit2.http.Query("review_source") int reviewSource,
            @retrofit2.http.Query("related_id") int relatedId,
            @retrofit2.http.Query("offset") int offset,
            @retrofit2.http.Query("limit") int limit);

    /**
     * Get a list of composite reviews where each one contains a review and business line data.
     *
     * @param adToken value of the Accept-Ad header
     * @param businessLine business line
     * @param reviewSource review source
     * @param relatedId an item id of business line
     * @param offset the starting position of query
     * @param limit limit for the data pieces returned by the query
     * @param highlightId id of the review to highlight
     * @return emits a composite reviews, which contains a list of reviews and business line data
     */
    @retrofit2.http.GET("https://api.app.example/api/v1.1/reviews")
    Observable<Response<CompositeReviews>> getCompositeReviews(
            @retrofit2.http.Header("Accept-Ad") String adToken,
            @retrofit2.http.Query("business_line") int businessLine,
            @retrofit2.http.Query("review_source") int reviewSource,
            @retrofit2.http.Query("related_id") int relatedId,
            @retrofit2.http.Query("offset") int offset,
            @retrofit2.http.Query("limit") int limit,
            @retrofit2.http.Query("highlight_id") int highlightId);

    /**
     * Post a "like" of a review.
     *
     * @param reviewId review id
     * @param praise request body
     * @return emits an empty response
     */
    @retrofit2.http.POST("https://api.app.example/api/v1.1/reviews/{id}/praise")
    Observable<Response<Void>> postLikeReview(
            @retrofit2.http.Path(value = "id") int reviewId,
            @retrofit2.http.Body LikeRequest praise);

    /**
     * Access review API and add a new review.
     *
     * @param review request body
     * @return emits a review
     */
    @retrofit2.http.POST("https://api.app.example/api/v1.1/reviews")
    Observable<Response<Review>> postReview(
            @retrofit2.http.Body Review review);
}
