/*
 * Loads a profile from the user-center service as a raw Retrofit Response and publishes it through
 * LiveData. A newer call cancels any load still running, so only the latest result reaches
 * observers.
 */
package com.solnevel.android.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.common.model.User
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class UserCenterViewModel : ViewModel() {

    private var loadProfileJob: Job? = null

    /**
     * Holding the whole Response lets observers read the HTTP status of non-success replies. Null
     * only means the call threw, for example on a network error.
     */
    private val profileData = MutableLiveData<Response<User>?>()
    val profile: LiveData<Response<User>?> = profileData

    private val userCenterApi = RetrofitProvider.getService(UserCenterApi::class.java)

    fun loadMyProfile() {
        loadProfileJob?.cancel()
        loadProfileJob = viewModelScope.launch {
            try {
                val result = userCenterApi.loadMyProfile()
                profileData.value = result
            } catch (e: Exception) {
                // Skipping cancellation keeps a replaced load from clearing the result of the
                // newer one.
                if (e !is CancellationException) {
                    profileData.value = null
                }
            }
        }
    }
}
