/*
 * Declares Retrofit suspend endpoints for the movie service: listing and searching movies and
 * cinemas, cinema filter options, per-day sessions, ticket options and finishing a session
 * payment. Every path is an absolute URL, so Retrofit ignores the client's base URL for these
 * calls. Callers must invoke them from a coroutine. Each response body is converted into the
 * declared model type, and a non-2xx status raises an HttpException instead of returning a value.
 */
package com.solnevel.android.restfulapi.movie.api

import com.solnevel.android.restfulapi.movie.model.Cinema
import com.solnevel.android.restfulapi.movie.model.CinemaOptions
import com.solnevel.android.restfulapi.movie.model.DaySessions
import com.solnevel.android.restfulapi.movie.model.FinishPaymentResponse
import com.solnevel.android.restfulapi.movie.model.Movie
import com.solnevel.android.restfulapi.movie.model.TicketOption

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MovieApiKt {

    /**
     * Each entry in options becomes an extra query parameter, sent alongside type, country_id,
     * offset and limit.
     */
    @GET("https://movie.service.example/api/v4.5/movies")
    suspend fun loadMovies(
        @QueryMap options: Map<String, String>,
        @Query("type") type: Int,
        @Query("country_id") countryId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): List<Movie>

    @GET("https://movie.service.example/api/v4.5/movies?is_the_projector=true")
    suspend fun loadMoviesOfProjector(
        @Query("type") type: Int,
        @Query("country_id") countryId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): List<Movie>

    @GET("https://movie.service.example/api/v4.5/movies/{id}")
    suspend fun loadMovie(@Path("id") id: Int): Movie

    /**
     * Hits the same path as loadMovies, but sends a keyword and no type or options map.
     */
    @GET("https://movie.service.example/api/v4.5/movies")
    suspend fun searchMovies(
        @Query("keyword") keyword: String,
        @Query("country_id") countryId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): List<Movie>

    @GET("https://movie.service.example/api/v4.5/cinemas")
    suspend fun loadCinemas(
        @QueryMap options: Map<String, String>,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("movie_id") movieId: Int?,
    ): List<Cinema>

    /**
     * As in loadCinemas, a null lat or lng is left out of the query string.
     */
    @GET("https://movie.service.example/api/v4.5/cinemas")
    suspend fun searchCinemas(
        @Query("keyword") keyword: String,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): List<Cinema>

    /**
     * The static header is attached to this request only.
     */
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://movie.service.example/api/v4.5/cinemas/options")
    suspend fun loadCinemaOptions(): CinemaOptions

    @GET("https://movie.service.example/api/v4.5/cinemas/{id}")
    suspend fun loadCinema(@Path("id") cinemaId: Int): Cinema

    /**
     * Returns sessions grouped per day for one cinema and movie pair.
     */
    @GET("https://movie.service.example/api/v4.5/sessions-v2")
    suspend fun loadSessions(
        @Query("cinema") cinemaId: Int,
        @Query("movie") movieId: Int,
    ): List<DaySessions>

    @GET("https://movie.service.example/api/v4.5/cinemas/{id}/movies")
    suspend fun loadMoviesByCinema(@Path("id") cinemaId: Int): List<Movie>

    @GET("https://movie.service.example/api/v4.5/sessions/{session_id}/option")
    suspend fun loadTicketOption(@Path("session_id") sessionId: Int): TicketOption

    /**
     * This POST sends no body: the session id goes in the path, and the order number and status go
     * in the query string.
     */
    @POST("https://movie.service.example/api/v4.5/sessions/{session_id}/finish")
    suspend fun finishPayment(
        @Path("session_id") sessionId: Int,
        @Query("order_no") sessionOrderNo: String,
        @Query("status") status: Int
    ): FinishPaymentResponse

}
