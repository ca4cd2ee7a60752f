package com.solnevel.android.restfulapi.poi.api;

import com.solnevel.android.restfulapi.poi.model.PoiFavorite;
import com.solnevel.android.restfulapi.poi.model.ServicePost;

import java.util.List;
import java.util.Map;

import qk.f_2;
import qk.i_2;
import qk.k_2;
import qk.o_2;
import qk.s_2;
import qk.t_2;
import qk.u_2;

import retrofit2.Response;

import vf.a_2;
import vf.l_2;

public interface PoiApi {

    /**
     * Same URL and header string as HomeServiceApi.getHomeServiceList.
     */
    @f_2("https://poi.backend.example/api/v4.8/index")
    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    l_2<List<Object>> getPoiHome();

    @f_2("https://poi.backend.example/api/v4.8/pois/business/categories")
    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    l_2<List<Object>> getPoiHomeCategories();

    /**
     * This call uses the key postal_code, while getAddress uses postcode. The two keys are not
     * interchangeable.
     */
    @f_2("https://poi.backend.example/api/v4.8/pois/shoplistfilters")
    l_2<Object> getShopListFilters(@t_2("postal_code") String postalCode);

    /**
     * Same path as getPois, but the map values are Object and a seed is sent instead of a limit.
     */
    @f_2("https://poi.backend.example/api/v4.8/pois")
    l_2<List<Object>> getClassifyPois(
            @u_2() Map<String, Object> params,
            @t_2("offset") int offset,
            @t_2("seed") long seed
    );

    @f_2("https://poi.backend.example/api/v4.8/filters")
    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    l_2<Object> getFilters();

    @f_2("https://poi.backend.example/api/v4.8/categories")
    @k_2("Solnevel-Remove-Last-Known-Location: 1")
    l_2<Response<List<Object>>> getCategories(@i_2("Accept-Ad") String AcceptAd);

    /**
     * The Java parameter type is sent under the key category.
     */
    @f_2("https://poi.backend.example/api/v4.8/pois/quick-screening")
    l_2<List<Object>> getQuickScreening(
            @t_2("category") int type
    );

    /**
     * getPoisDetailBrandId and getPoisDetailPostalCode below have this exact path and parameter
     * list. Only the method name differs, so any difference in results comes from the params map
     * the caller passes.
     */
    @f_2("https://poi.backend.example/api/v4.8/pois")
    l_2<Response<List<Object>>> getPois(
            @i_2("Accept-Ad") String AcceptAd,
            @u_2() Map<String, String> params,
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );

    // 加盟品牌
    @f_2("https://poi.backend.example/api/v4.8/pois")
    l_2<Response<List<Object>>> getPoisDetailBrandId(
            @i_2("Accept-Ad") String AcceptAd,
            @u_2() Map<String, String> params,
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );

    // 服务地区
    @f_2("https://poi.backend.example/api/v4.8/pois")
    l_2<Response<List<Object>>> getPoisDetailPostalCode(
            @i_2("Accept-Ad") String AcceptAd,
            @u_2() Map<String, String> params,
            @t_2("offset") int offset,
            @t_2("limit") int limit
    );

    /**
     * The id is a String here, while getServiceDetail takes an int id.
     */
    @f_2("https://poi.backend.example/api/v4.8/pois/{id}")
    l_2<Response<Object>> getPoi(@s_2("id") String id);

    @f_2("https://poi.backend.example/api/v4.8/pois/filters")
    l_2<Object> getFiltersPoi(
            @t_2("category") int category
    );

    @f_2("https://poi.backend.example/api/v4.8/position/address")
    l_2<Object> getAddress(@t_2("postcode") String postcode);

    /**
     * Latitude and longitude travel as one string under latlng. The caller builds that string.
     */
    @f_2("https://poi.backend.example/api/v4.8/reverse_geocoding")
    l_2<Object> getPlaceByLocation(@t_2("latlng") String latlng);

    @f_2("https://poi.backend.example/api/v4.8/suggestions")
    l_2<List<Object>> getSuggestions(
            @u_2() Map<String, String> params
    );

    @f_2("https://poi.backend.example/api/v4.8/pois/recommend")
    l_2<List<Object>> getRecommendPoi(
            @t_2("category") int category
    );

    @o_2("https://poi.backend.example/api/v4.8/pois/business")
    vf.a_2 postService(@qk.a_2 ServicePost servicePost);

    /**
     * The longitude argument is named lon in Java but sent as lng. Both coordinates are boxed and
     * may be null.
     */
    @f_2("https://poi.backend.example/api/v4.8/pois/outlets")
    l_2<List<Object>> getLotteryOutlets(@t_2("draw_id") int draw_id, @t_2("lat") Double lat, @t_2("lng") Double lon);

    // 获取概略页
    @f_2("https://poi.backend.example/api/v4.8/service-pages")
    l_2<Response<Object>> getServicePages(@t_2("type") int type_id);

    //获取服务列表
    @f_2("https://poi.backend.example/api/v4.8/services")
    l_2<Object> getServiceList(@t_2("service_type_id") int serviceTypeId,
                                    @t_2("seed") long seed,
                                    @t_2("offset") int offset,
                                    @t_2("limit") int limit);

    //获取服务详情
    @f_2("https://poi.backend.example/api/v4.8/services/{id}")
    l_2<Object> getServiceDetail(@s_2("id") int id);

    /**
     * Unlike HomeServiceApi.getPhotos, the result here is an untyped Object rather than
     * List<Photo>.
     */
    @f_2("https://poi.backend.example/api/v4.8/pois/{id}/photos")
    l_2<Object> getPhotos(@s_2("id") String id);


    /**
     * 收藏poi
     */
    @o_2("https://api.backend.example/v4.5/favorites")
    vf.a_2 likePoi(@qk.a_2 PoiFavorite poiFavorite);

    /**
     * 取消收藏poi
     */
    @o_2("https://api.backend.example/v4.5/favorites/delete")
    vf.a_2 unLikePoi(@qk.a_2 PoiFavorite poiFavorite);
}
