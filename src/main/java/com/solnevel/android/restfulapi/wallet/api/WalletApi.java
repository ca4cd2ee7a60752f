/*
 * Retrofit endpoints for the wallet service: deposits, card info, transactions, profile updates
 * and QR code payment, each with an absolute URL. The QR calls share one integer continue id
 * across result polling, scan-to-pay and confirmation bodies. Methods returning Response keep the
 * HTTP status and headers visible to the caller.
 */
package com.solnevel.android.restfulapi.wallet.api;

import com.solnevel.android.restfulapi.payment.model.EncryptedCardData;
import com.solnevel.android.restfulapi.wallet.model.ConfirmQRCodePayRequestBody;
import com.solnevel.android.restfulapi.wallet.model.DepositRequestBody;
import com.solnevel.android.restfulapi.wallet.model.InfoRequest;
import com.solnevel.android.restfulapi.wallet.model.QRCodeRequestBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface WalletApi {
    /**
     * Wrapped in Response so the caller can read the status code and headers, not just the body.
     */
    @POST("https://payment.service.example/api/v1.0/wallet/deposit")
    Observable<Response<Object>> deposit(@Body DepositRequestBody depositInfo);

    @GET("https://payment.service.example/api/v1.0/wallet/deposit_options")
    Observable<Object> getDepositOptions();

    @GET("https://payment.service.example/api/v1.0/wallet/card_info")
    Observable<Object> getCardInfo();

    @GET("https://payment.service.example/api/v1.0/wallet/transactions")
    Observable<List<Object>> getTransactions(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Same path as getTransactions; only the query parameters differ, trans_type and serial_no in
     * place of limit and offset.
     */
    @GET("https://payment.service.example/api/v1.0/wallet/transactions")
    Observable<List<Object>> getTransactionDetail(@Query("trans_type") String transType,
            @Query("serial_no") String serialNo);

    /**
     * Completable signals only completion or error; no response body is exposed.
     */
    @POST("https://payment.service.example/api/v1.0/wallet/info_update")
    Completable updateInfo(@Body InfoRequest infoRequest);

    @POST("https://payment.service.example/api/v1.0/wallet/mp_qrc/pay")
    Observable<Object> scanQRCodePay(@Body QRCodeRequestBody requestBody);

    @POST("https://payment.service.example/api/v1.0/wallet/cp_qrc/generate")
    Observable<Response<Object>> generateQRCode(@Body EncryptedCardData requestBody);

    @GET("https://payment.service.example/api/v1.0/wallet/cp_qrc/result")
    Observable<Object> queryQRCodePayResult(@Query("continue_id") int continueId);

    @GET("https://payment.service.example/api/v1.0/wallet/pay_benefit")
    Observable<Object> getWalletPayBenefit();

    /**
     * Response<Void> discards any body, so callers judge success by the status code alone.
     */
    @POST("https://payment.service.example/api/v1.0/wallet/cp_qrc/confirm")
    Observable<Response<Void>> confirmQRCodePayResult(@Body ConfirmQRCodePayRequestBody requestBody);
}
