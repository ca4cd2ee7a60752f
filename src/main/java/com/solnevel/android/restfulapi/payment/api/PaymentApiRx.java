/*
 * Declares the payment service endpoints as RxJava streams: balance history, order creation,
 * stored bank cards, payment PIN management with its forgotten-PIN recovery steps, and a UnionPay
 * channel login. Every path is absolute, so Retrofit ignores any base URL for these calls. Calls
 * typed Observable<Response<...>> deliver non-2xx replies as a normal item, leaving the caller to
 * check isSuccessful, while plain Observable<T> and Completable calls fail with an error on such
 * statuses. Several results are typed Object, so their shape is left to the configured converter.
 */
package com.solnevel.android.restfulapi.payment.api;

import com.solnevel.android.restfulapi.payment.model.EncryptedCardData;
import com.solnevel.android.restfulapi.payment.model.PaymentManual;
import com.solnevel.android.restfulapi.payment.model.PaymentPwd;
import com.solnevel.android.restfulapi.topup.model.FixPayNowOrderRequestBody;
import com.solnevel.android.restfulapi.topup.model.FixPayNowOrderResult;
import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceData;

import java.util.List;

import retrofit2.http.PATCH;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Each method returns a cold stream: no request is made until subscription, and each new
 * subscription sends the request again. Form fields such as getPayment's amount are sent as the
 * argument's string form, e.g. 12.5 gives amount=12.5.
 */
public interface PaymentApiRx {

    /**
     * 获取余额历史记录
     */
    @GET("https://payment.service.example/api/v1.0/account/balance_histories")
    Observable<BalanceData> getBalanceHistories(@Query("type") int type,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit,
                                         @Query("status") int status);

    /**
     * 支付初始化
     *
     * @param orderNo  订单号
     * @param amount   订单金额
     */
    @FormUrlEncoded
    @POST("https://payment.service.example/api/v1.0/order")
    Observable<Object> getPayment(@Field("order_no") String orderNo,
                           @Field("amount") double amount,
                           @Field("module_id") int moduleId,
                           @Field("gateway") String gateway);

    /**
     * The order number is substituted into {orderno} and URL-encoded by Retrofit, e.g. A/1 becomes
     * A%2F1 in the path; the body object is serialized by the configured converter and the reply
     * is mapped to FixPayNowOrderResult.
     */
    @POST("https://payment.service.example/api/v1.0/pay_now/{orderno}/fix")
    Observable<FixPayNowOrderResult> fixPayNowOrder(@Path("orderno") String orderNumber,
                                             @Body FixPayNowOrderRequestBody fixPayNowOrderRequestBody);

    // 查询用户储存的银行卡的信息
    @GET("https://payment.service.example/api/v1.0/stored_cards")
    Observable<List<Object>> getStoredCards();

    /**
     * 查询银行卡信息
     */
    @GET("https://payment.service.example/api/v1.0/cardinfo")
    Observable<Object> getCardInfo(@Query("card_no") String cardNo);

    // 删除银行卡
    @POST("https://payment.service.example/api/v1.0/stored_cards/{id}/delete")
    Completable deleteCard(@Path("id") int id);

    /**
     * 保存银行卡 (加密后)
     */
    @POST("https://payment.service.example/api/v1.0/stored_cards")
    Observable<Response<Object>> postStoredCards(@Body EncryptedCardData encryptedCardData);

    /**
     * Completes on a 2xx reply and signals an error otherwise; any response body is discarded.
     */
    @POST("https://payment.service.example/api/v1.0/order/{order_no}/refresh_order_no")
    Completable refreshOrderNO(@Path("order_no") String orderNo);

    // 设置密码
    @POST("https://payment.service.example/api/v1.0/pin")
    Observable<Response<Void>> setPaymentPassword(@Body PaymentPwd pwd);

    // 重置密码
    @PATCH("https://payment.service.example/api/v1.0/pin")
    Observable<Response<Void>> resetPaymentPassword(@Body PaymentPwd pwd);

    // 验证密码
    @POST("https://payment.service.example/api/v1.0/pin/verify")
    Observable<Response<Void>> verifyPaymentPassword(@Body PaymentPwd pwd);

    // 忘记密码
    @POST("https://payment.service.example/api/v1.0/forget_pin/reset")
    Observable<Response<Void>> forgotToResetPaymentPassword(@Body PaymentPwd pwd);

    // 发送验证码
    @POST("https://payment.service.example/api/v1.0/forget_pin/send_verify_code")
    Observable<Response<Void>> sendVerifyCode();

    // 验证
    @POST("https://payment.service.example/api/v1.0/forget_pin/verify")
    Observable<Response<Void>> verifyOtpCode(@Body PaymentPwd pwd);

    // 上传人工申请
    @POST("https://payment.service.example/api/v1.0/forget_pin/upload_apply")
    Observable<Response<Void>> uploadManualApply(@Body PaymentManual manual);

    /**
     * UnionPay 渠道登录
     */
    @POST("https://payment.service.example/api/v1.0/upi/channel_login")
    Observable<Object> postUnionChannelLogin();
}
