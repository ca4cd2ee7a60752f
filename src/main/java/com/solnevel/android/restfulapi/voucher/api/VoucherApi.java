/*
 * Retrofit endpoints for vouchers and voucher tabs, each returning an RxJava Observable that runs
 * the request on subscription.
 */
package com.solnevel.android.restfulapi.voucher.api;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface VoucherApi {
    /**
     * Each extraParams entry becomes another query parameter beside offset, limit and
     * expired_only.
     */
    @GET("https://voucher.service.example/api/v1.0/vouchers")
    Observable<List<Object>> getVouchers(@Query("offset") int offset, @Query("limit") int limit,
            @Query("expired_only") boolean expiredOnly, @QueryMap Map<String, String> extraParams);

    @GET("https://voucher.service.example/api/v1.0/voucher/tabs")
    Observable<List<Object>> getVoucherTabs();
}
