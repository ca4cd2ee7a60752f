/*
 * Declares the listing service's HTTP endpoints for Retrofit. Retrofit builds an implementation in
 * which each method returns an RxJava Single that sends the request when subscribed. Every
 * annotation holds an absolute URL, so the base URL is bypassed and calls reach several hosts and
 * API versions. Methods typed Single<Response<...>> give the caller the status code and headers
 * and leave non-2xx handling to it. Bare body types report non-2xx replies as an error. Null query
 * arguments are left out, and @QueryMap entries are appended beside any query already fixed in the
 * URL.
 */
package com.solnevel.android.restfulapi.property.api;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.property.model.Cover;
import com.solnevel.android.restfulapi.property.model.Property;
import com.solnevel.android.restfulapi.property.model.rental.RentalDetail;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Single;

public interface PropertyApiRx {

    // Sales APIs
    @GET("https://property.listings.example/api/v4.6/go-migration/sales?detail=1")
    public Single<Response<List<Object>>> getSalesProperties(@QueryMap Map<String, String> params,
                                                        @Query("lat") Double lat,
                                                        @Query("lng") Double lng,
                                                        @Query("offset") Integer offset,
                                                        @Query("limit") Integer limit);

    // Sales API
    @GET("https://property.listings.example/api/v4.6/go-migration/sales")
    public Single<List<Object>> getSalePropertiesSummary(@QueryMap Map<String, String> params);

    @GET("https://property.listings.example/api/v4.6/go-migration/sales?detail=1&sort=ids")
    public Single<List<Object>> getSalePropertiesDetailsByOrder(@Query("ids") @Nullable String ids);

    // Rentals APIs
    @GET("https://property.listings.example/api/v4.6/rentals")
    public Single<List<Object>> getRentals(@QueryMap Map<String, Object> params,
                                             @Query("offset") Integer offset,
                                             @Query("limit") Integer limit);

    /**
     * The id is a primitive int, so it can never be null in the path. The Response wrapper lets
     * the caller read the status of the lookup instead of receiving it as an error.
     */
    @GET("https://property.listings.example/api/v4.6/go-migration/sales/{id}")
    public Single<Response<Object>> getSalesPropertyDetails(@Path("id") int id);



    // New Launches APIs
    @GET("https://property.listings.example/api/v4.6/newlaunches")
    public Single<List<Object>> getNewLaunches(@QueryMap Map<String, Object> params,
                                                 @Query("offset") Integer offset,
                                                 @Query("limit") Integer limit);


    // Rentals API
    @GET("https://property.listings.example/api/v4.6/rentals/mapsearch")
    public Single<List<Object>> getRentalMapSearch(@QueryMap Map<String, Object> params);


    // New Launches APIs
    @GET("https://property.listings.example/api/v4.6/newlaunches/suggest")
    public Single<List<Object>> getNewLaunchSuggest(@Query("keyword") String keyword);



    // Rentals APIs
    @GET("https://property.listings.example/api/v4.6/rentals/suggestions")
    public Single<List<Object>> getRentalSuggest(@Query("keyword") String keyword);


    /**
     * Sends the same request as getRentals, to the same endpoint with the same parameters.
     */
    @GET("https://property.listings.example/api/v4.6/rentals")
    public Single<List<Object>> getMapRentals(@QueryMap Map<String, Object> params,
                                             @Query("offset") Integer offset,
                                             @Query("limit") Integer limit);

    @GET("https://property.listings.example/api/v4.6/rentals")
    public Single<List<Object>> getMapListRentals(@Query("ids") List<Integer> ids,
                                                @Query("offset") Integer offset,
                                                @Query("limit") Integer limit);

    // New Launches APIs
    @GET("https://property.listings.example/api/v4.6/newlaunches/{id}")
    public Single<Object> getNewLaunchDetail(@Path("id") Integer id);


    // Rentals API
    @GET("https://property.listings.example/api/v4.6/rentals/{id}")
    public Single<RentalDetail> getRentalDetail(@Path("id") Integer id);

    // Rental API
    @GET("https://www.listings.example/api/v1.6/properties/rental/{id}")
    public Single<Property> getRentalDetail(@Path("id") String id);

    /**
     * Retrofit fills {id} from the String argument and serializes the Property as the request body
     * with the configured converter. The reply is decoded as a Property.
     */
    @PUT("https://www.listings.example/api/v1.6/properties/rental/{id}")
    public Single<Property> editRental(@Path("id") String id, @Body Property property);

