package com.solnevel.android.restfulapi.buynsell.api;

import com.solnevel.android.restfulapi.buynsell.model.FavoriteRequest;
import com.solnevel.android.restfulapi.buynsell.model.PraiseRequest;
import com.solnevel.android.restfulapi.buynsell.model.Publish;
import com.solnevel.android.restfulapi.buynsell.model.ReportRequest;
import com.solnevel.android.restfulapi.buynsell.model.ReviewsRequest;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.conversation.model.Conversation;

import java.util.List;
import java.util.Map;

import okhttp3.a0;

import qk.a_2;
import qk.f_2;
import qk.i_2;
import qk.k_2;
import qk.n_2;
import qk.o_2;
import qk.s_2;
import qk.t_2;
import qk.u_2;

import retrofit2.Response;

import vf.l_2;

public interface BuyAndSellApiRx {

    /**
     * The same fixed value is attached to the category, menu and filter calls only; no other call
     * in this interface carries it.
     */
    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    @f_2("https://sale.shop.example/api/v4.5/categories")
    l_2<List<Object>> getCategories();

    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    @f_2("https://sale.shop.example/api/v4.5/menu")
    l_2<List<Object>> getCategoryQuickSelections();

    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    @f_2("https://sale.shop.example/api/v4.5/filters")
    l_2<Object> getFilter();

    /**
     * Wrapped in Response so callers can read the status and headers as well as the item list; the
     * Accept-Ad value goes along with the query.
     */
    @f_2("https://sale.shop.example/api/v4.5/items")
    l_2<Response<List<Object>>> getItems(@t_2("offset") int offset, @t_2("limit") int limit,
            @t_2("keyword") String keyword, @u_2 Map<String, String> filters,
            @i_2("Accept-Ad") String adsLocation);

    @f_2("https://sale.shop.example/api/v4.5/seller/{sellerid}/items")
    l_2<List<Object>> getSellerItems(@s_2("sellerid") int sellerId, @t_2("offset") int offset, @t_2("limit") int limit,
            @t_2("keyword") String keyword, @u_2 Map<String, String> filters);

    /**
     * Same path as getItemProduct; this one also sends an Accept-Ad value and returns the full
     * Response.
     */
    @f_2("https://sale.shop.example/api/v4.5/items/{id}")
    l_2<Response<Object>> getItem(@s_2("id") int itemId, @i_2("Accept-Ad") String adsLocation);

    /**
     * Favorites and conversations use a different host from the item endpoints.
     */
    @o_2("https://api.shop.example/v4.5/favorites")
    vf.a_2 postFavorite(@a_2 FavoriteRequest req);

    @o_2("https://api.shop.example/v4.5/favorites/delete")
    vf.a_2 postDeleteFavorite(@a_2 FavoriteRequest req);

    /**
     * Fetch the ids of the buyers of an item.
     */
    @f_2("https://sale.shop.example/api/v4.5/items/{id}/buyers")
    l_2<List<Integer>> getBuyerIds(@s_2("id") int itemId);

    /**
     * All buyers go as one string in the receivers parameter.
     */
    @f_2("https://api.shop.example/v4.5/conversations")
    l_2<List<Conversation>> getConversations(@t_2("receivers") String buyers);

    /**
     * Get chat to buy card message.
     */
    @o_2("https://sale.shop.example/api/v4.5/items/{id}/chattobuy")
    l_2<Object> getChatToBuyCardMessage(@s_2("id") int itemId);

    @f_2("https://sale.shop.example/api/v4.5/suggestions")
    l_2<List<Object>> getSuggestions(@t_2("keyword") String keyword);

    /**
     * Fetch seller information.
     */
    @f_2("https://sale.shop.example/api/v4.5/seller/{sellerid}")
    l_2<Object> getUserInfo(@s_2("sellerid") int userId);

    /**
     * Mark an item as sold.
     */
    @n_2("https://sale.shop.example/api/v4.5/items/{itemid}/sold")
    l_2<Integer> getItemSold(@s_2("itemid") String itemId);

    /**
     * Same path as getItemSold; only the return type differs, so pick by whether the result is
     * needed.
     */
    @n_2("https://sale.shop.example/api/v4.5/items/{itemid}/sold")
    vf.a_2 patchItemSold(@s_2("itemid") String itemId);

    /**
     * Mark an item as deleted.
     */
    @n_2("https://sale.shop.example/api/v4.5/items/{itemid}/delete")
    l_2<Integer> getItemDelete(@s_2("itemid") String itemId);

    /**
     * Same path as getItemDelete; the two differ only in return type.
     */
    @n_2("https://sale.shop.example/api/v4.5/items/{itemid}/delete")
    vf.a_2 patchItemDelete(@s_2("itemid") String itemId);

    @f_2("https://sale.shop.example/api/v4.5/items/{id}")
    l_2<Object> getItemProduct(@s_2("id") int itemId);

    /**
     * Item ids are Strings here while getItem and getItemProduct take an int; both fill the same
     * path segment.
     */
    @n_2("https://sale.shop.example/api/v4.5/items/{itemid}")
    l_2<Publish> getEditItem(@s_2("itemid") String itemId, @a_2 Publish item);

    /**
     * Upload a new item.
     *
     * @param item the item to upload
     */
    @o_2("https://sale.shop.example/api/v4.5/items")
    l_2<Response<Publish>> uploadPublish(@a_2 Publish item);

    /**
     * Upload photo for publish.
     */
    @o_2("https://image.shop.example/api/img/upload")
    l_2<Image> getUploadPhoto(@a_2 a0 file);

    /**
     * Submit a report.
     */
    @o_2("https://sale.shop.example/api/v4.5/report")
    l_2<ReportRequest> report(@a_2 ReportRequest request);

    /**
     * Post a review.
     */
    @o_2("https://sale.shop.example/api/v4.5/reviews")
    l_2<ReviewsRequest> reviews(@a_2 ReviewsRequest review);

    /**
     * Fetch comments on an item.
     */
    @f_2("https://sale.shop.example/api/v4.5/items/{itemid}/reviews")
    l_2<List<Object>> getComments(@s_2("itemid") String itemId, @t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * Get the reviews of the specified seller.
     */
    @f_2("https://sale.shop.example/api/v4.5/seller/{sellerid}/reviews")
    l_2<List<Object>> getSellerReviews(@s_2("sellerid") String sellerId, @t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * Send a praise.
     */
    @o_2("https://sale.shop.example/api/v4.5/praise")
    vf.a_2 praise(@a_2 PraiseRequest request);
}
