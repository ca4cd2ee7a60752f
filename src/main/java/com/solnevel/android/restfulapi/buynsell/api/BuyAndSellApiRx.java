/*
 * Declares the marketplace HTTP endpoints as a Retrofit service with RxJava return types. It
 * covers browsing (categories, menu, filters, item lists, suggestions), listing changes (publish,
 * edit, sold, delete), photo upload, favorites, conversations, reviews, reports and praise. Each
 * annotation carries an absolute URL, which overrides any base URL, so one interface reaches
 * several hosts. Retrofit only starts a request when the returned Observable or Completable is
 * subscribed.
 */
package com.solnevel.android.restfulapi.buynsell.api;

import io.reactivex.Completable;
import com.solnevel.android.restfulapi.favorite.model.FavoriteRequest;
import com.solnevel.android.restfulapi.buynsell.model.PraiseRequest;
import com.solnevel.android.restfulapi.buynsell.model.Publish;
import com.solnevel.android.restfulapi.buynsell.model.ReportRequest;
import com.solnevel.android.restfulapi.buynsell.model.ReviewsRequest;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.conversation.model.Conversation;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

import io.reactivex.Observable;

/**
 * Path ids are typed inconsistently: item ids are int in the item lookups but String in the sold,
 * delete, edit and review calls, so callers convert as each signature requires.
 */
public interface BuyAndSellApiRx {

    /**
     * Only the three catalog lookups send this fixed header; no other method here adds it.
     */
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://sale.shop.example/api/v4.5/categories")
    Observable<List<Object>> getCategories();

    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://sale.shop.example/api/v4.5/menu")
    Observable<List<Object>> getCategoryQuickSelections();

    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://sale.shop.example/api/v4.5/filters")
    Observable<Object> getFilter();

    /**
     * Returning a Response exposes the status and headers as well as the body. Each entry in the
     * filters map becomes an extra query parameter. Retrofit leaves out a query parameter or
     * header whose value is null, so a null keyword or ad location omits it from the request.
     */
    @GET("https://sale.shop.example/api/v4.5/items")
    Observable<Response<List<Object>>> getItems(@Query("offset") int offset, @Query("limit") int limit,
            @Query("keyword") String keyword, @QueryMap Map<String, String> filters,
            @Header("Accept-Ad") String adsLocation);

    /**
     * Pages like getItems, but there is no Response wrapper and no ad header, so only the body
     * list reaches the caller.
     */
    @GET("https://sale.shop.example/api/v4.5/seller/{sellerid}/items")
    Observable<List<Object>> getSellerItems(@Path("sellerid") int sellerId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("keyword") String keyword, @QueryMap Map<String, String> filters);

    /**
     * Same URL as getItemProduct, but this one adds the ad header and wraps the body in a
     * Response.
     */
    @GET("https://sale.shop.example/api/v4.5/items/{id}")
    Observable<Response<Object>> getItem(@Path("id") int itemId, @Header("Accept-Ad") String adsLocation);

    /**
     * As a Completable, the response body is discarded, and a non-2xx status arrives as an error.
     */
    @POST("https://api.shop.example/v4.5/favorites")
    Completable postFavorite(@Body FavoriteRequest req);

    @POST("https://api.shop.example/v4.5/favorites/delete")
    Completable postDeleteFavorite(@Body FavoriteRequest req);

    /**
     * Fetch the ids of the buyers of an item.
     */
    @GET("https://sale.shop.example/api/v4.5/items/{id}/buyers")
    Observable<List<Integer>> getBuyerIds(@Path("id") int itemId);

    /**
     * Takes the receivers as a single string, so the caller must build it before the call.
     */
    @GET("https://api.shop.example/v4.5/conversations")
    Observable<List<Conversation>> getConversations(@Query("receivers") String buyers);

    /**
     * Get chat to buy card message.
     */
    @POST("https://sale.shop.example/api/v4.5/items/{id}/chattobuy")
    Observable<Object> getChatToBuyCardMessage(@Path("id") int itemId);

    @GET("https://sale.shop.example/api/v4.5/suggestions")
    Observable<List<Object>> getSuggestions(@Query("keyword") String keyword);

    /**
     * Fetch seller information.
     */
    @GET("https://sale.shop.example/api/v4.5/seller/{sellerid}")
    Observable<Object> getUserInfo(@Path("sellerid") int userId);

    /**
     * Mark an item as sold.
     */
    @PATCH("https://sale.shop.example/api/v4.5/items/{itemid}/sold")
    Observable<Integer> getItemSold(@Path("itemid") String itemId);

    /**
     * Hits the same endpoint as getItemSold, but the Integer body is dropped and only success or
     * failure is reported.
     */
    @PATCH("https://sale.shop.example/api/v4.5/items/{itemid}/sold")
    Completable patchItemSold(@Path("itemid") String itemId);

    /**
     * Mark an item as deleted.
     */
    @PATCH("https://sale.shop.example/api/v4.5/items/{itemid}/delete")
    Observable<Integer> getItemDelete(@Path("itemid") String itemId);

    /**
     * Same endpoint as getItemDelete, reduced to a Completable.
     */
    @PATCH("https://sale.shop.example/api/v4.5/items/{itemid}/delete")
    Completable patchItemDelete(@Path("itemid") String itemId);

    /**
     * Plain body fetch of the same URL that getItem uses, without the ad header.
     */
    @GET("https://sale.shop.example/api/v4.5/items/{id}")
    Observable<Object> getItemProduct(@Path("id") int itemId);

    /**
     * Sends the whole Publish object as the PATCH body and decodes the updated Publish from the
     * reply.
     */
    @PATCH("https://sale.shop.example/api/v4.5/items/{itemid}")
    Observable<Publish> getEditItem(@Path("itemid") String itemId, @Body Publish item);

    /**
     * Upload a new item.
     *
     * @param item the item to upload
     */
    @POST("https://sale.shop.example/api/v4.5/items")
    Observable<Response<Publish>> uploadPublish(@Body Publish item);

    /**
     * Upload photo for publish.
     */
    @POST("https://image.shop.example/api/img/upload")
    Observable<Image> getUploadPhoto(@Body RequestBody file);

    /**
     * Submit a report.
     */
    @POST("https://sale.shop.example/api/v4.5/report")
    Observable<ReportRequest> report(@Body ReportRequest request);

    /**
     * Post a review.
     */
    @POST("https://sale.shop.example/api/v4.5/reviews")
    Observable<ReviewsRequest> reviews(@Body ReviewsRequest review);

    /**
     * Fetch comments on an item.
     */
    @GET("https://sale.shop.example/api/v4.5/items/{itemid}/reviews")
    Observable<List<Object>> getComments(@Path("itemid") String itemId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Get the reviews of the specified seller.
     */
    @GET("https://sale.shop.example/api/v4.5/seller/{sellerid}/reviews")
    Observable<List<Object>> getSellerReviews(@Path("sellerid") String sellerId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Send a praise.
     */
    @POST("https://sale.shop.example/api/v4.5/praise")
    Completable praise(@Body PraiseRequest request);
}
