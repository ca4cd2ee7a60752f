/*
 * Loads a pre-order summary for a product or an activity and submits point orders, publishing each
 * result through LiveData. The view model builds one PointApiKt service when it is created, and
 * both calls share it. Each call runs in viewModelScope. A thrown exception publishes null, so
 * observers can tell a failure from a result.
 */
package com.solnevel.android.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.OrderRequest
import com.solnevel.android.restfulapi.usercenter.point.model.PreOrder
import com.solnevel.android.restfulapi.usercenter.point.model.Status
import kotlinx.coroutines.launch
import retrofit2.Response

class PointCenterOrderViewModel: ViewModel() {

    private val preOrder = MutableLiveData<PreOrder>()
    val preOrderLiveData: LiveData<PreOrder> = preOrder

    private val submitResult = MutableLiveData<Response<Status>>()
    val submitResultLiveData: LiveData<Response<Status>> = submitResult

    private val api = RetrofitProvider.getService(PointApiKt::class.java)

    fun loadPreOrder(sourceType: Int, id: Int) {
        viewModelScope.launch {
            try {
                // Source type 1 is a product; any other type is an activity
                val response = if (sourceType == 1) {
                    // Both endpoints also receive sourceType, so the server gets the same value
                    // that chose the endpoint.
                    api.getProductPreOrder(sourceType, id)
                } else {
                        api.getActivityPreOrder(sourceType, id)
                }

                preOrder.value = response
            } catch (e: Exception) {
                preOrder.value = null
            }
        }
    }

    fun submitOrder(order: OrderRequest) {
        viewModelScope.launch {
            try {
                val response = api.submitOrder(order)

                // The cast only restates the type for the LiveData. Generic types are erased, so
                // the body's type is not checked at runtime.
                @Suppress("UNCHECKED_CAST")
                submitResult.value = response as Response<Status>?
            } catch (e: Exception) {
                submitResult.value = null
            }
        }
    }
}
