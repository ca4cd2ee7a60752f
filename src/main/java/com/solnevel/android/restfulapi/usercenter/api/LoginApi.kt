/*
 * Declares two Retrofit GETs that fetch country lists grouped as CountryDict. Both carry the same
 * static header and use absolute URLs that bypass any base URL.
 */
package com.solnevel.android.restfulapi.usercenter.api

import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict

import retrofit2.http.GET
import retrofit2.http.Headers

interface LoginApi {
    @GET("https://user.app.example/api/v4.5/nationality_dict")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    suspend fun getNationalityDict(): List<CountryDict>

    @GET("https://user.app.example/api/v4.5/verify/country_dict")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    suspend fun getCountryDict(): List<CountryDict>
}
