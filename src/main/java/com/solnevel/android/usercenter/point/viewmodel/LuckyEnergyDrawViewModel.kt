/*
 * Loads the lucky-energy draw state and performs draws through the point API, with each result
 * going to its own LiveData. A new load cancels the previous one. Draw requests run independently,
 * and any thrown exception becomes a published null.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyDrawPrize
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyEnergyDraw
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.concurrent.CancellationException

class LuckyEnergyDrawViewModel : ViewModel() {
    private val pointApi = RetrofitProvider.getService(PointApiKt::class.java)

    private val _luckyEnergyDrawLiveData = MutableLiveData<LuckyEnergyDraw?>()
    val luckyEnergyDrawLiveData: LiveData<LuckyEnergyDraw?>
        get() = _luckyEnergyDrawLiveData

    private val _drawResultLiveData = MutableLiveData<Response<List<LuckyDrawPrize>>?>()
    val drawResultLiveData: LiveData<Response<List<LuckyDrawPrize>>?>
        get() = _drawResultLiveData

    private var drawJob: Job? = null

    fun loadLuckyEnergyDraw() {
        // Cancelling the earlier load means only the most recent load can publish. A stale
        // response cannot overwrite a newer one.
        drawJob?.cancel()
        drawJob = viewModelScope.launch {
            try {
                val luckyDraw = pointApi.getLuckyEnergyDraw()
                _luckyEnergyDrawLiveData.value = luckyDraw
            } catch (ex: Exception) {
                // A cancelled load publishes nothing, so the value from the newer load is left in
                // place.
                if (ex !is CancellationException) {
                    _luckyEnergyDrawLiveData.value = null
                }
            }
        }
    }

    fun drawLuckyEnergy(times: Int) {
        viewModelScope.launch {
            try {
                val response = pointApi.drawLuckyEnergy(times)
                // Non-2xx replies still arrive here as a Response, so observers must check its
                // status. Only a thrown exception leads to null.
                _drawResultLiveData.value = response
            } catch (ex: Exception) {
                _drawResultLiveData.value = null
            }
        }
    }
}
