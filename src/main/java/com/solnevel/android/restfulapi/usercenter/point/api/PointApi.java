/*
 * Retrofit interface for the point service: mall products, orders and addresses, invitations,
 * goals, badges, membership and point records. Every call carries an absolute URL, so the Retrofit
 * base URL is not used, and one call goes to a different host. RxJava return types start the
 * request when subscribed. Body-typed calls emit an error on a non-2xx reply, while calls wrapped
 * in Response emit the reply with its status and headers. Paged lists take limit and offset query
 * parameters.
 */
package com.solnevel.android.restfulapi.usercenter.point.api;

import retrofit2.http.Body;
import com.solnevel.android.restfulapi.news.model.GoalAchieveRequestBody;
import com.solnevel.android.restfulapi.news.model.GoalCode;
import com.solnevel.android.restfulapi.news.model.GoalRewardResult;
import com.solnevel.android.restfulapi.usercenter.point.model.Account;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.restfulapi.usercenter.point.model.CollectPrivilegeResponse;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteCode;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteSummary;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipRankingData;
import com.solnevel.android.restfulapi.usercenter.point.model.Order;
import com.solnevel.android.restfulapi.usercenter.point.model.OrderRequest;
import com.solnevel.android.restfulapi.usercenter.point.model.PostalAddress;
import com.solnevel.android.restfulapi.usercenter.point.model.PreOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Product;
import com.solnevel.android.restfulapi.usercenter.point.model.Record;
import com.solnevel.android.restfulapi.usercenter.point.model.RecordBadgeRequestBody;
import com.solnevel.android.restfulapi.usercenter.point.model.Status;
import com.solnevel.android.restfulapi.usercenter.point.model.Tab;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRecord;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRule;
import com.solnevel.android.restfulapi.usercenter.point.model.WearBadgeRequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface PointApi {
    /**
     * The query string goes out as the key parameter, URL-encoded by Retrofit; this host differs
     * from all the other calls.
     */
    @GET("https://api.service.example/v4.5/places")
    Observable<List<PostalAddress>> getPostalAddress(@Query("key") String query);

    /**
     * Object leaves the body untyped, so callers get whatever the converter builds for Object and
     * must cast it themselves.
     */
    @GET("https://point.service.example/api/v1.0/homepage")
    Observable<Response<Object>> getHomepageData();

    /**
     * ruleName fills one path segment; Retrofit percent-encodes a slash in it instead of adding a
     * segment.
     */
    @GET("https://point.service.example/api/v1.0/help/{name}")
    Observable<List<Object>> getHelpRule(@Path("name") String ruleName);

    @GET("https://point.service.example/api/v1.0/petals")
    Observable<Object> getPetals();

    @GET("https://point.service.example/api/v1.0/mall/news")
    Observable<List<String>> getNews();

    @GET("https://point.service.example/api/v1.0/mall/orders/notices")
    Observable<List<String>> getNotices();

    /**
     * There is no body parameter, so Retrofit sends the POST with an empty request body.
     */
    @POST("https://point.service.example/api/v1.0/goal/code")
    Observable<GoalCode> generateGoalCode();

    @POST("https://point.service.example/api/v1.0/goal/achieve")
    Observable<GoalRewardResult> postGoalAchieve(@Body GoalAchieveRequestBody body);

    @GET("https://point.service.example/api/v1.0/invite/summary")
    Observable<InviteSummary> getSummary();

    @GET("https://point.service.example/api/v1.0/invite/code")
    Observable<InviteCode> getCode();

    @GET("https://point.service.example/api/v1.0/mall/addresses")
    Observable<List<Address>> getAddresses();

    /**
     * Unlike the other calls it returns a Completable, with no body type. The "id" name must match the {id}
     * placeholder, so rename both together.
     */
    @DELETE("https://point.service.example/api/v1.0/mall/addresses/{id}")
    Completable deleteAddress(@Path("id") int addressId);

    /**
     * Both values are always sent; for example, limit 20 and offset 40 yield ?limit=20&offset=40.
     */
    @GET("https://point.service.example/api/v1.0/mall/orders")
    Observable<List<Order>> getOrders(@Query("limit") int limit, @Query("offset") int offset);

    @POST("https://point.service.example/api/v1.0/mall/orders")
    Observable<Status> submitOrder(@Body OrderRequest orderRequest);

    @GET("https://point.service.example/api/v1.0/showup")
    Observable<Record> getShowUp();

    /**
     * Shares the path with getShowUp; the POST sends an empty body and also yields a Record.
     */
    @POST("https://point.service.example/api/v1.0/showup")
    Observable<Record> showup();

    /**
     * Each list element becomes its own names parameter, so [a, b] gives names=a&names=b and an
     * empty list adds none. The fixed header goes with this request only.
     */
    @GET("https://point.service.example/api/v1.0/rules")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<UserPointRule>> getRules(@Query("names") List<String> rule);

    /**
     * A null variantId drops the variant_id parameter, since Retrofit skips null query values.
     */
    @GET("https://point.service.example/api/v1.0/mall/pre_orders")
    Observable<PreOrder> getPreOrder(@Query("variant_id") Integer variantId);

    @GET("https://point.service.example/api/v1.0/mall/products/{id}")
    Observable<Product> getProduct(@Path("id") int productId);

    /**
     * Two overloads share this path: this one adds a free-form query map, the next takes none and
     * wraps its list in a Response.
     */
    @GET("https://point.service.example/api/v1.0/mall/products")
    Observable<List<Product>> getProducts(@Query("limit") int limit, @Query("offset") int offset, @QueryMap Map<String, String> query);

    @GET("https://point.service.example/api/v1.0/mall/products")
    Observable<Response<List<Product>>> getProducts(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * A non-2xx reply still arrives through onNext here, so check the Response status before
     * reading the body.
     */
    @POST("https://point.service.example/api/v1.0/mall/addresses")
    Observable<Response<Address>> submitAddress(@Body Address address);

    /**
     * Retrofit binds parameters by annotation, not position, so the body coming before the path id
     * is fine.
     */
    @PATCH("https://point.service.example/api/v1.0/mall/addresses/{id}")
    Observable<Response<Address>> updateAddress(@Body Address orderRequest, @Path("id") int addressId);

    /**
     * Void means any reply body is dropped; only the status and headers are left to read.
     */
    @POST("https://point.service.example/api/v1.0/badge/wear")
    Observable<Response<Void>> wearBadge(@Body WearBadgeRequestBody body);

    @POST("https://point.service.example/api/v1.0/badge/record")
    Observable<Response<Void>> recordBadge(@Body RecordBadgeRequestBody body);

    @GET("https://point.service.example/api/v1.0/account")
    Observable<Account> getAccount();

    /**
     * The id fills the segment between membership_privileges and collect.
     */
    @POST("https://point.service.example/api/v1.0/membership_privileges/{id}/collect")
    Observable<CollectPrivilegeResponse> collectPrivilege(@Path("id") int id);

    @POST("https://point.service.example/api/v1.0/membership_privileges/collect_all")
    Observable<CollectPrivilegeResponse> collectAllPrivileges();

    /**
     * An int is always sent, so 0 goes out as user_id=0 rather than being left out.
     */
    @GET("https://point.service.example/api/v1.0/membership_info")
    Observable<MembershipInfo> getMembershipInfo(@Query("user_id") int userId);


    /**
     * month is sent on every call, 0 included.
     */
    @GET("https://point.service.example/api/v1.0/membership_ranking")
    Observable<MembershipRankingData> getMembershipRanking(@Query("month") int month);

    @GET("https://point.service.example/api/v1.0/records")
    Observable<List<UserPointRecord>> getRecords(@Query("limit") int limit, @Query("offset") int offset);

    @GET("https://point.service.example/api/v1.0/mall/tabs")
    Observable<List<Tab>> getTabs();


}
