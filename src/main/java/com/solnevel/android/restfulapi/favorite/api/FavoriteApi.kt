/*
 * Retrofit calls that page through, add and remove favorites, each by full URL. Adding and
 * removing both send a FavoriteRequest body naming the type and target.
 */
package com.solnevel.android.restfulapi.favorite.api

import com.solnevel.android.restfulapi.favorite.model.Favorite
import com.solnevel.android.restfulapi.favorite.model.FavoriteRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FavoriteApi {

    @GET("https://api.app.example/v4.5/favorites")
    suspend fun loadFavourites(@Query("offset") offset: Int, @Query("limit") limit: Int): List<Favorite>

    /**
     * Same endpoint as the unfiltered overload, with an added type query that narrows the results.
     * Offset and limit page the list as before.
     */
    @GET("https://api.app.example/v4.5/favorites")
    suspend fun loadFavourites(
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): List<Favorite>

    @POST("https://api.app.example/v4.5/favorites")
    suspend fun favorite(@Body favoriteRequest: FavoriteRequest)

    @POST("https://api.app.example/v4.5/favorites/delete")
    suspend fun deleteFavorite(@Body favoriteRequest: FavoriteRequest)
}
