/*
 * Fetches the country dictionary and the nationality dictionary from LoginApi in viewModelScope
 * and publishes each to its own LiveData. A failed load publishes null so observers can show an
 * error, while a cancelled load publishes nothing.
 */
package com.solnevel.android.core.countryselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.restfulapi.usercenter.api.LoginApi
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.net.RetrofitProvider

class LoginCountryDictViewModel : ViewModel() {
    private val api = RetrofitProvider.getService(LoginApi::class.java)

    /**
     * Holds no value until the first load ends, so observers are not called before then; null
     * means the last load failed.
     */
    private val countryDictLiveData: MutableLiveData<List<CountryDict>?> = MutableLiveData()
    fun getCountryDicts(): LiveData<List<CountryDict>?> = countryDictLiveData
    fun loadCountryDict() {
        viewModelScope.launch {
            try {
                val countryDicts = api.getCountryDict()
                // viewModelScope runs on the main thread, so setting value directly is allowed
                // here.
                countryDictLiveData.value = countryDicts
            }
            catch (e: Exception) {
                // Cancellation happens when the ViewModel is cleared; no value is posted.
                if (e is CancellationException) {
                    return@launch
                }
                countryDictLiveData.value = null

            }
        }
    }

    private val nationalityDictLiveData: MutableLiveData<List<CountryDict>?> = MutableLiveData()
    fun getNationalityDicts(): LiveData<List<CountryDict>?> = nationalityDictLiveData
    fun loadNationalityDict() {
        viewModelScope.launch {
            try {
                val nationalityDict = api.getNationalityDict()
                nationalityDictLiveData.value = nationalityDict
            }
            catch (e: Exception) {
                if (e is CancellationException) {
                    return@launch
                }
                nationalityDictLiveData.value = null
            }
        }
    }
}
