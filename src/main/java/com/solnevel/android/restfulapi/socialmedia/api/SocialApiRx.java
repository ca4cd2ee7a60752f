/*
 * Declares one Retrofit call for homepage feeds. It returns an RxJava Observable of the whole
 * Response, so callers can read the HTTP status alongside the body.
 */
package com.solnevel.android.restfulapi.socialmedia.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface SocialApiRx {
    /**
     * The map's entries go out as extra query parameters, not headers. Only acceptAd is sent as a
     * header (Accept-Ad), and Retrofit drops that header when the value is null.
     */
    @GET("https://activity.appservice.example/api/v1.0/homepage/feeds")
    Observable<Response<Object>> getHomepageFeeds(@Query("first_query") boolean firstQuery,
                                           @Query("direction") int direction,
                                           @Query("time") long time,
                                           @QueryMap Map<String, String> headerVerification,
                                           @Header("Accept-Ad") String acceptAd);

}
