/*
 * Backs the reward-earning screen with three separate loads: activities from the common API, and
 * page data and the show-up record from the point API. Each load writes to its own LiveData. Each
 * load also keeps its own job and cancels the previous one before starting, so only the latest
 * request of that kind can write. A cancellation leaves existing data alone, while any other
 * failure publishes null.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.common.api.CommonApiKt
import com.solnevel.android.restfulapi.common.model.Activities
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.Record
import com.solnevel.android.restfulapi.usercenter.point.model.RewardEarningPageData
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RewardEarningViewModel : ViewModel() {

    private val pointApi = RetrofitProvider.getService(PointApiKt::class.java)
    private val commonApi = RetrofitProvider.getService(CommonApiKt::class.java)

    private val pageData = MutableLiveData<RewardEarningPageData?>()
    fun getPageData(): LiveData<RewardEarningPageData?> {
        return pageData
    }

    private val activities = MutableLiveData<Activities?>()
    fun getActivities(): LiveData<Activities?> {
        return activities
    }

    private val recordData = MutableLiveData<Record?>()
    val record: LiveData<Record?> get() = recordData

    /**
     * There is one job per load kind, so cancelling one kind of request never stops the other two.
     */
    private var pageJob: Job? = null
    private var activitiesJob: Job? = null
    private var showUpJob: Job? = null

    fun loadActivities() {
        activitiesJob?.cancel()
        activitiesJob = viewModelScope.launch {
            try {
                activities.value = commonApi.getActivities()
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    activities.value = null
                }
            }
        }
    }

    /**
     * The point count comes from the caller and is stored into the page data unchanged.
     */
    fun loadRewardEarningPageData(points: Int) {
        pageJob?.cancel()
        pageJob = viewModelScope.launch {
            try {
                val response = pointApi.loadRewardEarningPageData()
                // This uses the server's Date header as "today", and falls back to the device
                // clock when the header is missing or can't be parsed.
                val today = response.headers().getDate("Date") ?: Date()
                // When the body is null, for example on a non-2xx Retrofit response, the code
                // publishes null and ends the coroutine early.
                val body = response.body() ?: run {
                    pageData.value = null
                    return@launch
                }
                // startCooling runs on every daily and unlimited goal before publishing, and null
                // goal lists are skipped.
                body.dailyGoals?.forEach {
                    it.startCooling()
                }
                body.unlimitedGoals?.forEach {
                    it.startCooling()
                }

                pageData.value = RewardEarningPageData(body, today, points)
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    pageData.value = null
                }
            }
        }
    }

    fun showUp() {
        showUpJob?.cancel()
        showUpJob = viewModelScope.launch {
            try {
                recordData.value = pointApi.showUp()
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    recordData.value = null
                }
            }
        }
    }
}
