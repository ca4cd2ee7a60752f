/*
 * Declares the Retrofit endpoints for points of interest. These cover home and category data,
 * filtered and paged POI lists, single POI details and photos, address lookup, service pages and
 * listings, business submissions, lottery outlets, and adding or removing favourites. All URLs are
 * absolute, and several GET calls carry the same fixed header. Calls that return
 * Observable<Response<...>> give callers the status and headers, and Completable calls report only
 * success or failure.
 */
package com.solnevel.android.restfulapi.poi.api;

import retrofit2.http.Body;
import com.solnevel.android.restfulapi.poi.model.PoiFavorite;
import com.solnevel.android.restfulapi.poi.model.ServicePost;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface PoiApi {

    /**
     * The fixed header is added to each request of this method exactly as written; no argument can
     * change or drop it.
     */
    @GET("https://poi.backend.example/api/v4.8/index")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<Object>> getPoiHome();

    @GET("https://poi.backend.example/api/v4.8/pois/business/categories")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<Object>> getPoiHomeCategories();

    @GET("https://poi.backend.example/api/v4.8/pois/shoplistfilters")
    Observable<Object> getShopListFilters(@Query("postal_code") String postalCode);

    /**
     * Map values are Objects and are converted to strings for the query, and offset and seed are
     * sent with every call; no limit is sent here, unlike getPois.
     */
    @GET("https://poi.backend.example/api/v4.8/pois")
    Observable<List<Object>> getClassifyPois(
            @QueryMap() Map<String, Object> params,
            @Query("offset") int offset,
            @Query("seed") long seed
    );

    @GET("https://poi.backend.example/api/v4.8/filters")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<Object> getFilters();

    @GET("https://poi.backend.example/api/v4.8/categories")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<Response<List<Object>>> getCategories(@Header("Accept-Ad") String AcceptAd);

    @GET("https://poi.backend.example/api/v4.8/pois/quick-screening")
    Observable<List<Object>> getQuickScreening(
            @Query("category") int type
    );

    /**
     * Paged POI list. The brand and postal-code variants below send exactly the same request to
     * the same path, so only the entries the caller puts in params set them apart.
     */
    @GET("https://poi.backend.example/api/v4.8/pois")
    Observable<Response<List<Object>>> getPois(
            @Header("Accept-Ad") String AcceptAd,
            @QueryMap() Map<String, String> params,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    // 加盟品牌
    @GET("https://poi.backend.example/api/v4.8/pois")
    Observable<Response<List<Object>>> getPoisDetailBrandId(
            @Header("Accept-Ad") String AcceptAd,
            @QueryMap() Map<String, String> params,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    // 服务地区
    @GET("https://poi.backend.example/api/v4.8/pois")
    Observable<Response<List<Object>>> getPoisDetailPostalCode(
            @Header("Accept-Ad") String AcceptAd,
            @QueryMap() Map<String, String> params,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @GET("https://poi.backend.example/api/v4.8/pois/{id}")
    Observable<Response<Object>> getPoi(@Path("id") String id);

    @GET("https://poi.backend.example/api/v4.8/pois/filters")
    Observable<Object> getFiltersPoi(
            @Query("category") int category
    );

    /**
     * The postcode is passed through unchanged, and latlng in the next call is one string, so the
     * caller formats both coordinates into it.
     */
    @GET("https://poi.backend.example/api/v4.8/position/address")
    Observable<Object> getAddress(@Query("postcode") String postcode);

    @GET("https://poi.backend.example/api/v4.8/reverse_geocoding")
    Observable<Object> getPlaceByLocation(@Query("latlng") String latlng);

    @GET("https://poi.backend.example/api/v4.8/suggestions")
    Observable<List<Object>> getSuggestions(
            @QueryMap() Map<String, String> params
    );

    @GET("https://poi.backend.example/api/v4.8/pois/recommend")
    Observable<List<Object>> getRecommendPoi(
            @Query("category") int category
    );

    @POST("https://poi.backend.example/api/v4.8/pois/business")
    Completable postService(@Body ServicePost servicePost);

    /**
     * The Java parameter lon is sent under the query name lng, and lat and lng are boxed, so a
     * null value leaves that name out of the query.
     */
    @GET("https://poi.backend.example/api/v4.8/pois/outlets")
    Observable<List<Object>> getLotteryOutlets(@Query("draw_id") int draw_id, @Query("lat") Double lat, @Query("lng") Double lon);

    // 获取概略页
    @GET("https://poi.backend.example/api/v4.8/service-pages")
    Observable<Response<Object>> getServicePages(@Query("type") int type_id);

    //获取服务列表
    @GET("https://poi.backend.example/api/v4.8/services")
    Observable<Object> getServiceList(@Query("service_type_id") int serviceTypeId,
                                    @Query("seed") long seed,
                                    @Query("offset") int offset,
                                    @Query("limit") int limit);

    //获取服务详情
    @GET("https://poi.backend.example/api/v4.8/services/{id}")
    Observable<Object> getServiceDetail(@Path("id") int id);

    /**
     * Photos come back untyped here, unlike the typed photo list of the home-service API.
     */
    @GET("https://poi.backend.example/api/v4.8/pois/{id}/photos")
    Observable<Object> getPhotos(@Path("id") String id);


    /**
     * 收藏poi
     */
    @POST("https://api.backend.example/v4.5/favorites")
    Completable likePoi(@Body PoiFavorite poiFavorite);

    /**
     * 取消收藏poi
     */
    @POST("https://api.backend.example/v4.5/favorites/delete")
    Completable unLikePoi(@Body PoiFavorite poiFavorite);
}
