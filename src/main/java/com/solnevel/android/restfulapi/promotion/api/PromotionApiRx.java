package com.solnevel.android.restfulapi.promotion.api;

import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrderRequest;
import com.solnevel.android.restfulapi.promotion.model.order.MovieBookingOrder;

import java.util.List;

import http.Body;
import http.Get;
import http.Path;
import http.Post;
import http.Query;

import retrofit2.Response;

import reactive.RxSingle;

/**
 * Promotion, voucher, groupon-order and movie-booking calls; each result arrives as a single
 * emission.
 */
public interface PromotionApiRx {

    //促销相关的API

    @Get("https://promotion.service.example/api/v4.8/promotions/{id}/payment_methods")
    RxSingle<List<Object>> getPromotionPaymentMethods(
            @Path("id") int id,
            @Query("quantity") int quantity,
            @Query("wechat_installed") boolean wechat_installed,
            @Query("alipay_installed") boolean alipay_installed,
            @Query("voucher_id") Integer voucher_id,
            @Query("voucher_code") String voucher_code);

    /**
     * Takes the promotion id, the same value that fills {id} in the other promotion paths.
     */
    @Get("https://promotion.service.example/api/v4.8/promotions/{id}/vouchers")
    RxSingle<List<Object>> getVouchers(
            @Path("id") int promotion_id);

    @Get("https://promotion.service.example/api/v4.8/grouponorders/{order_no}/payment_methods")
    RxSingle<List<Object>> getGrouponOrderPaymentMethods(
            @Path("order_no") String order_no,
            @Query("wechat_installed") boolean wechat_installed,
            @Query("alipay_installed") boolean alipay_installed);


    @Get("https://promotion.service.example/api/v4.8/grouponorders/{order_no}")
    RxSingle<GrouponOrder> getGrouponOrderById(@Path("order_no") String order_no);


    /**
     * Creates a groupon order; the Response wrapper lets callers read the HTTP status and headers
     * as well as the body.
     */
    @Post("https://promotion.service.example/api/v4.8/grouponorders")
    RxSingle<Response<GrouponOrder>> postGrouponOrder(
            @Body GrouponOrderRequest gpo);

    /**
     * Overload of the create call: the first argument fills {order_no} in the path, whatever its
     * parameter name.
     */
    @Post("https://promotion.service.example/api/v4.8/grouponorders/{order_no}/pay")
    RxSingle<Response<GrouponOrder>> postGrouponOrder(
            @Path("order_no") String payment_no,
            @Body GrouponOrderRequest gpo);

    @Get("https://promotion.service.example/api/v4.8/booking_orders/{order_no}")
    RxSingle<MovieBookingOrder> getMovieBookingOrderById(@Path("order_no") String order_no);

    /**
     * Same endpoint as getPromotionPaymentMethods plus movie_session_id, which is a primitive int
     * and so is always sent.
     */
    @Get("https://promotion.service.example/api/v4.8/promotions/{id}/payment_methods")
    RxSingle<List<Object>> getMoviePromotionPaymentMethods(
            @Path("id") int id,
            @Query("quantity") int quantity,
            @Query("wechat_installed") boolean wechat_installed,
            @Query("alipay_installed") boolean alipay_installed,
            @Query("voucher_id") Integer voucher_id,
            @Query("voucher_code") String voucher_code,
            @Query("movie_session_id") int movie_session_id);
}
