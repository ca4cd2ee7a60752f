/*
 * Loads the reviews of one movie through the review API and publishes them as a LiveData list.
 * loadJob holds the running request, so a new load replaces the old one.
 */
package com.solnevel.android.movie.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.review.api.ReviewApiKt
import com.solnevel.android.restfulapi.review.model.Review
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ReviewViewModel: ViewModel() {
    companion object {

    }

    private val reviewApi = RetrofitProvider.getService(ReviewApiKt::class.java)
    private val reviews = MutableLiveData<List<Review>>()
    private var loadJob: Job? = null

    fun getReviews(): LiveData<List<Review>> {
        return reviews
    }

    fun loadReviews(movieId: Int) {
        // Cancelling the previous load keeps a slower, older request from overwriting the reviews
        // for the latest movieId.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val response = reviewApi.loadCompositeReviewsWithoutAd(3, 2, movieId, 0, 3)
                // A response without reviews becomes an empty list, while a failed load below
                // gives null, so observers can tell the two apart.
                reviews.value = response.reviews ?: emptyList()
            } catch (e: Exception) {
                if (e is CancellationException) {
                    // a cancelled load leaves the reviews untouched
                } else {
                    reviews.value = null
                }
            }
        }
    }
}
