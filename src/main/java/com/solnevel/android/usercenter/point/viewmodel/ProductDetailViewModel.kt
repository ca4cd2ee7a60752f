/*
 * Loads the account and then one product, and publishes them together as a single pair, so
 * observers receive either both values or null.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.Account
import com.solnevel.android.restfulapi.usercenter.point.model.Product
import kotlinx.coroutines.launch

class ProductDetailViewModel : ViewModel() {

    private val pointApi = RetrofitProvider.getService(PointApiKt::class.java)

    private val productAndAccountData = MutableLiveData<Pair<Product, Account>?>()
    val productAndAccount: LiveData<Pair<Product, Account>?>
        get() = productAndAccountData

    /**
     * No job is kept here, so overlapping calls each write their result, and whichever finishes
     * last sets the value.
     */
    fun loadProductAndAccount(productId: Int) {
        viewModelScope.launch {
            try {
                val account = pointApi.getAccount()
                // The account is fetched first, so if that call throws, the product request is
                // never made.
                val product = pointApi.getProduct(productId)
                // A null product publishes null, just as a thrown error does.
                productAndAccountData.value = product?.let { Pair(it, account) }
            } catch (ex: Exception) {
                productAndAccountData.value = null
            }
        }
    }
}
