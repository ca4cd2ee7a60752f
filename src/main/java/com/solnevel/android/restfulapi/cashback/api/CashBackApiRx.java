/*
 * Declares the cashback service calls as a Retrofit interface whose methods return RxJava streams.
 * Each annotation holds an absolute URL, so these requests ignore the Retrofit instance's base
 * URL. Most responses are typed as Object or List<Object>, so the configured converter decides the
 * runtime shape. The list calls page with offset and limit, and the three getProducts overloads
 * share one path but send different query sets.
 */
package com.solnevel.android.restfulapi.cashback.api;

import com.solnevel.android.restfulapi.cashback.model.BankAccount;
import com.solnevel.android.restfulapi.cashback.model.WithdrawRequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

import io.reactivex.Observable;

public interface CashBackApiRx {

  @GET("https://cashback.service.example/api/v1.0/bank_account_info")
  Observable<Object> getBankAccountInfo();

  /**
   * Both values are sent as query parameters, so id 5 and type 2 produce
   * cashback_detail?id=5&type=2.
   */
  @GET("https://cashback.service.example/api/v1.0/cashback_detail")
  Observable<Object> getCashBackDetail(@Query("id") int id, @Query("type") int type);

  @GET("https://cashback.service.example/api/v1.0/cashback/homepage")
  Observable<Object> getCashBackHomepage();

  @GET("https://cashback.service.example/api/v1.0/product_recommend")
  Observable<List<Object>> getCashBackProductRecommend();

  /**
   * offset counts skipped items, so offset 20 with limit 10 asks for the third page of ten.
   */
  @GET("https://cashback.service.example/api/v1.0/cashback/transactions")
  Observable<List<Object>> getCashBackTransactions(@Query("offset") int offset,
      @Query("limit") int limit);

  @GET("https://cashback.service.example/api/v1.0/categories")
  Observable<List<Object>> getCategories();

  @GET("https://cashback.service.example/api/v1.0/categories/{id}")
  Observable<Object> getCategory(@Path("id") int id);

  @GET("https://cashback.service.example/api/v1.0/homepage")
  Observable<Object> getHomepage();

  /**
   * Each options entry becomes one extra query parameter beside offset and limit, with its Integer
   * value written as text.
   */
  @GET("https://cashback.service.example/api/v1.0/products")
  Observable<List<Object>> getProducts(@Query("offset") int offset, @Query("limit") int limit,
      @QueryMap Map<String, Integer> options);

  /**
   * This is the same path as the map overload, but category and sub-category are fixed parameters;
   * both are plain ints, so both are always sent.
   */
  @GET("https://cashback.service.example/api/v1.0/products")
  Observable<List<Object>> getProducts(@Query("offset") int offset, @Query("limit") int limit,
      @Query("category_id") int categoryId, @Query("sub_category_id") int subCategoryId);

  /**
   * This overload searches by keywords; with the other two it is picked by Java's argument types,
   * not by the URL.
   */
  @GET("https://cashback.service.example/api/v1.0/products")
  Observable<List<Object>> getProducts(@Query("keywords") String keywords, @Query("offset") int offset,
      @Query("limit") int limit);

  @GET("https://cashback.service.example/api/v1.0/sellers")
  Observable<List<Object>> getSellers(@Query("offset") int offset, @Query("limit") int limit,
      @Query("type") int type);

  @GET("https://cashback.service.example/api/v1.0/withdraw/options")
  Observable<Object> getWithdrawOptions();

  @GET("https://cashback.service.example/api/v1.0/withdraw_records")
  Observable<List<Object>> getWithdrawRecords(@Query("type") int type, @Query("offset") int offset,
      @Query("limit") int limit);

  /**
   * The account id goes into the path, while the whole bankAccount, including its own id field, is
   * sent as the body.
   */
  @PATCH("https://cashback.service.example/api/v1.0/bank_account/{id}")
  Observable<BankAccount> patchBankAccount(@Path("id") int bankAccountId,
      @Body BankAccount bankAccount);

  @POST("https://cashback.service.example/api/v1.0/bank_account")
  Observable<BankAccount> postBankAccount(@Body BankAccount bankAccount);

  /**
   * Wrapping in Response<Void> delivers HTTP error codes as a Response with a readable status
   * instead of an error signal, and no body is parsed.
   */
  @POST("https://cashback.service.example/api/v1.0/withdraw")
  Observable<Response<Void>> postWithdraw(@Body WithdrawRequestBody bankAccount);
  
}
