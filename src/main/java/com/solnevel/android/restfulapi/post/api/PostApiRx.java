package com.solnevel.android.restfulapi.post.api;

import java.util.List;

import http.Get;
import http.Query;

import reactive.RxSingle;

public interface PostApiRx {

	/**
	 * Pages through results with offset and limit; each call returns one page of untyped items.
	 */
	@Get("https://activity.service.example/api/v1.0/mypost")
	RxSingle<List<Object>> getPropertyItems(
			@Query("offset") int offset,
			@Query("limit") int limit);

}
