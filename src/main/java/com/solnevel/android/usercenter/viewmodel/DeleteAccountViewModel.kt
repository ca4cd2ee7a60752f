/*
 * Runs three requests of the account deletion API: sending feedback, sending a verify code and
 * using a verify code. Each runs in its own coroutine tied to the ViewModel's lifetime. Every call
 * posts the Retrofit Response to its own LiveData, or null when the call throws. Observers must
 * treat null as a failed call and still check a Response for an unsuccessful HTTP status.
 */
package com.solnevel.android.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.api.DeleteAccountApi
import com.solnevel.android.restfulapi.usercenter.model.Feedback
import com.solnevel.android.restfulapi.usercenter.model.SendVerifyCodeRequest
import kotlinx.coroutines.launch
import retrofit2.Response

class DeleteAccountViewModel : ViewModel() {
    /**
     * The mutable holders stay private and are exposed below as read-only LiveData, so only this
     * class can publish results.
     */
    private val feedbackResult = MutableLiveData<Response<Unit>>()
    private val verifyCodeResult = MutableLiveData<Response<Unit>>()
    private val useVerifyCodeResult = MutableLiveData<Response<Unit>>()
    val mFeedbackResult: LiveData<Response<Unit>> = feedbackResult
    val mVerifyCodeResult: LiveData<Response<Unit>> = verifyCodeResult
    val mUseVerifyCodeResult: LiveData<Response<Unit>> = useVerifyCodeResult
    fun postFeedback(feedback: Feedback) {
        viewModelScope.launch {
            try {
                RetrofitProvider.getService(DeleteAccountApi::class.java).postFeedback(feedback).also {
                    feedbackResult.postValue(it)
                }
            } catch (ex: Exception) {
                // Any exception, including a network failure, becomes a null result instead of
                // propagating out of the coroutine.
                feedbackResult.postValue(null)
            }
        }
    }

    fun postVerifyCode(request: SendVerifyCodeRequest) {
        viewModelScope.launch {
            try {
                RetrofitProvider.getService(DeleteAccountApi::class.java).sendVerifyCode(
                    body = request
                ).also {
                    verifyCodeResult.postValue(it)
                }
            } catch (ex: Exception) {
                verifyCodeResult.postValue(null)
            }
        }
    }

    /**
     * Takes the same request type as postVerifyCode, but its result goes to a separate LiveData,
     * so the two calls can be observed independently.
     */
    fun useVerifyCode(request: SendVerifyCodeRequest) {
        viewModelScope.launch {
            try {
                RetrofitProvider.getService(DeleteAccountApi::class.java).useVerifyCode(
                    body = request
                ).also {
                    useVerifyCodeResult.postValue(it)
                }
            } catch (ex: Exception) {
                useVerifyCodeResult.postValue(null)
            }
        }
    }
}
