/*
 * Declares the shop's HTTP endpoints as a Retrofit interface returning RxJava types, so nothing is
 * sent until a caller subscribes. Each path is an absolute URL, which Retrofit uses in place of
 * any base URL. Observable<Response<...>> methods deliver the status and headers even for error
 * codes. Plain Observable methods signal non-2xx replies as errors, and Completable methods report
 * only success or failure.
 */
package com.solnevel.android.restfulapi.mart.api;

import com.solnevel.android.restfulapi.mart.model.CartRequest;
import com.solnevel.android.restfulapi.mart.model.DeleteCartRequest;
import com.solnevel.android.restfulapi.mart.model.MartOrder;
import com.solnevel.android.restfulapi.mart.model.MartOrderRequest;
import com.solnevel.android.restfulapi.mart.model.PreviewOrderRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface MartApi {

    /**
     * The Response wrapper lets the caller read the status of a failed add rather than getting an
     * error signal.
     */
    @POST("https://shop.example/api/v1.0/cart/add")
    Observable<Response<Object>> addToCart(@Body CartRequest cartRequest);

    /**
     * With Void the body is discarded, so the Response status alone carries the outcome.
     */
    @POST("https://shop.example/api/v1.0/voucher/{id}/collect")
    Observable<Response<Void>> collectVoucher(@Path("id") int id);

    @POST("https://shop.example/api/v1.0/cart/delete")
    Observable<Object> deleteCart(@Body DeleteCartRequest cartRequest);

    @POST("https://shop.example/api/v1.0/products/orders/{order_no}/finish")
    Completable finishOrder(@Path("order_no") String orderNo, @Query("channel_id") int channelId);

    @GET("https://shop.example/api/v1.0/activities/{type}")
    Observable<Object> getActivity(@Path("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Retrofit repeats the parameter per element, so ids 3 and 7 become
     * selected_variant_ids=3&selected_variant_ids=7, and an empty list adds none.
     */
    @GET("https://shop.example/api/v1.0/cart")
    Observable<Object> getCart(@Query("selected_variant_ids") List<Integer> selectedVariantIds);

    @GET("https://shop.example/api/v1.0/cart_info")
    Observable<Object> getCartInfo();

    /**
     * A null categoryId drops category_id from the query, which the boxed Integer allows.
     */
    @GET("https://shop.example/api/v1.0/products/categories")
    Observable<Object> getCategoryInfo(@Query("category_id") Integer categoryId);

    @GET("https://shop.example/api/v1.0/homepage-v2")
    Observable<Object> getHomePage();

    @GET("https://shop.example/api/v1.0/new-in")
    Observable<List<Object>> getNewIn(@Query("offset") int offset, @Query("limit") int limit, @Query("seed") long seed);

    @GET("https://shop.example/api/v1.0/products/orders/{order_no}")
    Observable<MartOrder> getOrder(@Path("order_no") String orderNo);

    /**
     * Each map entry is appended as an extra query parameter after offset, limit and sort.
     */
    @GET("https://shop.example/api/v1.0/past-purchases")
    Observable<List<Object>> getPastPurchases(@Query("offset") int offset, @Query("limit") int limit, @Query("sort") String sort,
            @QueryMap Map<String, String> params);

    @GET("https://shop.example/api/v1.0/products/orders/{order_no}/payment_methods")
    Observable<List<Object>> getPaymentMethods(@Path("order_no") String orderNo, @Query("wechat_installed") boolean wechatInstalled,
            @Query("alipay_installed") boolean alipayInstalled);

    /**
     * Needs no order number, unlike the overload above, and sends amount via toString, so 12.5
     * goes out as 12.5 but 10000000.0 as 1.0E7. The booleans are sent as true or false.
     */
    @GET("https://shop.example/api/v1.0/products/payment_methods")
    Observable<List<Object>> getPaymentMethods(@Query("wechat_installed") boolean wechatInstalled, @Query("alipay_installed") boolean alipayInstalled,
            @Query("amount") double amount, @Query("variant_ids") String variantIds);

    @GET("https://shop.example/api/v1.0/products/{id}")
    Observable<Object> getProduct(@Path("id") int id);

    /**
     * Three methods hit this endpoint, differing only in the filter beside offset and limit:
     * category id, a free-form map, or channel id.
     */
    @GET("https://shop.example/api/v1.0/products")
    Observable<List<Object>> getProducts(@Query("offset") int offset, @Query("limit") int limit, @Query("category_id") int categoryId);

    @GET("https://shop.example/api/v1.0/products")
    Observable<List<Object>> getProducts(@Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, String> params);

    @GET("https://shop.example/api/v1.0/products")
    Observable<List<Object>> getProductsByChannelId(@Query("offset") int offset, @Query("limit") int limit, @Query("channel_id") int channelId);

    @GET("https://shop.example/api/v1.0/stores/{id}")
    Observable<Object> getStoreDetail(@Path("id") int id);

    @GET("https://shop.example/api/v1.0/stores/types")
    Observable<List<Object>> getStoreTypes();

    @GET("https://shop.example/api/v1.0/stores")
    Observable<List<Object>> getStores(@Query("offset") int offset, @Query("limit") int limit);

    @GET("https://shop.example/api/v1.0/stores")
    Observable<List<Object>> getStores(@Query("type") int type, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://shop.example/api/v1.0/trending-searches")
    Observable<List<Object>> getTrendingSearches();

    /**
     * Creates an order, whereas the overload below posts the same body to an existing order's pay
     * path.
     */
    @POST("https://shop.example/api/v1.0/products/orders")
    Observable<Response<MartOrder>> postOrder(@Body MartOrderRequest orderRequest);

    @POST("https://shop.example/api/v1.0/products/orders/{order_no}/pay")
    Observable<Response<MartOrder>> postOrder(@Path("order_no") String orderNo, @Body MartOrderRequest orderRequest);

    @POST("https://shop.example/api/v1.0/product_order_preview")
    Observable<Response<Object>> previewProductOrder(@Body PreviewOrderRequest request);

    @POST("https://shop.example/api/v1.0/products/orders/{order_no}/refund")
    Completable refundOrder(@Path("order_no") String orderNo, @Query("channel_id") int channelId);

    @GET("https://shop.example/api/v1.0/products/search-v2")
    Observable<Object> search(@Query("keywords") String keywords, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://shop.example/api/v1.0/products/search-v2")
    Observable<Object> search(@Query("keywords") String keywords, @Query("sort") int sort, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://shop.example/api/v1.0/products/search-v2")
    Observable<Object> searchProducts(@Query("keywords") String keywords, @Query("channel_id") int channelId, @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Same body as addToCart, but a non-2xx reply arrives as an error rather than a Response.
     */
    @POST("https://shop.example/api/v1.0/cart/update")
    Observable<Object> updateCart(@Body CartRequest cartRequest);
}
