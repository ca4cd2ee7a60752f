/*
 * Fetches cinema, movie and session data through a Retrofit service in viewModelScope coroutines
 * and exposes each result as read-only LiveData, posting null when a request fails. Cinema lists
 * are paged 20 at a time. A first-batch call resets the shared offset and publishes to cinemaList.
 * A next-page call waits for any pending first batch, reads the offset and publishes to
 * moreCinemaList. Starting a first batch cancels both paging jobs, and a new session request
 * cancels the previous one.
 */
package com.solnevel.android.movie.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.movie.api.MovieApiKt
import com.solnevel.android.restfulapi.movie.model.Cinema
import com.solnevel.android.restfulapi.movie.model.CinemaOptions
import com.solnevel.android.restfulapi.movie.model.DaySessions
import com.solnevel.android.restfulapi.movie.model.Movie
import com.solnevel.android.restfulapi.movie.model.Session
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class CinemaViewModel : ViewModel() {
    private val movieApi = RetrofitProvider.getService(MovieApiKt::class.java)

    private val cinemaData = MutableLiveData<Cinema>()
    private val cinemaOptionsData = MutableLiveData<CinemaOptions>()
    private val cinemaListData = MutableLiveData<List<Cinema>>()
    private val moreCinemaListData = MutableLiveData<List<Cinema>>()

    private val movieListData = MutableLiveData<List<Movie>>()
    private val daySessionsData = MutableLiveData<List<DaySessions>>()

    val cinema: LiveData<Cinema> get() = cinemaData
    val cinemaOptions: LiveData<CinemaOptions> get() = cinemaOptionsData
    val cinemaList: LiveData<List<Cinema>> get() = cinemaListData
    val moreCinemaList: LiveData<List<Cinema>> get() = moreCinemaListData

    val movieList: LiveData<List<Movie>> get() = movieListData
    val daySessions: LiveData<List<DaySessions>> get() = daySessionsData

    /**
     * Uses only the first cinema entry of the chosen day; a missing day index, no loaded data, or
     * an empty cinema list all give an empty list, so with two days loaded getSessions(2) returns
     * emptyList().
     */
    fun getSessions(index: Int): List<Session>
        = daySessionsData.value?.getOrNull(index)?.cinemas?.getOrNull(0)?.sessions ?: emptyList()

    /**
     * Counts cinemas already fetched for the current list and is shared by the load and search
     * paths: a first page of 20 followed by a page of 7 leaves it at 27.
     */
    private var offset = 0
    private var firstBatchJob: Job? = null
    private var moreBatchJob: Job? = null
    private var sessionJob: Job? = null

    /**
     * These calls are not tracked as jobs, so overlapping calls each post their result in the
     * order they finish.
     */
    fun loadCinema(cameraId: Int) {
        viewModelScope.launch {
            try {
                val cinema = movieApi.loadCinema(cameraId)
                cinemaData.postValue(cinema)
            } catch (e: Exception) {
                cinemaData.postValue(null)
            }
        }
    }

    fun loadCinemaOptions() {
        viewModelScope.launch {
            try {
                val cinemaOptions = movieApi.loadCinemaOptions()
                cinemaOptionsData.postValue(cinemaOptions)
            } catch (e: Exception) {
                cinemaOptionsData.postValue(null)
            }
        }
    }

    fun loadFirstBatchCinemaList(
            options: Map<String, String>,
            lat: Double?,
            lng: Double?,
            movieId: Int?) {
        // Cancelling the next-page job as well keeps a page from the previous list from being
        // posted after the list restarts at offset 0.
        firstBatchJob?.cancel()
        moreBatchJob?.cancel()
        firstBatchJob = viewModelScope.launch {
            try {
                // The reset happens inside the coroutine, after the old jobs were cancelled, so a
                // next-page job that joins this one reads the new offset.
                offset = 0
                val cinemaList = movieApi.loadCinemas(options, lat, lng, offset, 20, movieId)
                offset += cinemaList.size
                cinemaListData.postValue(cinemaList)
            } catch (e: Exception) {
                // A cancelled request has been replaced by a newer one, so it must not post null
                // and clear the list.
                if (e !is CancellationException) cinemaListData.postValue(null)
            }
        }
    }

    fun loadMoreCinemaList(
            options: Map<String, String>,
            lat: Double?,
            lng: Double?,
            movieId: Int?) {
        // Only the previous next-page request is cancelled. The first-page job keeps running, so
        // the next page waits for it before reading the shared offset.
        moreBatchJob?.cancel()
        // Captured before launching so the join waits on the first batch that was current at call
        // time.
        val pendingFirstBatch = firstBatchJob
        moreBatchJob = viewModelScope.launch {
            try {
                // join returns at once if that job already finished or was cancelled, and the
                // offset is then read as it stands.
                pendingFirstBatch?.join()
                val cinemaList = movieApi.loadCinemas(options, lat, lng, offset, 20, movieId)
                // Advancing by the returned size rather than 20 keeps the offset correct after a
                // short page.
                offset += cinemaList.size
                moreCinemaListData.postValue(cinemaList)
            } catch (e: Exception) {
                if (e !is CancellationException) moreCinemaListData.postValue(null)
            }
        }
    }

    /**
     * Shares offset and both jobs with the filtered load, so starting a search cancels a running
     * load and restarts paging from zero.
     */
    fun searchFirstBatchCinemaList(keyword: String, lat: Double?, lng: Double?) {
        firstBatchJob?.cancel()
        moreBatchJob?.cancel()
        firstBatchJob = viewModelScope.launch {
            try {
                offset = 0
                val cinemaList = movieApi.searchCinemas(keyword, lat, lng, offset, 20)
                offset += cinemaList.size
                cinemaListData.postValue(cinemaList)
            } catch (e: Exception) {
                if (e !is CancellationException) cinemaListData.postValue(null)
            }
        }
    }

    fun searchMoreCinemaList(keyword: String, lat: Double?, lng: Double?) {
        moreBatchJob?.cancel()
        val pendingFirstBatch = firstBatchJob
        moreBatchJob = viewModelScope.launch {
            try {
                pendingFirstBatch?.join()
                val cinemaList = movieApi.searchCinemas(keyword, lat, lng, offset, 20)
                offset += cinemaList.size
                moreCinemaListData.postValue(cinemaList)
            } catch (e: Exception) {
                if (e !is CancellationException) moreCinemaListData.postValue(null)
            }
        }
    }

    fun loadMovieList(cameraId: Int) {
        viewModelScope.launch {
            try {
                val movieList = movieApi.loadMoviesByCinema(cameraId)
                movieListData.postValue(movieList)
            } catch (e: Exception) {
                movieListData.postValue(null)
            }
        }
    }

    fun loadSessionList(cameraId: Int, movieId: Int) {
        // Only the latest movie and cinema pair may post sessions; a cancelled earlier request
        // posts nothing.
        sessionJob?.cancel()
        sessionJob = viewModelScope.launch {
            try {
                val daySessionsList = movieApi.loadSessions(cameraId, movieId)
                daySessionsData.postValue(daySessionsList)
            } catch (e: Exception) {
                if (e !is CancellationException) daySessionsData.postValue(null)
            }
        }
    }

    companion object
}
