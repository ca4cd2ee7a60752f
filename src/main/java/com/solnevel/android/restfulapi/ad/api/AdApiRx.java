/*
 * Declares the Retrofit calls the ad code makes against one ad service: fetching ad configurations
 * per module and area, loading advertisements by API id, getting and reporting directed-traffic
 * data, and logging impressions and clicks. Each method carries an absolute URL, which Retrofit
 * uses in place of the client's base URL. Fetch calls return an Observable that emits the parsed
 * response. The two logging calls return a Completable that only signals success or failure.
 */
package com.solnevel.android.restfulapi.ad.api;

import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.Advertising;
import com.solnevel.android.restfulapi.ad.model.PointAdsShownRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Both getModuleAdConfigs overloads hit the same endpoint. Retrofit leaves out a query parameter
 * whose value is null, so passing null offsets and limits to the longer overload sends the same
 * request as the shorter one.
 */
public interface AdApiRx {
    /**
     * 获取广告配置
     */
    @GET("https://ad.solnevel.com/api/v1.0/ads")
    Observable<List<AdConfig>> getModuleAdConfigs(@Query("modules") final String modules,
                                                @Query("area_ids") final String areaIds,
                                                @Query("accept_sources") final String acceptSources,
                                                @Query("installer") final String installer);

    /**
     * 获取广告配置(需要list的前后广告)
     */
    @GET("https://ad.solnevel.com/api/v1.0/ads")
    Observable<List<AdConfig>> getModuleAdConfigs(@Query("modules") final String modules,
                                                @Query("area_ids") final String areaIds,
                                                @Query("accept_sources") final String acceptSources,
                                                @Query("installer") final String installer,
                                                @Query("list_offsets") final Integer listOffsets,
                                                @Query("list_limits") final Integer listLimits);

    /**
     * Sends only api_id. The logging calls send api_id together with id, and with random_id, which
     * they take from the bid_id argument.
     */
    @GET("https://ad.solnevel.com/api/v1.0/advertisings")
    Observable<List<Advertising>> loadAd(@Query("api_id") final String apiId);

    /**
     * 获取定向流量参数
     */
    @POST("https://ad.solnevel.com/api/v1.0/point_ads/code")
    Observable<Object> getPointAdsCode();

    /**
     * 定向广告数据上报
     */
    @POST("https://ad.solnevel.com/api/v1.0/point_ads/shown")
    Observable<Object> shownPointAds(@Body final PointAdsShownRequest data);

    /**
     * 广告展示埋点
     *
     * @param id          广告id
     * @param api_id      广告API id
     * @param bid_id      广告请求id
     */
    @POST("https://ad.solnevel.com/api/v1.0/showing")
    Completable logImpression(@Query("id") final Integer id,
                                        @Query("api_id") final String api_id,
                                        @Query("random_id") final String bid_id);

    /**
     * 广告点击
     *
     * @param id          广告id
     * @param api_id      广告API id
     * @param bid_id      广告请求id
     */
    @POST("https://ad.solnevel.com/api/v1.0/clicking")
    Completable logClick(@Query("id") final Integer id,
                                   @Query("api_id") final String api_id,
                                   @Query("random_id") final String bid_id);
}
