/*
 * Sends the finish-payment request for a session order and publishes the server's response through
 * LiveData for observers.
 */
package com.solnevel.android.movie.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.movie.api.MovieApiKt
import com.solnevel.android.restfulapi.movie.model.FinishPaymentResponse
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class PaymentViewModel: ViewModel() {
    private val movieApi = RetrofitProvider.getService(MovieApiKt::class.java)
    private val finishPaymentResult = MutableLiveData<FinishPaymentResponse>()

    fun getFinishPaymentResult(): LiveData<FinishPaymentResponse> {
        return finishPaymentResult
    }

    fun finishPayment(sessionId: Int, sessionOrderNo: String, status: Int) {
        // Each call starts its own coroutine and cancels no earlier request, so with overlapping
        // calls the last to finish sets the result.
        viewModelScope.launch {
            try {
                val response = movieApi.finishPayment(sessionId, sessionOrderNo, status)
                finishPaymentResult.value = response
            } catch (e: Exception) {
                if (e is CancellationException) {
                    // a cancelled request leaves the result untouched
                } else {
                    // Any other failure publishes null, so observers must treat a null response as
                    // a failed request.
                    finishPaymentResult.value = null
                }
            }
        }
    }
}
