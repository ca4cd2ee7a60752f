package com.solnevel.android.restfulapi.topup.api;

import com.solnevel.android.restfulapi.payment.model.RemittanceOrder;
import com.solnevel.android.restfulapi.payment.model.RemittanceOrderRequest;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrderRequest;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * Every URL is absolute, so the Retrofit base URL never applies to these calls. Overloads share a
 * name but not an endpoint: postOrders with an order ID pays that order, and without one it
 * creates a new order. postRemittanceOrder follows the same pattern. Both getProductOrderInfo
 * overloads hit one URL, and only the two-argument one wraps its result in Response. A null
 * Integer or String query value is left out of the request, while primitive boolean flags are
 * always sent.
 */
public interface TopUpApi {
    /**
     * Retrofit drops phone_no or tel_code from the query string when that argument is null.
     */
    @GET("https://topup.appservice.example/api/v1.0/network_operators")
    Observable<List<Integer>> getOperatorsByPhoneNo(@Query("phone_no") String phoneNo,
                                             @Query("tel_code") String telCode);


    /**
     * Get order activities (list of order transaction status)
     *
     * @param orderId Order ID
     * @return Order Activity
     */
    @GET("https://topup.appservice.example/api/v1.0/orders/{order_no}/activities")
    Observable<List<Object>> getOrderActivities(@Path("order_no") String orderId);

    @GET("https://topup.appservice.example/api/v1.0/orders/{orderno}")
    Observable<TopUpProductOrder> getOrder(@Path("orderno") String orderId);

    /**
     * Get available payment gateways of an order
     *
     * @param orderId      Order ID
     * @return List of payment gateways
     */
    @GET("https://topup.appservice.example/api/v1.0/orders/{id}/payment_gateways")
    Observable<List<Object>> getOrderPaymentGateways(@Path("id") String orderId);

    /**
     * Get payment gateways list of top up product
     *
     * @param productId      top up product ID
     * @param weChatInstalled wechat application is being installed when requesting payment gateways
     * @param alipayInstalled alipay application is being installed when requesting payment gateways
     * @return List of payment gateways
     */

    @GET("https://topup.appservice.example/api/v1.0/topup_products/{id}/payment_methods")
    Observable<List<Object>> getProductPaymentMethods(@Path("id") int productId,
                                               @Query("wechat_installed") boolean weChatInstalled,
                                               @Query("voucher_id") Integer voucherId,
                                               @Query("phone_no") String phoneNo,
                                               @Query("alipay_installed") boolean alipayInstalled,
                                               @Query("voucher_code") String voucherCode,
                                               @Query("referral_code") String referralCode);

    /**
     * Get order payment method
     *
     * @param productId      order ID
     * @param weChatInstalled wechat application is being installed when requesting payment gateways
     * @param alipayInstalled alipay application is being installed when requesting payment gateways
     * @return List of Order Payment Method
     */
    @GET("https://topup.appservice.example/api/v1.0/orders/{id}/payment_methods")
    Observable<List<Object>> getOrderPaymentMethods(@Path("id") String productId,
                                             @Query("wechat_installed") boolean weChatInstalled,
                                             @Query("alipay_installed") boolean alipayInstalled);


    /**
     * Order top up product
     *
     * @param order pushed data of topup product information
     * @return created order
     */
    @POST("https://topup.appservice.example/api/v1.0/orders")
    Observable<Response<TopUpProductOrder>> postOrders(@Body TopUpProductOrderRequest order);

    /**
     * Pay to order
     *
     * @param orderId order ID
     * @param order   top up product order information
     * @return order after paying
     */
    @POST("https://topup.appservice.example/api/v1.0/orders/{orderno}/pay")
    Observable<Response<TopUpProductOrder>> postOrders(@Path("orderno") String orderId, @Body TopUpProductOrderRequest order);

    /**
     * The result is typed Object, so no model class constrains the response shape.
     */
    @GET("https://topup.appservice.example/api/v1.0/topup_config")
    Observable<Object> getTopupConfig();

    /**
     * Get entire top up products information in one request
     * @param wechatInstalled is wechat application installed when fetching information
     * @param alipayInstalled is alipay application installed when fetching information
     * @param voucherId entry ID
     * @return Entire top up product information
     */
    @GET("https://topup.appservice.example/api/v1.0/topup_homepage")
    Observable<Object> getTopupHomeData(
            @Query("wechat_installed") boolean wechatInstalled,
            @Query("alipay_installed") boolean alipayInstalled,
            @Query("entry_id") Integer voucherId
    );

    /**
     * Both install flags are primitives, so they are always sent as true or false. operatorId
     * fills the {id} path segment.
     */
    @GET("https://topup.appservice.example/api/v1.0/network_operators/{id}/topup_products")
    Observable<Object> getTopupOperatorProduct(@Path("id") int operatorId,
                                        @Query("wechat_installed") boolean wechatInstalled,
                                        @Query("alipay_installed") boolean alipayInstalled);

    /**
     * No parameters are sent, so nothing the caller passes can change the request.
     */
    @GET("https://topup.appservice.example/api/v1.0/special_promo_detail")
    Observable<Object> getSpecialPromoDetail();

    /**
     * This POST has no body. With Response<Void> the response body is not read, so success must be
     * judged from the status code.
     */
    @POST("https://topup.appservice.example/api/v1.0/special_promo/join")
    Observable<Response<Void>> joinSpecialPromo();

    /**
     * Get information of top up product
     * @param productId top up product
     * @param phoneNo top up phone number
     * @return top up product information
     */
    @GET("https://topup.appservice.example/api/v1.0/product_order_info")
    Observable<Response<Object>> getProductOrderInfo(@Query("product_id") int productId,
                                              @Query("phone_no") String phoneNo);


    /**
     * Get information of top up product with voucher redemption
     * @param productId top up product
     * @param phoneNo top up phone number
     * @param redemptionVoucherCode redemption voucher code
     * @return top up product information with redemption code info
     */
    @GET("https://topup.appservice.example/api/v1.0/product_order_info")
    Observable<Object> getProductOrderInfo(@Query("product_id") int productId,
                                    @Query("phone_no") String phoneNo,
                                    @Query("voucher_code") String redemptionVoucherCode);

    /**
     * Get information of remittance order
     * @param orderNo Order number
     * @return remittance order information
     */
    @GET("https://topup.appservice.example/api/v1.0/remittance/orders/{order_no}")
    Observable<RemittanceOrder> getRemittanceOrder(@Path("order_no") String orderNo);

    /**
     * Order remittance product
     * @param order remittance order information
     * @return ordered remittance information
     */
    @POST("https://topup.appservice.example/api/v1.0/remittance/orders")
    Observable<Response<RemittanceOrder>> postRemittanceOrder(@Body RemittanceOrderRequest order);


    /**
     * Pay to order
     * @param orderNo Order Number
     * @param order remittance order information
     * @return remittance order after paying
     */
    @POST("https://topup.appservice.example/api/v1.0/remittance/orders/{order_no}/pay")
    Observable<Response<RemittanceOrder>> postRemittanceOrder(@Path("order_no") String orderNo, @Body RemittanceOrderRequest order);

}
