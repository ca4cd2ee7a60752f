/*
 * Fetches remittance options from the top-up service in viewModelScope and exposes them read-only
 * as LiveData, with null when the request fails. Each call starts a fresh coroutine without
 * cancelling earlier ones.
 */
package com.solnevel.android.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.payment.model.RemittanceOptions
import com.solnevel.android.restfulapi.topup.api.TopUpApiKt
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class RemittanceOptionsViewModel : ViewModel() {

    private val remittanceOptionsData = MutableLiveData<RemittanceOptions?>()

    val remittanceOptions: LiveData<RemittanceOptions?> = remittanceOptionsData

    private val topUpApi = RetrofitProvider.getService(TopUpApiKt::class.java)

    fun loadRemittanceOptions() {

        viewModelScope.launch {
            try {
                val options = topUpApi.getRemittanceOptions()
                remittanceOptionsData.value = options
            } catch (e: Exception) {
                // On cancellation, such as when the ViewModel is cleared, the last value stays in
                // place instead of being replaced with null.
                if(e !is CancellationException) {
                    remittanceOptionsData.value = null
                }
            }
        }
    }
}
