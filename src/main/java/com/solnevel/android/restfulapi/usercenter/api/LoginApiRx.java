/*
 * Declares the account calls for sign-up, login, contact checks, verify codes, social login,
 * password reset, logout, token refresh and avatar upload as a Retrofit service; all URLs are
 * absolute, so Retrofit's base URL is not used. Most calls wrap their result in
 * retrofit2.Response, which passes every HTTP status to the subscriber so callers read the code
 * and body themselves. register, registerUploadAvatar and the two dictionary calls return bare
 * values and fail the stream on a non-2xx status. Three paths are each served by two methods, one
 * plain and one adding an Authorization header.
 */
package com.solnevel.android.restfulapi.usercenter.api;

import io.reactivex.Completable;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterVerifyResult;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialLoginRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialRegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialToken;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

import io.reactivex.Observable;

public interface LoginApiRx {

    /**
     * Shares this path with socialVerify, which sends the same Verify body plus an Authorization
     * header.
     */
    @POST("https://accounts.example/api/v4.5/verify")
    Observable<retrofit2.Response<Token>> verify(
            @Body Verify request
    );

    /**
     * Void means no body is converted; the subscriber gets only the status and headers, as with
     * the other send_verify_code calls.
     */
    @POST("https://accounts.example/api/v4.5/verify/send_verify_code")
    Observable<retrofit2.Response<Void>> verifySendVerifyCode(
            @Body Verify request
    );

    /**
     * This carries Solnevel-Remove-Last-Known-Location: 1, as getNationalityDict does. No other
     * method here sets it.
     */
    @Headers({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    @GET("https://accounts.example/api/v4.5/verify/country_dict")
    Observable<List<CountryDict>> getCountryDict();

    /**
     * The Integer and String parameters are each omitted when null, so a caller sends only the
     * fields it has, for example contact_type and email with phone and country_code_id null.
     */
    @GET("https://accounts.example/api/v4.5/verify/check_contact")
    Observable<retrofit2.Response<CheckContact>> verifyCheckContact(
            @Query("contact_type") Integer contactType,
            @Query("country_code_id") Integer country_code,
            @Query("phone") String phone,
            @Query("email") String email
    );

    /**
     * Returns a Completable with no payload type, unlike the Observable methods.
     */
    @POST("https://accounts.example/api/v4.5/logout")
    Completable logout(
            @Body Token token
    );

    @POST("https://accounts.example/api/v4.5/login")
    Observable<retrofit2.Response<Token>> login(
            @Body Verify request
    );

    /**
     * Same query shape and null handling as verifyCheckContact, but under the login path.
     */
    @GET("https://accounts.example/api/v4.5/login/check_contact")
    Observable<retrofit2.Response<CheckContact>> loginCheckContact(
            @Query("contact_type") Integer contactType,
            @Query("country_code_id") Integer country_code,
            @Query("phone") String phone,
            @Query("email") String email
    );

    @POST("https://accounts.example/api/v4.5/login/send_verify_code")
    Observable<retrofit2.Response<Void>> loginSendVerifyCode(
            @Body Verify verify
    );

    @POST("https://accounts.example/api/v4.5/register/send_verify_code")
    Observable<retrofit2.Response<Void>> registerSendVerifyCode(
            @Body Verify verify
    );

    @Headers({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    @GET("https://accounts.example/api/v4.5/nationality_dict")
    Observable<List<CountryDict>> getNationalityDict();

    @GET("https://accounts.example/api/v4.5/register/check_contact")
    Observable<retrofit2.Response<CheckContact>> registerCheckContact(
            @Query("contact_type") Integer contactType,
            @Query("country_code_id") Integer country_code,
            @Query("phone") String phone,
            @Query("email") String email);

    @POST("https://accounts.example/api/v4.5/social/register/send_verify_code")
    Observable<retrofit2.Response<Void>> socialSendVerifyCode(
            @Body Verify verify
    );

    /**
     * accessToken is sent as the entire Authorization header value, so any scheme prefix must
     * already be in the string; Retrofit skips the header when it is null.
     */
    @POST("https://accounts.example/api/v4.5/verify/send_verify_code")
    Observable<retrofit2.Response<Void>> verifySendVerifyCodeWithAuth(
            @Header("Authorization") String accessToken,
            @Body Verify verify
    );

    /**
     * Same endpoint and query as verifyCheckContact, with the Authorization header added.
     */
    @GET("https://accounts.example/api/v4.5/verify/check_contact")
    Observable<retrofit2.Response<CheckContact>> socialVerifyCheckContact(
            @Header("Authorization") String accessToken,
            @Query("contact_type") Integer contactType,
            @Query("country_code_id") Integer country_code,
            @Query("phone") String phone,
            @Query("email") String email
    );

    @POST("https://accounts.example/api/v4.5/verify")
    Observable<retrofit2.Response<Token>> socialVerify(
            @Header("Authorization") String accessToken,
            @Body Verify verify
    );

    /**
     * Returns the token wrapped in Response, unlike register below, which emits a bare User.
     */
    @POST("https://accounts.example/api/v4.5/register_and_login")
    Observable<retrofit2.Response<Token>> registerAndLogin(@Body RegisterRequest registerRequest);

    @POST("https://accounts.example/api/v4.5/register")
    Observable<User> register(@Body RegisterRequest registerRequest);

    @POST("https://accounts.example/api/v4.5/register/verify")
    Observable<retrofit2.Response<RegisterVerifyResult>> registerVerify(@Body Verify verify);

    @POST("https://accounts.example/api/v4.5/social/register")
    Observable<retrofit2.Response<Token>> socialRegister(@Body SocialRegisterRequest request);

    /**
     * Replies with SocialToken rather than the Token that socialRegister returns.
     */
    @POST("https://accounts.example/api/v4.5/social/login")
    Observable<retrofit2.Response<SocialToken>> socialLogin(@Body SocialLoginRequest request);

    /**
     * Goes to the media host; a RequestBody is passed through without the converter, so its own
     * content type, such as a multipart boundary, becomes the request's.
     */
    @POST("https://media.example/api/img/avatar")
    Observable<Image> registerUploadAvatar(@Body RequestBody multipartBody);

    /*password manager*/

    @POST("https://accounts.example/api/v4.5/password/send_verify_code")
    Observable<retrofit2.Response<Void>> passwordSendVerifyCode(
            @Body Verify request
    );

    @POST("https://accounts.example/api/v4.5/password/verify")
    Observable<retrofit2.Response<Void>> passwordVerify(
            @Body Verify request
    );

    /**
     * Unlike the two password steps before it, this call reads a Token back from the response.
     */
    @POST("https://accounts.example/api/v4.5/password")
    Observable<retrofit2.Response<Token>> postPassword(@Body Verify verify);

    /**
     * Returns a plain retrofit2.Call, which the caller runs with execute() or enqueue(), rather
     * than an Observable like the rest.
     */
    @POST("https://accounts.example/api/v4.5/refresh")
    Call<Token> refreshToken(@Body Token token);
}
