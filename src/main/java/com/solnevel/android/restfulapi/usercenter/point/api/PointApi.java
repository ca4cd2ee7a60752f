package com.solnevel.android.restfulapi.usercenter.point.api;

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

import qk.b_2;
import qk.f_2;
import qk.k_2;
import qk.n_2;
import qk.o_2;
import qk.s_2;
import qk.t_2;
import qk.u_2;

import retrofit2.y_2;

import vf.a_2;
import vf.l_2;

/**
 * Every endpoint carries a full absolute URL, so the postal-address lookup can reach a different
 * host from the points endpoints.
 */
public interface PointApi {
    @f_2("https://api.service.example/v4.5/places")
    l_2<List<PostalAddress>> getPostalAddress(@t_2("key") String query);

    @f_2("https://point.service.example/api/v1.0/homepage")
    l_2<y_2<Object>> getHomepageData();

    @f_2("https://point.service.example/api/v1.0/help/{name}")
    l_2<List<Object>> getHelpRule(@s_2("name") String ruleName);

    @f_2("https://point.service.example/api/v1.0/petals")
    l_2<Object> getPetals();

    @f_2("https://point.service.example/api/v1.0/mall/news")
    l_2<List<String>> getNews();

    @f_2("https://point.service.example/api/v1.0/mall/orders/notices")
    l_2<List<String>> getNotices();

    @o_2("https://point.service.example/api/v1.0/goal/code")
    l_2<GoalCode> generateGoalCode();

    @o_2("https://point.service.example/api/v1.0/goal/achieve")
    l_2<GoalRewardResult> postGoalAchieve(@qk.a_2 GoalAchieveRequestBody body);

    @f_2("https://point.service.example/api/v1.0/invite/summary")
    l_2<InviteSummary> getSummary();

    @f_2("https://point.service.example/api/v1.0/invite/code")
    l_2<InviteCode> getCode();

    @f_2("https://point.service.example/api/v1.0/mall/addresses")
    l_2<List<Address>> getAddresses();

    /**
     * Unlike the other calls it returns a_2, with no body type. The "id" name must match the {id}
     * placeholder, so rename both together.
     */
    @b_2("https://point.service.example/api/v1.0/mall/addresses/{id}")
    a_2 deleteAddress(@s_2("id") int addressId);

    /**
     * Paged by limit and offset; limit 20 with offset 40 asks for the third page of twenty.
     */
    @f_2("https://point.service.example/api/v1.0/mall/orders")
    l_2<List<Order>> getOrders(@t_2("limit") int limit, @t_2("offset") int offset);

    @o_2("https://point.service.example/api/v1.0/mall/orders")
    l_2<Status> submitOrder(@qk.a_2 OrderRequest orderRequest);

    /**
     * Shares its URL with showup below, which differs only in annotation and method name.
     */
    @f_2("https://point.service.example/api/v1.0/showup")
    l_2<Record> getShowUp();

    @o_2("https://point.service.example/api/v1.0/showup")
    l_2<Record> showup();

    /**
     * The only endpoint here carrying this extra declaration.
     */
    @f_2("https://point.service.example/api/v1.0/rules")
    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    l_2<List<UserPointRule>> getRules(@t_2("names") List<String> rule);

    /**
     * variantId is boxed, so callers may pass null.
     */
    @f_2("https://point.service.example/api/v1.0/mall/pre_orders")
    l_2<PreOrder> getPreOrder(@t_2("variant_id") Integer variantId);

    @f_2("https://point.service.example/api/v1.0/mall/products/{id}")
    l_2<Product> getProduct(@s_2("id") int productId);

    /**
     * Two overloads share this path: this one adds a free-form query map, the next takes none and
     * wraps its list in y_2.
     */
    @f_2("https://point.service.example/api/v1.0/mall/products")
    l_2<List<Product>> getProducts(@t_2("limit") int limit, @t_2("offset") int offset, @u_2 Map<String, String> query);

    @f_2("https://point.service.example/api/v1.0/mall/products")
    l_2<y_2<List<Product>>> getProducts(@t_2("limit") int limit, @t_2("offset") int offset);

    @o_2("https://point.service.example/api/v1.0/mall/addresses")
    l_2<y_2<Address>> submitAddress(@qk.a_2 Address address);

    /**
     * The body comes first and the id second, so the parameter order does not follow the URL.
     */
    @n_2("https://point.service.example/api/v1.0/mall/addresses/{id}")
    l_2<y_2<Address>> updateAddress(@qk.a_2 Address orderRequest, @s_2("id") int addressId);

    @o_2("https://point.service.example/api/v1.0/badge/wear")
    l_2<y_2<Void>> wearBadge(@qk.a_2 WearBadgeRequestBody body);

    @o_2("https://point.service.example/api/v1.0/badge/record")
    l_2<y_2<Void>> recordBadge(@qk.a_2 RecordBadgeRequestBody body);

    @f_2("https://point.service.example/api/v1.0/account")
    l_2<Account> getAccount();

    @o_2("https://point.service.example/api/v1.0/membership_privileges/{id}/collect")
    l_2<CollectPrivilegeResponse> collectPrivilege(@s_2("id") int id);

    @o_2("https://point.service.example/api/v1.0/membership_privileges/collect_all")
    l_2<CollectPrivilegeResponse> collectAllPrivileges();

    @f_2("https://point.service.example/api/v1.0/membership_info")
    l_2<MembershipInfo> getMembershipInfo(@t_2("user_id") int userId);


    /**
     * The month is passed on as given; no range is enforced in this interface.
     */
    @f_2("https://point.service.example/api/v1.0/membership_ranking")
    l_2<MembershipRankingData> getMembershipRanking(@t_2("month") int month);

    @f_2("https://point.service.example/api/v1.0/records")
    l_2<List<UserPointRecord>> getRecords(@t_2("limit") int limit, @t_2("offset") int offset);

    @f_2("https://point.service.example/api/v1.0/mall/tabs")
    l_2<List<Tab>> getTabs();


}
