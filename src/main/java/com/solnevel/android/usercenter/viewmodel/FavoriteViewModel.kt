/*
 * Loads the favourites list page by page from FavoriteApi and publishes each page through
 * LiveData. A first-batch load resets a shared offset and publishes to one stream, and later loads
 * continue from that offset and publish to a second stream, so observers can tell a fresh list
 * from an appended page. Both jobs read and advance the same offset. For that reason a first load
 * cancels both jobs, and a more-load will not start while either job runs. Failures other than
 * cancellation publish null.
 */
package com.solnevel.android.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.favorite.api.FavoriteApi
import com.solnevel.android.restfulapi.favorite.model.Favorite
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FavoriteViewModel : ViewModel() {

    companion object {
        const val FAVORITES_PER_PAGE = 20
    }

    private var firstBatchJob: Job? = null
    private var moreBatchJob: Job? = null

    /**
     * The number of items received so far, and so where the next page starts. For example, a first
     * page of 20 sets it to 20, and a following page of 7 sets it to 27.
     */
    private var offset = 0

    private val firstBatch = MutableLiveData<List<Favorite>>()
    val firstBatchLiveData: LiveData<List<Favorite>> = firstBatch

    private val moreBatch = MutableLiveData<List<Favorite>>()
    val moreBatchLiveData: LiveData<List<Favorite>> = moreBatch

    fun loadFirstBatchFavoriteList() {
        firstBatchJob?.cancel()
        moreBatchJob?.cancel()
        firstBatchJob = viewModelScope.launch {
            try {
                offset = 0
                val response = RetrofitProvider.getService(FavoriteApi::class.java)
                    .loadFavourites(offset,FAVORITES_PER_PAGE)
                firstBatch.value = response
                offset += response.size
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    firstBatch.value = null
                }
            }
        }
    }

    fun loadMoreFavoriteList() {
        // Returns without loading while any load is running, so two requests cannot read the same
        // offset and fetch one page twice.
        if (firstBatchJob?.isActive == true || moreBatchJob?.isActive == true) return
        moreBatchJob = viewModelScope.launch {
            try {
                val response = RetrofitProvider.getService(FavoriteApi::class.java)
                    .loadFavourites(offset,FAVORITES_PER_PAGE)
                moreBatch.value = response
                offset += response.size
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    moreBatch.value = null
                }
            }
        }
    }

    /** The names the favourites screen calls. */
    fun loadFirstBatch() = loadFirstBatchFavoriteList()

    fun loadMoreFavorites() = loadMoreFavoriteList()
}
