/*
 * Declares the Retrofit endpoints for umbrella cabinets and rental orders. They sync cabinet data
 * and umbrella counts, read one cabinet's state, fetch pricing and payment methods, then create,
 * pay, rent, cancel and check orders. A cabinet is addressed by its number, which the methods take
 * in a parameter named mac, and an order by its order number. Calls returning Response<Void>
 * expose only the status and headers, since their bodies are discarded.
 */
package com.solnevel.android.restfulapi.poi.api;

import io.reactivex.Completable;
import com.solnevel.android.restfulapi.poi.model.umbrella.OrderRequest;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaOrder;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

import io.reactivex.Observable;

public interface UmbrellaApi {
    /**
     * Only the full cabinet sync sends the fixed header; the umbrella-count call below does not.
     */
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://umbrella.backend.example/api/v1.0/cabinets-for-sync")
    Observable<List<UmbrellaCabinet>> getCabinetsInfo();

    @GET("https://umbrella.backend.example/api/v1.0/cabinets/umbrella-count")
    Observable<List<UmbrellaCabinet>> getCabinetsUmbrellaCount();

    @GET("https://umbrella.backend.example/api/v1.0/cabinets/{cabinet_no}/state")
    Observable<UmbrellaCabinet> getCabinetState(
            @Path("cabinet_no") String mac
    );

    /**
     * Three overloads hit the same payment-detail path and differ only in how many query values
     * they send: this one adds order type and voucher code, the next drops the voucher code, and
     * the last sends the cabinet number alone. A null voucher argument here omits voucher_code,
     * since Retrofit skips null query values.
     */
    @GET("https://umbrella.backend.example/api/v1.0/payment-detail")
    Observable<Object> getPaymentDetail(
            @Query("cabinet_no") String mac,
            @Query("order_type") int orderType,
            @Query("voucher_code") String voucher_id
    );

    @GET("https://umbrella.backend.example/api/v1.0/payment-detail")
    Observable<Object> getPaymentDetail(
            @Query("cabinet_no") String mac,
            @Query("order_type") int orderType
    );

    @GET("https://umbrella.backend.example/api/v1.0/payment-detail")
    Observable<Object> getPaymentDetail(
            @Query("cabinet_no") String mac
    );

    /**
     * voucherId and voucherCode are both optional and are sent only when not null, while the two
     * booleans are always sent.
     */
    @GET("https://umbrella.backend.example/api/v1.0/payment-methods")
    Observable<List<Object>> getPaymentMethods(
            @Query("cabinet_no") String mac,
            @Query("wechat_installed") boolean wechatInstalled,
            @Query("alipay_installed") boolean alipayInstalled,
            @Query("voucher_id") Integer voucherId, /** 在线抵用券id*/
            @Query("voucher_code") String voucherCode
    );

    @GET("https://umbrella.backend.example/api/v1.0/orders/{order_no}/payment-methods")
    Observable<List<Object>> getOrderPaymentMethods(
            @Path("order_no") String orderNo,
            @Query("wechat_installed") boolean wechatInstalled,
            @Query("alipay_installed") boolean alipayInstalled
    );

    /**
     * postOrder creates an order from the request, and postOrderPay sends the same body type to an
     * existing order's pay path.
     */
    @POST("https://umbrella.backend.example/api/v1.0/order")
    Observable<Response<UmbrellaOrder>> postOrder(
            @Body OrderRequest orderRequest
    );

    @POST("https://umbrella.backend.example/api/v1.0/orders/{order_no}/pay")
    Observable<Response<UmbrellaOrder>> postOrderPay(
            @Path("order_no") String orderNo,
            @Body OrderRequest orderRequest
    );

    @POST("https://umbrella.backend.example/api/v1.0/orders/{order_no}/rent")
    Observable<Object> postRentOrder(
            @Path("order_no") String orderNo
    );

    /**
     * Posts to the cabinet's ops_rent path with no body and no order number, completing on any
     * successful reply.
     */
    @POST("https://umbrella.backend.example/api/v1.0/cabinets/{cabinet_no}/ops_rent")
    Completable rentByOps(@Path("cabinet_no") String mac);

    @POST("https://umbrella.backend.example/api/v1.0/orders/{order_no}/cancel")
    Observable<Response<Void>> cancelRentOrder(
            @Path("order_no") String orderNo
    );

    @GET("https://umbrella.backend.example/api/v1.0/orders/{order_no}")
    Observable<UmbrellaOrder> getOrder(
            @Path("order_no") String orderNo
    );

    /**
     * Checks a cabinet by its number, while getOrderRentCheck below checks by order number and
     * also returns the order.
     */
    @GET("https://umbrella.backend.example/api/v1.0/rent-check")
    Observable<Response<Void>> rentCheck(
            @Query("cabinet_no") String mac
    );

    @GET("https://umbrella.backend.example/api/v1.0/orders/{order_no}/rent-check")
    Observable<Response<UmbrellaOrder>> getOrderRentCheck(
            @Path("order_no") String orderNo
    );

    @GET("https://umbrella.backend.example/api/v1.0/orders/{order_no}/cabinet-check")
    Observable<Response<Void>> checkCabinetOrder(
            @Path("order_no") String orderNo
    );
}
