/*
 * Pages through the limited-redemption list by offset and loads single redemptions by id. Each
 * result goes to its own LiveData: the first page, any later pages, and the single redemption. A
 * shared loadedCount carries the offset from one page request to the next. The first-batch and
 * load-more jobs are coordinated so that a reload and a load-more never disagree about that
 * offset.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.LimitedRedemption
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class LimitedRedemptionViewModel : ViewModel() {
    companion object {
        private const val RECORDS_PER_BATCH = 20
    }

    private val pointApi: PointApiKt = RetrofitProvider.getService(PointApiKt::class.java)

    private val _firstBatchListLiveData = MutableLiveData<List<LimitedRedemption>?>()
    val firstBatchListLiveData: LiveData<List<LimitedRedemption>?>
        get() = _firstBatchListLiveData

    private val _redemptionLiveData = MutableLiveData<LimitedRedemption?>()
    val redemptionLiveData: LiveData<LimitedRedemption?>
        get() = _redemptionLiveData

    private val _moreListLiveData = MutableLiveData<List<LimitedRedemption>?>()
    val moreListLiveData: LiveData<List<LimitedRedemption>?>
        get() = _moreListLiveData

    /**
     * This is the offset for the next page, and it grows only by the number of records actually
     * returned. For example, a first batch of 20 followed by a page of 7 leaves it at 27.
     */
    private var loadedCount: Int = 0
    private var firstBatchJob: Job? = null
    private var loadMoreJob: Job? = null

    fun loadFirstBatchLimitedRedemptionList() {
        // Reloading from the start also drops any pending load-more request
        firstBatchJob?.cancel()
        loadMoreJob?.cancel()
        firstBatchJob = viewModelScope.launch {
            try {
                // The offset is reset inside the coroutine rather than before the launch. A
                // load-more waiting on this job therefore sees the new offset.
                loadedCount = 0
                val list =
                    pointApi.getLimitedRedemptionList(loadedCount, RECORDS_PER_BATCH)
                loadedCount += list.size
                _firstBatchListLiveData.value = list
            } catch (ex: Exception) {
                if (ex !is CancellationException) {
                    _firstBatchListLiveData.value = null
                }
            }
        }
    }

    /**
     * This request is not tied to a job, so it is never cancelled by the list loads. On failure it
     * publishes null.
     */
    fun loadLimitedRedemption(id: Int) {
        viewModelScope.launch {
            try {
                val redemption = pointApi.getLimitedRedemption(id)
                _redemptionLiveData.value = redemption
            } catch (ex: Exception) {
                if (ex !is CancellationException) {
                    _redemptionLiveData.value = null
                }
            }
        }
    }

    fun loadMoreLimitedRedemptionList() {
        // Only one load-more can be in flight at a time. This stops two requests from reading the
        // same offset and fetching the same page twice.
        loadMoreJob?.cancel()
        loadMoreJob = viewModelScope.launch {
            try {
                // Wait for a running first-batch load so the offset reflects its records.
                firstBatchJob?.join()
                val list = pointApi.getLimitedRedemptionList(loadedCount, RECORDS_PER_BATCH)
                // The offset is advanced before the page is published. If the observer triggers
                // another load-more right away, it already sees the updated offset.
                loadedCount += list.size
                _moreListLiveData.value = list
            } catch (ex: Exception) {
                if (ex !is CancellationException) {
                    _moreListLiveData.value = null
                }
            }
        }
    }

}
