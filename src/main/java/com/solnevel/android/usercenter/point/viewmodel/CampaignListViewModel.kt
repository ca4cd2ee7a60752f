/*
 * Loads campaigns from the point API in the view model's scope and exposes them as read-only
 * LiveData. Each load cancels the one before it, so only the latest response is published, and
 * null marks a failed request as distinct from an empty list.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.Campaign
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class CampaignListViewModel: ViewModel() {
    private val pointApi = RetrofitProvider.getService(PointApiKt::class.java)
    private val campaigns: MutableLiveData<List<Campaign>?> = MutableLiveData();
    private var loadJob: Job? = null

    val getCampaigns: LiveData<List<Campaign>?>
        get() = campaigns

    fun loadCampaignList() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val record = pointApi.getCampaigns()
                campaigns.value = record
            } catch (e: Exception) {
                // A cancelled job, whether from a newer call or from the view model being cleared,
                // leaves the current value untouched instead of posting a failure.
                if (e !is CancellationException) {
                    campaigns.value = null
                }
            }
        }
    }
}
