package com.solnevel.android.restfulapi.poi.api;

import com.solnevel.android.restfulapi.poi.model.umbrella.OrderRequest;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaOrder;

import java.util.List;

import qk.a_2;
import qk.f_2;
import qk.k_2;
import qk.o_2;
import qk.s_2;
import qk.t_2;

import retrofit2.Response;

import vf.l_2;

/**
 * In every call, the Java parameter named mac is sent as cabinet_no.
 */
public interface UmbrellaApi {
    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    @f_2("https://umbrella.backend.example/api/v1.0/cabinets-for-sync")
    l_2<List<UmbrellaCabinet>> getCabinetsInfo();

    @f_2("https://umbrella.backend.example/api/v1.0/cabinets/umbrella-count")
    l_2<List<UmbrellaCabinet>> getCabinetsUmbrellaCount();

    @f_2("https://umbrella.backend.example/api/v1.0/cabinets/{cabinet_no}/state")
    l_2<UmbrellaCabinet> getCabinetState(
            @s_2("cabinet_no") String mac
    );

    /**
     * Three overloads share this path. This one adds voucher_code, whose Java parameter is named
     * voucher_id.
     */
    @f_2("https://umbrella.backend.example/api/v1.0/payment-detail")
    l_2<Object> getPaymentDetail(
            @t_2("cabinet_no") String mac,
            @t_2("order_type") int orderType,
            @t_2("voucher_code") String voucher_id
    );

    /**
     * This overload has no voucher code. Java chooses among the three only by argument count.
     */
    @f_2("https://umbrella.backend.example/api/v1.0/payment-detail")
    l_2<Object> getPaymentDetail(
            @t_2("cabinet_no") String mac,
            @t_2("order_type") int orderType
    );

    @f_2("https://umbrella.backend.example/api/v1.0/payment-detail")
    l_2<Object> getPaymentDetail(
            @t_2("cabinet_no") String mac
    );

    /**
     * Takes both a voucher id and a voucher code. voucherId is boxed and may be null.
     */
    @f_2("https://umbrella.backend.example/api/v1.0/payment-methods")
    l_2<List<Object>> getPaymentMethods(
            @t_2("cabinet_no") String mac,
            @t_2("wechat_installed") boolean wechatInstalled,
            @t_2("alipay_installed") boolean alipayInstalled,
            @t_2("voucher_id") Integer voucherId, /** 在线抵用券id*/
            @t_2("voucher_code") String voucherCode
    );

    @f_2("https://umbrella.backend.example/api/v1.0/orders/{order_no}/payment-methods")
    l_2<List<Object>> getOrderPaymentMethods(
            @s_2("order_no") String orderNo,
            @t_2("wechat_installed") boolean wechatInstalled,
            @t_2("alipay_installed") boolean alipayInstalled
    );

    /**
     * Creates an order at the singular path order, while every call on an existing order uses
     * orders/{order_no}.
     */
    @o_2("https://umbrella.backend.example/api/v1.0/order")
    l_2<Response<UmbrellaOrder>> postOrder(
            @a_2 OrderRequest orderRequest
    );

    /**
     * Sends the same body type as postOrder, for an order that already has a number.
     */
    @o_2("https://umbrella.backend.example/api/v1.0/orders/{order_no}/pay")
    l_2<Response<UmbrellaOrder>> postOrderPay(
            @s_2("order_no") String orderNo,
            @a_2 OrderRequest orderRequest
    );

    @o_2("https://umbrella.backend.example/api/v1.0/orders/{order_no}/rent")
    l_2<Object> postRentOrder(
            @s_2("order_no") String orderNo
    );

    @o_2("https://umbrella.backend.example/api/v1.0/cabinets/{cabinet_no}/ops_rent")
    vf.a_2 rentByOps(@s_2("cabinet_no") String mac);

    /**
     * Response<Void> reads no body, so the outcome is carried only in the status code and headers.
     */
    @o_2("https://umbrella.backend.example/api/v1.0/orders/{order_no}/cancel")
    l_2<Response<Void>> cancelRentOrder(
            @s_2("order_no") String orderNo
    );

    @f_2("https://umbrella.backend.example/api/v1.0/orders/{order_no}")
    l_2<UmbrellaOrder> getOrder(
            @s_2("order_no") String orderNo
    );

    /**
     * Checks by cabinet number. getOrderRentCheck checks by order number and also returns the
     * order body.
     */
    @f_2("https://umbrella.backend.example/api/v1.0/rent-check")
    l_2<Response<Void>> rentCheck(
            @t_2("cabinet_no") String mac
    );

    @f_2("https://umbrella.backend.example/api/v1.0/orders/{order_no}/rent-check")
    l_2<Response<UmbrellaOrder>> getOrderRentCheck(
            @s_2("order_no") String orderNo
    );

    @f_2("https://umbrella.backend.example/api/v1.0/orders/{order_no}/cabinet-check")
    l_2<Response<Void>> checkCabinetOrder(
            @s_2("order_no") String orderNo
    );
}
