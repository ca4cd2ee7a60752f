/*
 * Declares the lottery HTTP endpoints as a Retrofit interface whose calls return RxJava Single
 * values. A Retrofit instance builds the implementation, and each request is sent when its Single
 * is subscribed. Every path is absolute, so it overrides any base URL set on that Retrofit
 * instance. Most replies stay untyped Object, leaving their shape to the converter and the caller.
 */
package com.solnevel.android.restfulapi.lottery.api;

import com.solnevel.android.restfulapi.lottery.model.LuckyNumber;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryFourD;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryToto;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

import io.reactivex.Single;

public interface LotteryApiRx {

    @GET("https://app.example/api/v4.5/lottery/config")
    Single<Object> getLotteryConfig();

    @GET("https://app.example/api/v4.5/4d/broadcast")
    Single<Object> getFourDBroadcast();

    /**
     * The id fills the path segment, so id 12 requests the draws/12/broadcast path.
     */
    @GET("https://app.example/api/v4.5/4d/draws/{id}/broadcast")
    Single<Object> getFourDBroadcastById(
        @Path("id") int id
    );

    @GET("https://app.example/api/v4.5/4d/broadcast-notice")
    Single<Object> get4DBroadcastNotice();

    @GET("https://app.example/api/v4.5/toto/broadcast")
    Single<Object> getTotoBroadcast();

    @GET("https://app.example/api/v4.5/toto/draws/{id}/broadcast")
    Single<Object> getTotoBroadcastById(
        @Path("id") int id
    );

    @GET("https://app.example/api/v4.5/toto/broadcast-notice")
    Single<Object> getTotoBroadcastNotice();

    @GET("https://app.example/api/v4.5/lottery/broadcast")
    Single<Object> getBroadcast();

    /**
     * Wrapping the body in Response lets the caller read status and headers, and a non-success
     * status arrives as a value, not as an error.
     */
    @POST("https://app.example/api/v4.5/ocr/recognize")
    Single<Response<Object>> ocrRecognize(
        @Body RequestBody body
    );

    @POST("https://app.example/api/v4.5/4d/prize/calculate")
    Single<Object> calculateFourD(
        @Body ScanLotteryFourD requestBody
    );

    /**
     * Same endpoint as the overload above, with draw_id added as a query parameter, so id 5 sends
     * ?draw_id=5.
     */
    @POST("https://app.example/api/v4.5/4d/prize/calculate")
    Single<Object> calculateFourD(
        @Body ScanLotteryFourD requestBody,
        @Query("draw_id") int id
    );

    @POST("https://app.example/api/v4.5/toto/prize/calculate")
    Single<Object> calculateToto(
        @Body ScanLotteryToto requestBody
    );

    @POST("https://app.example/api/v4.5/toto/prize/calculate")
    Single<Object> calculateToto(
        @Body ScanLotteryToto requestBody,
        @Query("draw_id") int id
    );

    @POST("https://app.example/api/v4.5/lucky_numbers")
    Single<LuckyNumber> postLuckyNumber(
        @Body LuckyNumber luckyNumber
    );

    @GET("https://app.example/api/v4.5/lucky_number")
    Single<Response<LuckyNumber>> getLuckyNumber();
}
