/*
 * Retrofit interface for promotion endpoints, each bound to an absolute URL and returning an
 * RxJava Single that emits the decoded body once. Payment-method lookups cover plain promotions,
 * movie promotions and existing groupon orders. The order calls create, pay or read groupon orders
 * and read movie booking orders. Retrofit's RxJava adapter sends no request until the Single is
 * subscribed.
 */
package com.solnevel.android.restfulapi.promotion.api;

import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrderRequest;
import com.solnevel.android.restfulapi.promotion.model.order.MovieBookingOrder;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Response;

import io.reactivex.Single;

public interface PromotionApiRx {

    //促销相关的API

    @GET("https://promotion.service.example/api/v4.8/promotions/{id}/payment_methods")
    Single<List<Object>> getPromotionPaymentMethods(
            @Path("id") int id,
            @Query("quantity") int quantity,
            @Query("wechat_installed") boolean wechat_installed,
            @Query("alipay_installed") boolean alipay_installed,
            @Query("voucher_id") Integer voucher_id,
            @Query("voucher_code") String voucher_code);

    /**
     * The Java parameter is named promotion_id, but it fills the {id} path segment, so it is the
     * same id the payment-method calls take.
     */
    @GET("https://promotion.service.example/api/v4.8/promotions/{id}/vouchers")
    Single<List<Object>> getVouchers(
            @Path("id") int promotion_id);

    /**
     * Keyed by an order number already issued rather than a promotion id, so it sends no quantity
     * or voucher query.
     */
    @GET("https://promotion.service.example/api/v4.8/grouponorders/{order_no}/payment_methods")
    Single<List<Object>> getGrouponOrderPaymentMethods(
            @Path("order_no") String order_no,
            @Query("wechat_installed") boolean wechat_installed,
            @Query("alipay_installed") boolean alipay_installed);


    @GET("https://promotion.service.example/api/v4.8/grouponorders/{order_no}")
    Single<GrouponOrder> getGrouponOrderById(@Path("order_no") String order_no);


    /**
     * Wrapping in Response makes a non-2xx reply emit rather than error, so callers can read the
     * status code and headers as well as the GrouponOrder body.
     */
    @POST("https://promotion.service.example/api/v4.8/grouponorders")
    Single<Response<GrouponOrder>> postGrouponOrder(
            @Body GrouponOrderRequest gpo);

    /**
     * Overloads the create call under the same Java name; the extra string fills the order path
     * segment, so this posts the request to that order's pay endpoint.
     */
    @POST("https://promotion.service.example/api/v4.8/grouponorders/{order_no}/pay")
    Single<Response<GrouponOrder>> postGrouponOrder(
            @Path("order_no") String payment_no,
            @Body GrouponOrderRequest gpo);

    @GET("https://promotion.service.example/api/v4.8/booking_orders/{order_no}")
    Single<MovieBookingOrder> getMovieBookingOrderById(@Path("order_no") String order_no);

    /**
     * Same endpoint as getPromotionPaymentMethods with an added movie_session_id; voucher_id and
     * voucher_code are boxed so passing null leaves them out of the query string.
     */
    @GET("https://promotion.service.example/api/v4.8/promotions/{id}/payment_methods")
    Single<List<Object>> getMoviePromotionPaymentMethods(
            @Path("id") int id,
            @Query("quantity") int quantity,
            @Query("wechat_installed") boolean wechat_installed,
            @Query("alipay_installed") boolean alipay_installed,
            @Query("voucher_id") Integer voucher_id,
            @Query("voucher_code") String voucher_code,
            @Query("movie_session_id") int movie_session_id);
}
