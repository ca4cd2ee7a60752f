/*
 * Runs the feedback network calls and publishes their results through LiveData: the option list
 * for a category, the submission result, and uploaded images. Each call runs in viewModelScope and
 * is cancelled when the ViewModel is cleared. Results are sent with postValue. Any exception is
 * posted as null, so observers must read null as failure. Read-only LiveData getters wrap mutable
 * backing fields.
 */
package com.solnevel.android.core.feedback.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.restfulapi.common.api.CommonApiKt
import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApi
import com.solnevel.android.restfulapi.usercenter.model.Feedback
import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption
import kotlinx.coroutines.launch
import app.net.RetrofitProvider
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.io.File

class FeedbackViewModel : ViewModel() {

    private val userCenterApi = RetrofitProvider.getService(UserCenterApi::class.java)

    private val commonApi = RetrofitProvider.getService(CommonApiKt::class.java)

    /**
     * These getters read backing fields declared below only when accessed, so declaration order
     * does not matter.
     */
    val feedbackOptions: LiveData<List<FeedbackOption>>
        get() = feedbackOptionsLiveData

    val submitResult: LiveData<Response<Unit>>
        get() = submitResultLiveData

    val images: LiveData<List<Image>>
        get() = imagesLiveData

    private val feedbackOptionsLiveData = MutableLiveData<List<FeedbackOption>>()

    private val imagesLiveData = MutableLiveData<List<Image>>()

    private val submitResultLiveData = MutableLiveData<Response<Unit>>()

    fun loadFeedbackOptions(category: String) {
        viewModelScope.launch {
            try {
                feedbackOptionsLiveData.postValue(userCenterApi.getFeedbackOptions(category))
            } catch (ex: Exception) {
                feedbackOptionsLiveData.postValue(null)
            }
        }
    }

    fun postFeedback(feedback: Feedback) {
        viewModelScope.launch {
            try {
                // Because the call returns a Retrofit Response, an HTTP error status still arrives
                // as a non-null Response; only thrown exceptions become null.
                submitResultLiveData.postValue(userCenterApi.postFeedback(feedback))
            } catch (ex: Exception) {
                submitResultLiveData.postValue(null)
            }
        }
    }

    /**
     * Files upload one after another in list order, and the image list keeps that order. One
     * failure drops every result, including finished uploads, and posts null.
     */
    fun uploadImages(images: List<File>) {
        viewModelScope.launch {
            try {
                imagesLiveData.postValue(
                    images.map {
                        commonApi.uploadImage(
                                it.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                        )
                    }
                )
            } catch (ex: Exception) {
                imagesLiveData.postValue(null)
            }
        }
    }

}
