/*
 * Retrofit interface whose one call fetches a page of posts, chosen by offset and limit, as an
 * RxJava Single.
 */
package com.solnevel.android.restfulapi.post.api;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Single;

public interface PostApiRx {

	@GET("https://activity.service.example/api/v1.0/mypost")
	Single<List<Object>> getPropertyItems(
			@Query("offset") int offset,
			@Query("limit") int limit);

}
