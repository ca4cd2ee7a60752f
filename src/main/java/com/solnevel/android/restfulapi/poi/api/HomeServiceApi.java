/*
 * Declares the Retrofit endpoints for home services: configuration, listings, product and
 * payment-method lookups, and orders that are created, read, paid and marked used. Each URL is
 * absolute, so requests go to the given hosts whatever base URL the client has. Methods returning
 * Observable<Response<...>> hand back the raw reply so callers can read its status and headers,
 * plain Observable types end in an error on a non-2xx reply, and Completable ignores any body.
 */
package com.solnevel.android.restfulapi.poi.api;

import retrofit2.http.Body;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.poi.model.AirconConfig;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.poi.model.HomeServicePostOrderRequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface HomeServiceApi {

    @GET("https://homeservice.backend.example/api/v4.5/homeservices/index/config")
    Observable<List<Object>> getIndexConfig();

    //首页数据
    @GET("https://poi.backend.example/api/v4.8/index")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<Object>> getHomeServiceList();

    @GET("https://homeservice.backend.example/api/v4.5/homeservices/aircon/config")
    Observable<AirconConfig> getHomeServiceAirconConfig();

    /**
     * Pages through services with offset and limit, and further filters come from the params map,
     * whose keys and values must not be null. Wrapping the list in Response exposes the reply
     * headers next to it.
     */
    @GET("https://homeservice.backend.example/api/v4.5/homeservices")
    Observable<Response<List<Object>>> getHomeServices(
            @Header("Accept-Ad") String AcceptAd,
            @QueryMap() Map<String, String> params,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Null voucherCode, type, service or problem arguments are left out of the query, while
     * quantity is a primitive and is always sent.
     */
    @GET("https://homeservice.backend.example/api/v4.5/homeservices/product_order_info")
    Observable<Object> getProductOrderInfo(
            @Query("voucher_code") String voucherCode,
            @Query("type") Integer type,
            @Query("service") Integer service,
            @Query("problem") Integer problem,
            @Query("quantity") int count
    );

    /**
     * voucherId is optional in the same way, and the two booleans are always sent as true or false
     * to say which payment apps the device has.
     */
    @GET("https://homeservice.backend.example/api/v4.5/homeservices/payment_methods")
    Observable<List<Object>> getPaymentMethods(
            @Query("wechat_installed") boolean wechatInstalled,
            @Query("alipay_installed") boolean alipayInstalled,
            @Query("quantity") int count,
            @Query("amount") double amount,
            @Query("voucher_id") Integer voucherId //在线抵用卷Id
    );

    @GET("https://homeservice.backend.example/api/v4.5/homeservices/orders/{order_no}/payment_methods")
    Observable<List<Object>> getOrderPaymentMethods(
            @Path("order_no") String orderNo,
            @Query("wechat_installed") boolean wechatInstalled,
            @Query("alipay_installed") boolean alipayInstalled
    );

    @GET("https://homeservice.backend.example/api/v4.5/homeservices/{id}")
    Observable<Response<Object>> getPoi(
            @Path("id") String id
    );

    @GET("https://homeservice.backend.example/api/v4.5/homeservices/{id}/photos")
    Observable<List<Photo>> getPhotos(
            @Path("id") String id
    );

    /**
     * Creates a new order from the body, while the overload below that takes an order number posts
     * to that order's pay path, so the two are told apart only by their parameters.
     */
    @POST("https://homeservice.backend.example/api/v4.5/homeservices/orders")
    Observable<Response<HomeServiceOrder>> postOrders(
            @Body HomeServicePostOrderRequestBody body
    );

    @GET("https://homeservice.backend.example/api/v4.5/homeservices/orders/{order_no}")
    Observable<HomeServiceOrder> getOrder(
            @Path("order_no") String orderNo
    );

    @POST("https://homeservice.backend.example/api/v4.5/homeservices/orders/{order_no}/pay")
    Observable<Response<HomeServiceOrder>> postOrders(
            @Path("order_no") String orderNo,
            @Body HomeServicePostOrderRequestBody body
    );

    @GET("https://homeservice.backend.example/api/v4.5/suggestions")
    Observable<List<Object>> getSuggestions(
            @QueryMap() Map<String, String> params
    );

    /**
     * Marks the order as used; the Completable completes on a successful reply and discards its
     * body.
     */
    @POST("https://homeservice.backend.example/api/v4.5/homeservices/orders/{order_no}/used")
    Completable finishOrder(
            @Path("order_no") String orderNo
    );
}
