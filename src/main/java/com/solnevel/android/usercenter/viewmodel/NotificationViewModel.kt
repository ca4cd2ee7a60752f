/*
 * Fetches the notification topics and posts the user's chosen notification types through the same
 * NotificationApiKt service. Each result is published through its own LiveData. Both calls run in
 * viewModelScope, so they stop when the view model is cleared. Any exception, cancellation
 * included, publishes null, and observers must treat null as a failure.
 */
package com.solnevel.android.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.notification.api.NotificationApiKt
import com.solnevel.android.restfulapi.notification.model.NotificationTopicKt
import com.solnevel.android.restfulapi.notification.model.NotificationTopicRequest
import com.solnevel.android.restfulapi.notification.model.NotificationType
import kotlinx.coroutines.launch
import retrofit2.Response

class NotificationViewModel : ViewModel() {

    private val topics = MutableLiveData<List<NotificationTopicKt>>()
    val topicsLiveData: LiveData<List<NotificationTopicKt>> = topics

    /**
     * Holds the whole Retrofit response, so observers can read the HTTP status as well as the
     * outcome. Null means the call threw.
     */
    private val postResult = MutableLiveData<Response<Unit>>()
    val postResultLiveData: LiveData<Response<Unit>> = postResult

    fun loadTopics() {

        viewModelScope.launch {
            try {
                val response = RetrofitProvider.getService(NotificationApiKt::class.java)
                    .getNotificationTopics()

                topics.value = response
            } catch (e: Exception) {
                topics.value = null
            }
        }
    }

    /**
     * The parameter shadows the topics field, so inside this method topics means the list to send.
     */
    fun postTopics(topics: List<NotificationType>) {
        viewModelScope.launch {
            try {
                val response = RetrofitProvider.getService(NotificationApiKt::class.java)
                    .postTopics(NotificationTopicRequest(topics))

                postResult.value = response
            } catch (e: Exception) {
                postResult.value = null
            }
        }
    }
}
