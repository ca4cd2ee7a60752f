/*
 * Pages through draw records of two kinds from the point API, keeping separate jobs, counters and
 * LiveData for each kind. A first-batch load resets that kind's offset and publishes its page to
 * the main LiveData. A load-more call fetches the next page from the running offset and publishes
 * only that page to the extra LiveData, so an observer must append it itself. Each counter grows
 * by the size of every page received, and a failed request publishes null.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.DrawRecord
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class DrawRecordsViewModel: ViewModel() {
    private val pointApi = RetrofitProvider.getService(PointApiKt::class.java)
    private val energyRecords: MutableLiveData<List<DrawRecord>?> = MutableLiveData();
    private val energyExtraRecords: MutableLiveData<List<DrawRecord>?> = MutableLiveData();
    private val gashaponRecords: MutableLiveData<List<DrawRecord>?> = MutableLiveData();
    private val gashaponExtraRecords: MutableLiveData<List<DrawRecord>?> = MutableLiveData();

    private var firstEnergyJob: Job? = null
    private var firstGashaponJob: Job? = null
    /**
     * Number of energy records received so far, used as the offset of the next page; e.g. a first
     * page of 20 and a second of 13 leave it at 33, so the third request starts at offset 33.
     */
    private var energyLoadedCount: Int = 0
    private var gashaponLoadedCount: Int = 0

    private var moreEnergyJob: Job? = null
    private var moreGashaponJob: Job? = null

    val getEnergyRecordsLive: LiveData<List<DrawRecord>?>
        get() = energyRecords
    val getGashaponRecordsLive: LiveData<List<DrawRecord>?>
        get() = gashaponRecords
    val getEnergyExtraRecordsLive: LiveData<List<DrawRecord>?>
        get() = energyExtraRecords
    val getGashaponExtraRecordsLive: LiveData<List<DrawRecord>?>
        get() = gashaponExtraRecords

    fun loadFirstBatchEnergyDrawRecords() {
        firstEnergyJob?.cancel()
        // Cancelling a pending load-more keeps its page from landing after the reset and adding
        // its size to the restarted count.
        moreEnergyJob?.cancel()
        firstEnergyJob = viewModelScope.launch {
            try {
                energyLoadedCount = 0
                // kind 2: energy draw records
                val record = pointApi.getDrawRecords(
                    kind = 2,
                    offset = energyLoadedCount, max = BATCH_LOAD_AMOUNT)
                energyLoadedCount += record.size
                energyRecords.value = record
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    energyRecords.value = null
                }
            }
        }
    }

    fun loadFirstBatchGashaponDrawRecords() {
        firstGashaponJob?.cancel()
        moreGashaponJob?.cancel()
        firstGashaponJob = viewModelScope.launch {
            try {
                gashaponLoadedCount = 0
                // kind 1: gashapon draw records
                val record = pointApi.getDrawRecords(
                    kind = 1,
                    offset = gashaponLoadedCount, max = BATCH_LOAD_AMOUNT)
                gashaponLoadedCount += record.size
                gashaponRecords.value = record
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    gashaponRecords.value = null
                }
            }
        }
    }

    fun loadMoreEnergyDrawRecords() {
        moreEnergyJob?.cancel()
        moreEnergyJob = viewModelScope.launch {
            try {
                val record = pointApi.getDrawRecords(
                    kind = 2,
                    offset = energyLoadedCount, max = BATCH_LOAD_AMOUNT)
                energyLoadedCount += record.size
                // Holds only this page, not the accumulated list; an empty page adds nothing to
                // the count, so the next call repeats the same offset.
                energyExtraRecords.value = record
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    energyExtraRecords.value = null
                }
            }
        }
    }

    fun loadMoreGashaponDrawRecords() {
        moreGashaponJob?.cancel()
        moreGashaponJob = viewModelScope.launch {
            try {
                val record = pointApi.getDrawRecords(
                    kind = 1,
                    offset = gashaponLoadedCount, max = BATCH_LOAD_AMOUNT)
                gashaponLoadedCount += record.size
                // As with energy, only this page is published, and a failure leaves the offset
                // where it was, so a retry requests the same page.
                gashaponExtraRecords.value = record
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    gashaponExtraRecords.value = null
                }
            }
        }
    }
    companion object {
        /**
         * Maximum number of records asked for per request, for both kinds and for first and later
         * pages alike.
         */
        const val BATCH_LOAD_AMOUNT = 20
    }
}
