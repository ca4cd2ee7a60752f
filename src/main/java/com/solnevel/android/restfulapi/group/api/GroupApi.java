/*
 * Declares the Retrofit endpoints for groups, posts, topics, categories, locations and lucky
 * draws, each returning an RxJava type that runs the HTTP call when subscribed. Every annotation
 * carries an absolute URL, so Retrofit uses it in place of the base URL the client was built with.
 * Methods returning Response<...> give the caller the status and headers to inspect, while those
 * returning a bare body or Completable turn a non-success status into an error. Several pairs hit
 * the same path and differ only in parameters or wrapper.
 */
package com.solnevel.android.restfulapi.group.api;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.Completable;
import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.group.model.Category;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.GroupIdList;
import com.solnevel.android.restfulapi.group.model.JoinReq;
import com.solnevel.android.restfulapi.group.model.Location;
import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.group.model.PostDraw;
import com.solnevel.android.restfulapi.group.model.ProbabilityAdditionRequest;
import com.solnevel.android.restfulapi.group.model.Video;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GroupApi {

    /**
     * Retrofit drops the Accept-Ad header when adString is null, while offset and limit are
     * primitives and so are always sent.
     */
    @GET("https://group.example/api/v1.0/groups")
    Observable<Response<List<Group>>> getGroups(@Query("offset") int offset, @Query("limit") int limit, @Header("Accept-Ad") String adString);


    /**
     * Same path as getHomeGroups; this variant adds joined_limit, and the elements are left as
     * untyped Object for the caller to map.
     */
    @GET("https://group.example/api/v1.0/quick_view_groups")
    Observable<Response<List<Object>>> getQuickViewGroups(@Query("joined_limit") int joined_limit);

    @GET("https://group.example/api/v1.0/popular_groups")
    Observable<Response<List<Group>>> getPopularGroups();

    @GET("https://group.example/api/v1.0/joined_groups")
    Observable<Response<List<Group>>> getJoinedGroups();

    /**
     * Calls quick_view_groups with no joined_limit parameter at all.
     */
    @GET("https://group.example/api/v1.0/quick_view_groups")
    Observable<Response<List<Object>>> getHomeGroups();

    @GET("https://group.example/api/v1.0/lottery_feeds")
    Observable<Response<List<Post>>> getLotteryFeeds(@Query("offset") int offset, @Query("limit") int limit, @Header("Accept-Ad") String adString);


    /**
     * The caller must build the RequestBody, including its content type and any multipart
     * boundary, because Retrofit writes it as given.
     */
    @POST("https://group.example/api/v1.0/groups/{id}/posts/multipart")
    Single<Response<Post>> postMedia(@Path("id") int id, @Body RequestBody body);

    /**
     * The Post is serialized by whichever converter the Retrofit instance was built with.
     */
    @POST("https://group.example/api/v1.0/groups/{id}/posts")
    Single<Response<Post>> postGroupPost(@Path("id") int id, @Body Post post);

    /**
     * Unlike postGroupPost, the created group comes back as a bare body, so a non-success status
     * arrives as onError rather than as a Response to inspect.
     */
    @POST("https://group.example/api/v1.0/groups")
    Observable<Group> postGroups(@Body Group group);


    /**
     * Sends the same request as socialJoinGroup; this one emits the parsed body, while
     * socialJoinGroup discards it and only signals completion or error.
     */
    @POST("https://group.example/api/v1.0/groups/{id}/join")
    Observable<Object> joinGroup(@Path("id") int id, @Body JoinReq request);

    @POST("https://group.example/api/v1.0/groups/{id}/join")
    Completable socialJoinGroup(@Path("id") int id, @Body JoinReq request);

    /**
     * Same path as getGroup; this form errors on a non-success status, whereas getGroup wraps the
     * result in Response.
     */
    @GET("https://group.example/api/v1.0/groups/{id}")
    Observable<Group> getGroupDetail(@Path("id") int id);

    @GET("https://group.example/api/v1.0/groups/update_quantity")
    Observable<Object> getGroupUpdateQuantity();

    /**
     * Every map entry becomes a query parameter, and Retrofit throws on a null value in the map,
     * so callers must leave absent filters out instead of mapping them to null.
     */
    @GET("https://group.example/api/v1.0/groups/{id}/posts")
    Observable<Response<List<Post>>> getGroupPosts(@Path("id") int groupId, @QueryMap Map<String, Object> query, @Header("Accept-Ad") String adString);


    /**
     * Response<Void> means only the status matters; any body is discarded.
     */
    @POST("https://group.example/api/v1.0/posts/{id}/praise")
    Observable<Response<Void>> likeGroupPost(@Path("id") int id, @Body LikeRequest likeRequest);

    @POST("https://group.example/api/v1.0/posts/{id}/probability_addition")
    Observable<Object> postProbabilityAddition(@Path("id") int id, @Body ProbabilityAdditionRequest request);


    /**
     * Sends no body; completion means the server returned a success status.
     */
    @POST("https://group.example/api/v1.0/posts/{id}/share")
    Completable postShare(@Path("id") int id);


    @GET("https://group.example/api/v1.0/youtube_info")
    Observable<Video> getYoutubeInfo(@Query("url") String url);


    /**
     * The boxed Doubles allow null coordinates, which Retrofit leaves out; for example (null,
     * 121.5) sends only longitude.
     */
    @GET("https://group.example/api/v1.0/categories")
    Observable<List<Object>> getCategoriesGroups(@Query("latitude") Double latitude, @Query("longitude") Double longitude);


    @GET("https://group.example/api/v1.0/shuffle_groups")
    Observable<Response<Object>> getShuffleGroups();

    @GET("https://group.example/api/v1.0/posts/{id}/translate")
    Observable<Object> getTranslateResult(@Path("id") int id);

    @GET("https://group.example/api/v1.0/groups/{id}/members")
    Observable<List<Member>> getMembers(@Path("id") int id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Retrofit binds each argument by its annotation, so the header coming first has no effect on
     * the request.
     */
    @GET("https://group.example/api/v1.0/topics/{id}/posts")
    Observable<Response<List<Post>>> getTopicPosts(@Header("Accept-Ad") String adString, @Path("id") int id, @Query("sort_type") int sortType, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://group.example/api/v1.0/groups/nearby")
    Observable<Response<List<Group>>> getNearbyGroups(@Query("latitude") Double lat, @Query("longitude") Double lng, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://group.example/api/v1.0/topics/{id}/groups")
    Observable<List<Group>> getTopicGroups(@Path("id") int id);

    @GET("https://group.example/api/v1.0/groups/{id}")
    Observable<Response<Group>> getGroup(@Path("id") int id);

    @GET("https://group.example/api/v1.0/posts/nearby")
    Observable<Response<List<Post>>> getNearbyPostsList(@Query("latitude") Double lat, @Query("longitude") Double lng, @Query("offset") int offset, @Query("limit") int limit, @Header("Accept-Ad") String adString);

    @GET("https://group.example/api/v1.0/posts/hot")
    Observable<Response<List<Post>>> getHotPostsList(@Query("offset") int offset, @Query("limit") int limit, @Header("Accept-Ad") String adString);

    /**
     * The argument is named shortId but fills the {id} path segment.
     */
    @GET("https://group.example/api/v1.0/groups/{id}/share_info")
    Observable<Object> getShareInfo(@Path("id") int shortId, @Query("channel") String media);

    @GET("https://group.example/api/v1.0/posts/{id}/draw_result")
    Observable<List<Object>> getDrawResult(@Path("id") int id, @Query("offset") int offset, @Query("limit") int limit);


    @GET("https://group.example/api/v1.0/categories_info")
    Observable<List<Category>> getCategoryInfo(@Query("selected_id") int selectedId);

    @GET("https://group.example/api/v1.0/categories/{id}/groups")
    Observable<Response<List<Group>>> getCategoryGroupsById(@Path("id") int id, @Query("offset") int offset, @Query("limit") int limit, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("sort") String sortType);

    @GET("https://group.example/api/v1.0/posts/{id}/draw_players")
    Observable<List<Member>> getDrawPlayers(@Path("id") int id, @Query("offset") int offset, @Query("limit") int limit);

    @POST("https://group.example/api/v1.0/posts/{id}/join_draw")
    Observable<Response<PostDraw>> joinDraw(@Path("id") int id);

    /**
     * Same endpoint as getGroupLocations without selected_type and selected_related_id; both use
     * lat and lng rather than latitude and longitude.
     */
    @GET("https://group.example/api/v1.0/locations")
    Observable<List<Location>> getFirstGroupLocations(@Query("lat") Double lat, @Query("lng") Double lng, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://group.example/api/v1.0/locations")
    Observable<List<Location>> getGroupLocations(@Query("lat") Double lat, @Query("lng") Double lng, @Query("offset") int offset, @Query("limit") int limit, @Query("selected_type") int selectedType, @Query("selected_related_id") String selectedRelatedId);

    @GET("https://group.example/api/v1.0/groups/choose_v2")
    Observable<List<Group>> chooseGroupV2();

    @GET("https://group.example/api/v1.0/area_locations")
    Observable<List<Location>> getAreaLocations(@Query("keywords") String keyword, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same path as getCategoryInfo, which always sends selected_id because it is a primitive int.
     */
    @GET("https://group.example/api/v1.0/categories_info")
    Observable<List<Category>> getFirstCategoryInfo();

    @POST("https://group.example/api/v1.0/joined_groups/sort")
    Observable<Response<Void>> sortJoinedGroups(@Body GroupIdList groupIdList);


    @GET("https://group.example/api/v1.0/detail_shuffle_groups")
    Observable<Response<Object>> getDetailShuffleGroups(@Query("offset") int offset, @Query("limit") int limit);


    @GET("https://group.example/api/v1.0/topics_recommend")
    Observable<Response<List<Object>>> getTopicRecommend(@Query("topic_area") String topic_area);


    @GET("https://group.example/api/v1.0/topics/{id}")
    Observable<Object> getTopicInfo(@Path("id") int id);

}
