/*
 * Declares the Retrofit calls for WeChat top-up products. Product calls take an int product id and
 * fetch the list, order info and payment methods. Calls under wechat_orders take an order number
 * as a string to create, pay or look up an order and its payment methods, and bindWeChat posts a
 * link body.
 */
package com.solnevel.android.restfulapi.topup.api;

import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrderRequest;
import com.solnevel.android.restfulapi.topup.model.WeChatBind;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface WeChatTopUpApi {

    @GET("https://topup.appservice.example/api/v1.0/wechat_products")
    Observable<Object> getWeChatProducts();

    /**
     * The product id is sent as a query parameter, not as a path segment.
     */
    @GET("https://topup.appservice.example/api/v1.0/wechat_product/order_info")
    Observable<Object> getProductOrderInfo(@Query("product_id") int productId);

    @GET("https://topup.appservice.example/api/v1.0/wechat_products/{product_id}/payment_methods")
    Observable<List<Object>> getProductPaymentMethods(@Path("product_id") int productId);

    /**
     * This overload has no path value and creates a new order. Wrapping it in Response means HTTP
     * error statuses arrive as emitted values.
     */
    @POST("https://topup.appservice.example/api/v1.0/wechat_orders")
    Observable<Response<TopUpProductOrder>> postOrders(@Body TopUpProductOrderRequest order);

    /**
     * This overload, with the same name, pays the order whose number fills the path and reuses the
     * request body type.
     */
    @POST("https://topup.appservice.example/api/v1.0/wechat_orders/{orderno}/pay")
    Observable<Response<TopUpProductOrder>> postOrders(@Path("orderno") String orderId, @Body TopUpProductOrderRequest order);

    @GET("https://topup.appservice.example/api/v1.0/wechat_orders/{orderno}/payment_methods")
    Observable<List<Object>> getOrderPaymentMethods(@Path("orderno") String orderId);

    /**
     * This call returns the bare body type, so a non-2xx status reaches subscribers as an error.
     */
    @GET("https://topup.appservice.example/api/v1.0/wechat_orders/{orderno}")
    Observable<TopUpProductOrder> getOrder(@Path("orderno") String orderId);

    /**
     * This is the only call here returning a Completable instead of an Observable.
     */
    @POST("https://topup.appservice.example/api/v1.0/wechat_link")
    Completable bindWeChat(@Body WeChatBind bind);
}
