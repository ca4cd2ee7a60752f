/*
 * Declares profile, community, order, promotion, homepage and property-listing calls as a Retrofit
 * service spanning several hosts and API versions, each given by an absolute URL. Paging calls
 * take offset and limit as primitive ints, so both are always sent. Most calls emit the parsed
 * body and fail the stream on a non-2xx status; patchMyProfile, getJoinedGroups and
 * postOrderReceipt wrap it in Response, and the Completable calls only signal completion.
 */
package com.solnevel.android.restfulapi.usercenter.api;

import retrofit2.http.Body;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.common.model.UserRequest;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.property.model.rental.RentalDetail;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;
import com.solnevel.android.restfulapi.usercenter.model.ContactUsers;
import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption;
import com.solnevel.android.restfulapi.usercenter.model.Following;
import com.solnevel.android.restfulapi.usercenter.model.GroupNotification;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.restfulapi.usercenter.model.UserFeed;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface UserCenterApiRx {

    /*
    Profile
    ----------------------
     */
    @GET("https://accounts.example/api/v4.5/user")
    Observable<User> getMyProfile();

    /**
     * Uses PATCH on the same URL that getMyProfile reads with GET.
     */
    @PATCH("https://accounts.example/api/v4.5/user")
    Observable<retrofit2.Response<User>> patchMyProfile(@Body UserRequest request);

    /**
     * Unlike registerUploadAvatar in LoginApiRx, this goes to the accounts host and returns a
     * User; the body is passed through as is, and a null resolution is left off the URL.
     */
    @POST("https://accounts.example/api/v4.5/user/avatar")
    Observable<User> updateMyAvatar(
            @Body RequestBody multipartBody,
            @Query("resolution") String resolution
    );

    @GET("https://articles.example/api/v5.3/writers/followed")
    Observable<List<Following>> getFollowingWritersList(
            @Query("offset") int offset,
            @Query("limit") int limit
    );


    @GET("https://communities.example/api/v1.0/joined_groups")
    Observable<retrofit2.Response<List<Group>>> getJoinedGroups();

    @GET("https://communities.example/api/v1.0/notification_switch")
    Observable<List<GroupNotification>> getGroupNotificationSwitch();

    /**
     * id fills the group path segment, and the same GroupNotification type serves as both body and
     * result.
     */
    @POST("https://communities.example/api/v1.0/groups/{id}/notification_switch")
    Observable<GroupNotification> postGroupNotificationSwitch(
            @Path("id") int id,
            @Body GroupNotification request
    );

    @GET("https://events.example/api/v1.0/feedback/options")
    Observable<List<FeedbackOption>> getFeedbackOptions(
            @Query("category") String category
    );

    @GET("https://promo.example/api/v1.0/ad_free/payment/stat")
    Observable<AdFreePaymentStatus> getAdFreePaymentStatus();

    /**
     * Shares the orders path with the overload below, which adds a status filter; Java picks
     * between them by argument count.
     */
    @GET("https://events.example/api/v1.0/orders")
    Observable<List<Order>> getMyOrders(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * The email goes in the query string, not a body, and Retrofit sends an empty body for this
     * POST.
     */
    @POST("https://events.example/api/v1.0/orders/{order_no}/receipt")
    Observable<retrofit2.Response<Void>> postOrderReceipt(
            @Path("order_no") String orderNo,
            @Query("email") String email
    );

    @GET("https://events.example/api/v1.0/orders")
    Observable<List<Order>> getMyOrders(
            @Query("status") String status,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Returns a Completable with no payload, as getLuckDraw, postInvitedContacts and userActivityRead
     * also do.
     */
    @GET("https://events.example/api/v1.0/game-center")
    Completable getGameCenter();

    @GET("https://events.example/api/v1.0/lucky-draw")
    Completable getLuckDraw();

    @GET("https://promo.example/api/v1.0/ad_free/formula")
    Observable<Object> adFormula();

    /**
     * invite_count is boxed, so a null drops it from the query.
     */
    @GET("https://promo.example/api/v1.0/ad_free/calc")
    Observable<Object> adContactInvite(@Query("invite_count") Integer count);

    /**
     * Sends the same ContactUsers body as postInvitedContacts but reads back a list, while the
     * invite call only completes.
     */
    @POST("https://promo.example/api/v1.0/contacts")
    Observable<List<Object>> postContacts(@Body ContactUsers contactUsers);

    @POST("https://promo.example/api/v1.0/contacts/invite")
    Completable postInvitedContacts(@Body ContactUsers contactUsers);

    @GET("https://promo.example/api/v1.0/ad_free/home")
    Observable<Object> adFreeHome();

    @GET("https://promo.example/api/v1.0/ad_free/invite/history")
    Observable<List<Object>> adInviteHistory(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @GET("https://events.example/api/v1.0/users/me/homepage")
    Observable<UserPage> getMeHomePage();

    /**
     * Path form of getMeHomePage for any user id.
     */
    @GET("https://events.example/api/v1.0/users/{user_id}/homepage")
    Observable<UserPage> getUserHomePage(@Path("user_id") int userId);

    @GET("https://events.example/api/v1.0/users/{user_id}/feeds")
    Observable<List<UserFeed>> getUserFeeds(
            @Path("user_id") int userId,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * The rental and sales listing calls take the same parameters and both map their items to
     * RentalDetail.
     */
    @GET("https://homes.example/api/v4.6/rentals/user-listing")
    Observable<List<RentalDetail>> getUserRentalsProperty(
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("user_id") int forUserId
    );
    @GET("https://homes.example/api/v4.6/sales/user-listing")
    Observable<List<RentalDetail>> getUserSalesProperty(
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("user_id") int forUserId
    );

    @GET("https://events.example/api/v1.0/useractivity")
    Observable<Object> getUserActivity();

    /**
     * A GET that returns no payload; type is a primitive int and is always sent.
     */
    @GET("https://events.example/api/v1.0/useractivity/read")
    Completable userActivityRead(@Query("type") int type);

    /**
     * Replies with the same AdFreePaymentStatus type that getAdFreePaymentStatus returns.
     */
    @POST("https://promo.example/api/v1.0/ad_free/payment/google_pay_verify")
    Observable<AdFreePaymentStatus> verifyAdFreePayment(@Body AdFreePurchase data);
}
