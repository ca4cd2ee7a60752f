/*
 * Loads movie lists and single movies from the RetrofitProvider service in viewModelScope
 * coroutines and publishes each result through its own LiveData, where null means the request
 * failed. The first-batch and more-batch loaders share page as a running item offset: a first
 * batch resets it to 0, and each later batch requests from the current offset and then advances
 * it. Starting a first batch cancels both tracked jobs, so a new query drops any in-flight paging,
 * and cancelled jobs never publish.
 */
package com.solnevel.android.movie.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.movie.api.MovieApiKt
import com.solnevel.android.restfulapi.movie.model.Movie
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CancellationException

class MovieViewModel: ViewModel() {
    private val firstBatchMovies = MutableLiveData<List<Movie>>()
    private val moreMovies = MutableLiveData<List<Movie>>()
    private val movieDetail = MutableLiveData<Movie>()
    private val homepageMovies = MutableLiveData<Triple<List<Movie>, List<Movie>, List<Movie>>>()

    private var firstBatchJob: Job? = null
    private var moreBatchJob: Job? = null

    private val api = RetrofitProvider.getService(MovieApiKt::class.java)
    /**
     * Counts items received since the last first batch, not pages; for example, batches of 10 and
     * then 4 leave it at 14.
     */
    private var page = 0

    fun getFirstBatchMovies(): LiveData<List<Movie>> {
        return firstBatchMovies
    }

    fun getMovieDetail(): LiveData<Movie> {
        return movieDetail
    }

    fun getHomepageMovies(): LiveData<Triple<List<Movie>, List<Movie>, List<Movie>>> = homepageMovies

    fun getMoreMovies(): LiveData<List<Movie>> {
        return moreMovies
    }

    fun loadFirstBatchMovieList(options: Map<String, String>, type: Int) {
        firstBatchJob?.cancel()
        moreBatchJob?.cancel()

        firstBatchJob = viewModelScope.launch {
            try {
                page = 0
                val list = api.loadMovies(options, type, 1, page, 10)
                page += list.size
                firstBatchMovies.value = list
            } catch (e: Exception) {
                // Cancellation caused by a newer call is not a failure, so the LiveData keeps its
                // last value instead of becoming null.
                if (e !is CancellationException) {
                    firstBatchMovies.value = null
                }
            }
        }
    }

    fun loadHomepageMovies() {
        viewModelScope.launch {
            try {
                // The three requests run one after another; if any of them throws, the whole
                // Triple is replaced by null.
                val featuredList = api.loadMovies(HashMap(), 1, 1, 0, 6)
                val nowShowingList = api.loadMoviesOfProjector(1, 1, 0, 6)
                val comingList = api.loadMovies(HashMap<String, String>(), 2, 1, 0, 6)

                homepageMovies.value = Triple(featuredList, nowShowingList, comingList)
            } catch (e: Exception) {
                homepageMovies.value = null
            }
        }
    }

    fun loadMoreMovieList(options: Map<String, String>, type: Int) {
        moreBatchJob?.cancel()
        // Captured before launching so that this batch waits for the first batch that was in
        // flight at call time, letting that batch reset and advance page first.
        val pendingFirstBatch = firstBatchJob
        moreBatchJob = viewModelScope.launch {
            try {
                // Joining a job that has already completed or been cancelled returns at once, so a
                // finished first batch adds no delay.
                pendingFirstBatch?.join()
                val list = api.loadMovies(options, type, 1, page, 10)
                page += list.size
                moreMovies.value = list
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    moreMovies.value = null
                }
            }
        }
    }

    fun loadMovie(movieId: Int) {
        viewModelScope.launch {
            try {
                movieDetail.value = api.loadMovie(movieId)
            } catch (e: Exception) {
                movieDetail.value = null
            }
        }
    }

    fun searchFirstBatchMovieList(keyword: String) {
        firstBatchJob?.cancel()
        moreBatchJob?.cancel()

        firstBatchJob = viewModelScope.launch {
            try {
                page = 0
                val list = api.searchMovies(keyword, 1, page, 10)
                page += list.size
                firstBatchMovies.value = list
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    firstBatchMovies.value = null
                }
            }
        }
    }

    fun searchMoreMovieList(keyword: String) {
        moreBatchJob?.cancel()
        moreBatchJob = viewModelScope.launch {
            try {
                // Continues from the offset left by searchFirstBatchMovieList; page then advances
                // by however many results arrive.
                val list = api.searchMovies(keyword, 1, page, 10)
                page += list.size
                moreMovies.value = list
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    moreMovies.value = null
                }
            }
        }
    }

    companion object
}
