/*
 * Loads a point account and a list of point tabs through a Retrofit service and publishes each
 * result in its own LiveData, with null meaning the request threw. Account loads keep their job so
 * that a newer call cancels an older one, while tab loads run independently of each other.
 */
package com.solnevel.android.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.Account
import com.solnevel.android.restfulapi.usercenter.point.model.Tab
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PointCenterViewModel : ViewModel() {

    private var loadAccountJob: Job? = null

    private val accountData = MutableLiveData<Account?>()
    val account: LiveData<Account?> = accountData

    private val tabsData = MutableLiveData<List<Tab>?>()
    val tabs: LiveData<List<Tab>?> = tabsData

    private val pointApi = RetrofitProvider.getService(PointApiKt::class.java)

    fun loadAccount() {

        // Cancelling the previous load means only the newest call can publish. The cancelled
        // call's CancellationException is skipped below, so it never overwrites the account with
        // null.
        loadAccountJob?.cancel()
        loadAccountJob = viewModelScope.launch {
            try {
                val result = pointApi.getAccount()
                accountData.value = result
            } catch (e: Exception) {
                if (e !is kotlinx.coroutines.CancellationException) accountData.value = null
            }
        }
    }

    fun loadTabs() {
        viewModelScope.launch {
            try {
                val result = pointApi.loadTabs()
                tabsData.value = result
            } catch (e: Exception) {
                // Any exception clears the tabs. Overlapping calls are not cancelled, so each one
                // publishes in the order it completes.
                tabsData.value = null
            }
        }
    }
}
