/*
 * Fetches the lucky energy store products through the point API in a coroutine tied to this
 * ViewModel. It publishes the result, or null on failure, through a read-only LiveData.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyEnergyStoreResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LuckyEnergyStoreViewModel : ViewModel() {

    private val pointApi = RetrofitProvider.getService(PointApiKt::class.java)
    private val responseData = MutableLiveData<LuckyEnergyStoreResponse?>()
    val luckyEnergyStore: LiveData<LuckyEnergyStoreResponse?>
        get() = responseData

    private var loadJob: Job? = null

    fun loadLuckyEnergyStore() {
        // Cancelling the earlier job means only the latest call can write, so a slower earlier
        // response never overwrites a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                responseData.value = pointApi.getLuckyEnergyStoreProducts()
            } catch (e: Exception) {
                // A cancelled job also lands here, and it must not clear the data, since the newer
                // call now owns the result.
                if (e !is CancellationException) {
                    responseData.value = null
                }
            }
        }
    }
}
