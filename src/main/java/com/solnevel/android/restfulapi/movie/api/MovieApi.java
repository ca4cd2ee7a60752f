/*
 * Declares Retrofit endpoints for a movie booking flow, each returning an RxJava stream that makes
 * its HTTP call when subscribed. Every path is a full URL, so Retrofit uses it as given and
 * ignores the client's base URL. Calls keyed by session id fetch the session and its seat status,
 * post a seat selection and run payment, and a separate call fetches stored card details. An order
 * is read back by its order number. A booking log goes to a separate collector host as a
 * Completable, which reports only completion or error, with no body.
 */
package com.solnevel.android.restfulapi.movie.api;

import com.solnevel.android.restfulapi.movie.model.CardInfo;
import com.solnevel.android.restfulapi.movie.model.MovieBooking;
import com.solnevel.android.restfulapi.movie.model.MovieProxyBookingOrder;
import com.solnevel.android.restfulapi.movie.model.PaymentInfo;
import com.solnevel.android.restfulapi.movie.model.PaymentRequest;
import com.solnevel.android.restfulapi.movie.model.SeatInfo;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedRequest;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedResponse;
import com.solnevel.android.restfulapi.movie.model.Session;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface MovieApi {
    // GET
    @GET("https://movie.service.example/api/v4.5/sessions/{session_id}")
    Observable<Session> getMovieSession(@Path("session_id") int id);

    /**
     * Wrapping the result in Response gives the caller the status code and error body instead of
     * failing the stream on a non-2xx reply. Each map entry becomes one query parameter, and
     * Retrofit rejects a null value.
     */
    @GET("https://movie.service.example/api/v4.5/sessions/{session_id}/seat-status")
    Observable<Response<SeatInfo>> getSeatInfo(
            @Path("session_id") int sessionId,
            @QueryMap Map<String, Integer> queries
    );

    @GET("https://movie.service.example/api/v4.5/card-infos")
    Observable<List<CardInfo>> getCardInfos();

    // POST
    @POST("https://movie.service.example/api/v4.5/sessions/{session_id}/select-seats")
    Observable<Response<SeatSelectedResponse>> postSelectedSeats(
            @Path("session_id") int sessionId,
            @Body SeatSelectedRequest body
    );

    /**
     * Also wrapped in Response, so the caller must check isSuccessful before using the PaymentInfo
     * body, which is null on an error status.
     */
    @POST("https://movie.service.example/api/v4.5/sessions/{session_id}/execute-payment")
    Observable<Response<PaymentInfo>> postPayment(
            @Path("session_id") int sessionId,
            @Body PaymentRequest body
    );

    // GET
    @GET("https://movie.service.example/api/v4.5/sessions/orders/{order_no}")
    Observable<MovieProxyBookingOrder> getMovieProxyBookingOrder(
            @Path("order_no") String orderNo
    );

    // POST
    @POST("https://collector.service.example/api/v1.0/log/moviebooking")
    Completable postMovieBooking(@Body MovieBooking bookingInfo);
}
