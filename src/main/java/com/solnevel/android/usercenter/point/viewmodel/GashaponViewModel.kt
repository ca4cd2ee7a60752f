/*
 * Fetches gashapon details and performs draws through the point API, publishing each outcome to
 * its own LiveData for the screen to observe. The two operations run independently in
 * viewModelScope, and each publishes null when its request throws instead of letting the exception
 * escape.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.Gashapon
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyDrawPrize
import kotlinx.coroutines.launch
import retrofit2.Response

class GashaponViewModel : ViewModel() {
    private val _gashaponLiveData = MutableLiveData<Gashapon?>()
    val gashaponLiveData: LiveData<Gashapon?>
        get() = _gashaponLiveData

    private val _drawResultLiveData = MutableLiveData<Response<List<LuckyDrawPrize>>?>()
    val drawResultLiveData: LiveData<Response<List<LuckyDrawPrize>>?>
        get() = _drawResultLiveData

    private val pointApi = RetrofitProvider.getService(PointApiKt::class.java)

    /**
     * Each call starts a new request without cancelling an earlier one, so when calls overlap,
     * whichever response lands last wins.
     */
    fun loadGashapon() {
        viewModelScope.launch {
            _gashaponLiveData.value = try {
                pointApi.getGashapon()
            } catch (ex: Exception) {
                null
            }
        }
    }

    fun drawGashapon(drawTimes: Int) {
        viewModelScope.launch {
            // The draw returns a Retrofit Response, so an HTTP error status still arrives as a
            // Response. Null here means the call itself threw, for example on a network failure.
            _drawResultLiveData.value = try {
                pointApi.drawGashapon(drawTimes)
            } catch (ex: Exception) {
                null
            }
        }
    }

}
