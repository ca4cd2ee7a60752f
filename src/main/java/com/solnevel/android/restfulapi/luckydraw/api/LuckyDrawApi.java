package com.solnevel.android.restfulapi.luckydraw.api;

import com.solnevel.android.restfulapi.luckydraw.model.ActivityData;
import com.solnevel.android.restfulapi.luckydraw.model.CumulativeVoucher;
import com.solnevel.android.restfulapi.luckydraw.model.DeliveryProperties;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.PlayerChance;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.restfulapi.luckydraw.model.RedeemCumulativeVoucherRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Lucky Draw API
 */
public interface LuckyDrawApi {

    /**
     * Fetch the details of the activity
     *
     * @param activityId activity id
     * @return ActivityData
     */
    @GET("https://luckydraw.app.example/api/v1.0/activities/{activity_id}")
    Observable<ActivityData> getActivities(@Path("activity_id") int activityId);

    /**
     * Post chances of signed in player
     *
     * @param activityId activity id
     * @param source     the source of the chance earned
     * @return PlayerChance
     */
    @POST("https://luckydraw.app.example/api/v1.0/activities/{activity_id}/chances")
    Observable<PlayerChance> postChances(@Path("activity_id") int activityId, @Query("chance_source") int source);

    /**
     * Fetch the chances of signed in player
     *
     * @param activityId activity id
     * @return PlayerChance
     */
    @GET("https://luckydraw.app.example/api/v1.0/activities/{activity_id}/chances")
    Observable<PlayerChance> getChances(@Path("activity_id") int activityId);

    /**
     * Post a draw of signed in player
     *
     * @param activityId activity id
     * @return LuckyDrawResult of Prize result and the left chances
     */
    @POST("https://luckydraw.app.example/api/v1.0/activities/{activity_id}/draw")
    Observable<LuckyDrawResult> draw(@Path("activity_id") int activityId);

    /**
     * Post delivery address into the prize result
     *
     * @param activityId       activity id
     * @param prizeResultId    id of the prize result
     * @param deliveryProperty the address needed to delivery to player
     */
    @POST("https://luckydraw.app.example/api/v1.0/activities/{activity_id}/results/{id}/supplement")
    Observable<PrizeResult> postSupplement(@Path("activity_id") int activityId, @Path("id") int prizeResultId,
                                    @Body DeliveryProperties deliveryProperty);

    /**
     * Fetch the winners of the activity
     *
     * @param activityId activity id
     * @return list of winner
     */
    @GET("https://luckydraw.app.example/api/v1.0/activities/{activity_id}/results/winners")
    Observable<List<PrizeResult>> getWinners(@Path("activity_id") int activityId);


    /**
     * Fetch the details of cumulative vouchers
     *
     * @param activityId activity id
     * @return list of cumulative vouchers
     */
    @GET("https://luckydraw.app.example/api/v1.0/activities/{activity_id}/cumulative_vouchers")
    Observable<List<CumulativeVoucher>> getCumulativeVouchers(@Path("activity_id") int activityId);

    /**
     * Redeem cumulative vouchers
     *
     * @param activityId activity id
     * @param request    request body
     */
    @POST("https://luckydraw.app.example/api/v1.0/activities/{activity_id}/redeem_cumulative_voucher")
    Completable redeemCumulativeVouchers(@Path("activity_id") int activityId, @Body RedeemCumulativeVoucherRequest request);


}
