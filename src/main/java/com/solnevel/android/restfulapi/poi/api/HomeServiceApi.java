package com.solnevel.android.restfulapi.poi.api;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.poi.model.AirconConfig;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.poi.model.HomeServicePostOrderRequestBody;

import java.util.List;
import java.util.Map;

import qk.f_2;
import qk.i_2;
import qk.k_2;
import qk.o_2;
import qk.s_2;
import qk.t_2;
import qk.u_2;

import retrofit2.Response;

import vf.a_2;
import vf.l_2;

public interface HomeServiceApi {

    @f_2("https://homeservice.backend.example/api/v4.5/homeservices/index/config")
    l_2<List<Object>> getIndexConfig();

    //首页数据
    @f_2("https://poi.backend.example/api/v4.8/index")
    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    l_2<List<Object>> getHomeServiceList();

    @f_2("https://homeservice.backend.example/api/v4.5/homeservices/aircon/config")
    l_2<AirconConfig> getHomeServiceAirconConfig();

    /**
     * Wrapped in Response, so the caller gets the status code and headers as well as the body.
     * Offset and limit are ints, so they always carry a value.
     */
    @f_2("https://homeservice.backend.example/api/v4.5/homeservices")
    l_2<Response<List<Object>>> getHomeServices(
            @i_2("Accept-Ad") String AcceptAd,
            @u_2() Map<String, String> params,
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );

    /**
     * The Java parameter count is sent under the key quantity. The other filters are boxed and may
     * be null.
     */
    @f_2("https://homeservice.backend.example/api/v4.5/homeservices/product_order_info")
    l_2<Object> getProductOrderInfo(
            @t_2("voucher_code") String voucherCode,
            @t_2("type") Integer type,
            @t_2("service") Integer service,
            @t_2("problem") Integer problem,
            @t_2("quantity") int count
    );

    /**
     * voucherId is the only boxed value here and may be null. The installed flags, count and
     * amount are primitives, so they always have a value.
     */
    @f_2("https://homeservice.backend.example/api/v4.5/homeservices/payment_methods")
    l_2<List<Object>> getPaymentMethods(
            @t_2("wechat_installed") boolean wechatInstalled,
            @t_2("alipay_installed") boolean alipayInstalled,
            @t_2("quantity") int count,
            @t_2("amount") double amount,
            @t_2("voucher_id") Integer voucherId //在线抵用卷Id
    );

    @f_2("https://homeservice.backend.example/api/v4.5/homeservices/orders/{order_no}/payment_methods")
    l_2<List<Object>> getOrderPaymentMethods(
            @s_2("order_no") String orderNo,
            @t_2("wechat_installed") boolean wechatInstalled,
            @t_2("alipay_installed") boolean alipayInstalled
    );

    @f_2("https://homeservice.backend.example/api/v4.5/homeservices/{id}")
    l_2<Response<Object>> getPoi(
            @s_2("id") String id
    );

    @f_2("https://homeservice.backend.example/api/v4.5/homeservices/{id}/photos")
    l_2<List<Photo>> getPhotos(
            @s_2("id") String id
    );

    /**
     * Shares its name with the pay call below. Java picks between the two only by whether an order
     * number is passed.
     */
    @o_2("https://homeservice.backend.example/api/v4.5/homeservices/orders")
    l_2<Response<HomeServiceOrder>> postOrders(
            @qk.a_2 HomeServicePostOrderRequestBody body
    );

    @f_2("https://homeservice.backend.example/api/v4.5/homeservices/orders/{order_no}")
    l_2<HomeServiceOrder> getOrder(
            @s_2("order_no") String orderNo
    );

    /**
     * Takes the same body type as the first postOrders, but goes to the pay path of an existing
     * order.
     */
    @o_2("https://homeservice.backend.example/api/v4.5/homeservices/orders/{order_no}/pay")
    l_2<Response<HomeServiceOrder>> postOrders(
            @s_2("order_no") String orderNo,
            @qk.a_2 HomeServicePostOrderRequestBody body
    );

    @f_2("https://homeservice.backend.example/api/v4.5/suggestions")
    l_2<List<Object>> getSuggestions(
            @u_2() Map<String, String> params
    );

    /**
     * Carries only the order number in the path and sends no body.
     */
    @o_2("https://homeservice.backend.example/api/v4.5/homeservices/orders/{order_no}/used")
    a_2 finishOrder(
            @s_2("order_no") String orderNo
    );
}