    /**
     * Unlike editRental, this posts to the collection path with no id. It returns the Response
     * wrapper, so the caller can check the status code and error body of the submission.
     */
    @POST("https://www.listings.example/api/v1.6/properties/rental")
    public Single<Response<Property>> postRentalWithVerify(@Body Property property);

    // Rental Image API
    @GET("https://property.listings.example/api/v4.6/rentals/{id}/images")
    public Single<List<Cover>> getRentalImages(@Path("id") Integer id);

    // New Launch Image API
    @GET("https://property.listings.example/api/v4.6/newlaunches/{id}/images")
    public Single<List<Object>> getNewLaunchImage(@Path("id") Integer id);


    // New Launch Agent Prices API
    @GET("https://property.listings.example/api/v4.6/newlaunches/{id}/agentprices")
    public Single<List<Object>> getAgentPrices(@Path("id") Integer id);


    // Property Feature API
    @GET("https://property.listings.example/api/v4.6/amenities")
    public Single<List<Object>> getFeature();


    // Places API
    @GET("https://api.listings.example/v4.5/places/search")
    public Single<List<Object>> searchPlaces(@Query("key") String key,
                                            @Query("enable_condo") Integer enableCondo,
                                            @Query("enable_mrt") Integer enableMrt);


    // Property Home API
    @GET("https://property.listings.example/api/v4.6/index")
    public Single<Response<Object>> getPropertyHome();

    /**
     * Takes no arguments, so every subscription sends the same fixed request.
     */
    @GET("https://property.listings.example/api/v4.6/rentals/filters")
    public Single<Object> getRentalFilters();

    // Property PrePost API
    @GET("https://property.listings.example/api/v4.6/properties/prepost")
    public Single<Object> getPropertyPrePostStatus();

    // Property Filter API
    @GET("https://property.listings.example/api/v4.6/newlaunches/filters")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    public Single<Object> getNewLaunchFilters();

    // Similar Properties API
    @GET("https://property.listings.example/api/v4.6/rentals/{id}/similarities")
    public Single<List<Object>> getRentalSimilarities(@Path("id") Integer id);

    /**
     * Overloads the one-argument form on the same path and adds paging. Passing null for both
     * offset and limit drops them and gives the same request as that form.
     */
    @GET("https://property.listings.example/api/v4.6/rentals/{id}/similarities")
    public Single<List<Object>> getRentalSimilarities(@Path("id") Integer id,
                                                        @Query("offset") Integer offset,
                                                        @Query("limit") Integer limit);



    // Place Search API
    @GET("https://api.listings.example/v4.5/places/{id}")
    public Single<Object> getPlaceDetails(@Path("id") String id);

    /**
     * Retrofit URL-encodes q, so text with spaces or an ampersand still arrives as one parameter.
     */
    @GET("https://www.listings.example/api/v1.6/address/search")
    public Single<List<Object>> getAddress(@Query("q") String q);


    // Properties Like API
    @POST("https://property.listings.example/api/v4.6/newlaunches/{id}/like")
    public Single<Response<Void>> likeNewLaunch(@Path("id") Integer id);

    /**
     * Like and unlike are separate bodiless POST paths. With Response<Void> no body is decoded,
     * and success is read from the status code.
     */
    @POST("https://property.listings.example/api/v4.6/newlaunches/{id}/unlike")
    public Single<Response<Void>> unlikeNewLaunch(@Path("id") Integer id);

    /**
     * The sales and rental like endpoints use a different host and API version from the new-launch
     * ones, but keep the same POST and Response<Void> shape.
     */
    @POST("https://api.listings.example/v4.5/properties/sales/{id}/like")
    public Single<Response<Void>> likeSalesProperty(@Path("id") Integer id);

    @POST("https://api.listings.example/v4.5/properties/sales/{id}/unlike")
    public Single<Response<Void>> unlikeSalesProperty(@Path("id") Integer id);

    @POST("https://api.listings.example/v4.5/properties/rental/{id}/like")
    public Single<Response<Void>> likeRentalProperty(@Path("id") Integer id);

    @POST("https://api.listings.example/v4.5/properties/rental/{id}/unlike")
    public Single<Response<Void>> unlikeRentalProperty(@Path("id") Integer id);

    // Property Photo Upload API
    @POST("https://www.listings.example/api/v1.6/properties/rental/photo")
    public Single<Photo> uploadPhoto(@Body RequestBody body);

}
