package com.solnevel.android.restfulapi.usercenter.api;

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

import okhttp3.a0;

import qk.f_2;
import qk.n_2;
import qk.o_2;
import qk.s_2;
import qk.t_2;

import vf.a_2;
import vf.l_2;

/**
 * These endpoints span several hosts, each with its own version (v4.5, v5.3, v1.0, v4.6). Each URL
 * is complete, so a host or version change touches every affected method.
 */
public interface UserCenterApiRx {

    /*
    Profile
    ----------------------
     */
    @f_2("https://accounts.example/api/v4.5/user")
    l_2<User> getMyProfile();

    @n_2("https://accounts.example/api/v4.5/user")
    l_2<retrofit2.Response<User>> patchMyProfile(@qk.a_2 UserRequest request);

    @o_2("https://accounts.example/api/v4.5/user/avatar")
    l_2<User> updateMyAvatar(
            @qk.a_2 a0 multipartBody,
            @t_2("resolution") String resolution
    );

    @f_2("https://articles.example/api/v5.3/writers/followed")
    l_2<List<Following>> getFollowingWritersList(
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );


    @f_2("https://communities.example/api/v1.0/joined_groups")
    l_2<retrofit2.Response<List<Group>>> getJoinedGroups();

    @f_2("https://communities.example/api/v1.0/notification_switch")
    l_2<List<GroupNotification>> getGroupNotificationSwitch();

    @o_2("https://communities.example/api/v1.0/groups/{id}/notification_switch")
    l_2<GroupNotification> postGroupNotificationSwitch(
            @s_2("id") int id,
            @qk.a_2 GroupNotification request
    );

    @f_2("https://events.example/api/v1.0/feedback/options")
    l_2<List<FeedbackOption>> getFeedbackOptions(
            @t_2("category") String category
    );

    @f_2("https://promo.example/api/v1.0/ad_free/payment/stat")
    l_2<AdFreePaymentStatus> getAdFreePaymentStatus();

    @f_2("https://events.example/api/v1.0/orders")
    l_2<List<Order>> getMyOrders(
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );

    @o_2("https://events.example/api/v1.0/orders/{order_no}/receipt")
    l_2<retrofit2.Response<Void>> postOrderReceipt(
            @s_2("order_no") String orderNo,
            @t_2("email") String email
    );

    /**
     * This overloads getMyOrders above, and only the leading String status tells them apart, since
     * both take int offset and limit.
     */
    @f_2("https://events.example/api/v1.0/orders")
    l_2<List<Order>> getMyOrders(
            @t_2("status") String status,
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );

    /**
     * Returns vf.a_2 with no payload, as getLuckDraw, postInvitedContacts and userActivityRead
     * also do.
     */
    @f_2("https://events.example/api/v1.0/game-center")
    a_2 getGameCenter();

    @f_2("https://events.example/api/v1.0/lucky-draw")
    a_2 getLuckDraw();

    @f_2("https://promo.example/api/v1.0/ad_free/formula")
    l_2<Object> adFormula();

    /**
     * count is an Integer, so it may be null.
     */
    @f_2("https://promo.example/api/v1.0/ad_free/calc")
    l_2<Object> adContactInvite(@t_2("invite_count") Integer count);

    @o_2("https://promo.example/api/v1.0/contacts")
    l_2<List<Object>> postContacts(@qk.a_2 ContactUsers contactUsers);

    @o_2("https://promo.example/api/v1.0/contacts/invite")
    a_2 postInvitedContacts(@qk.a_2 ContactUsers contactUsers);

    @f_2("https://promo.example/api/v1.0/ad_free/home")
    l_2<Object> adFreeHome();

    @f_2("https://promo.example/api/v1.0/ad_free/invite/history")
    l_2<List<Object>> adInviteHistory(
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );

    @f_2("https://events.example/api/v1.0/users/me/homepage")
    l_2<UserPage> getMeHomePage();

    @f_2("https://events.example/api/v1.0/users/{user_id}/homepage")
    l_2<UserPage> getUserHomePage(@s_2("user_id") int userId);

    @f_2("https://events.example/api/v1.0/users/{user_id}/feeds")
    l_2<List<UserFeed>> getUserFeeds(
            @s_2("user_id") int userId,
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );

    /**
     * forUserId is sent as user_id. The sales listing below has the same shape and also returns
     * RentalDetail items.
     */
    @f_2("https://homes.example/api/v4.6/rentals/user-listing")
    l_2<List<RentalDetail>> getUserRentalsProperty(
            @t_2("offset") int offset,
            @t_2("limit") int limit,
            @t_2("user_id") int forUserId
    );
    @f_2("https://homes.example/api/v4.6/sales/user-listing")
    l_2<List<RentalDetail>> getUserSalesProperty(
            @t_2("offset") int offset,
            @t_2("limit") int limit,
            @t_2("user_id") int forUserId
    );

    @f_2("https://events.example/api/v1.0/useractivity")
    l_2<Object> getUserActivity();

    @f_2("https://events.example/api/v1.0/useractivity/read")
    a_2 userActivityRead(@t_2("type") int type);

    /**
     * Returns the same AdFreePaymentStatus type as getAdFreePaymentStatus.
     */
    @o_2("https://promo.example/api/v1.0/ad_free/payment/google_pay_verify")
    l_2<AdFreePaymentStatus> verifyAdFreePayment(@qk.a_2 AdFreePurchase data);
}
