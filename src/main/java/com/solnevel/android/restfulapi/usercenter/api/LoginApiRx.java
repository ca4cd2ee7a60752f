package com.solnevel.android.restfulapi.usercenter.api;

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

import okhttp3.a0;

import qk.a_2;
import qk.f_2;
import qk.i_2;
import qk.k_2;
import qk.o_2;
import qk.t_2;

import retrofit2.Call;

import vf.l_2;

/**
 * Methods wrapped in retrofit2.Response expose status and headers. Those typed Response<Void>
 * carry no body.
 */
public interface LoginApiRx {

    @o_2("https://accounts.example/api/v4.5/verify")
    l_2<retrofit2.Response<Token>> verify(
            @a_2 Verify request
    );

    @o_2("https://accounts.example/api/v4.5/verify/send_verify_code")
    l_2<retrofit2.Response<Void>> verifySendVerifyCode(
            @a_2 Verify request
    );

    /**
     * This carries Solnevel-Remove-Last-Known-Location: 1, as getNationalityDict does. No other
     * method here sets it.
     */
    @k_2({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    @f_2("https://accounts.example/api/v4.5/verify/country_dict")
    l_2<List<CountryDict>> getCountryDict();

    /**
     * The Java parameter country_code is sent under the name country_code_id, as in every
     * check_contact method here.
     */
    @f_2("https://accounts.example/api/v4.5/verify/check_contact")
    l_2<retrofit2.Response<CheckContact>> verifyCheckContact(
            @t_2("contact_type") Integer contactType,
            @t_2("country_code_id") Integer country_code,
            @t_2("phone") String phone,
            @t_2("email") String email
    );

    /**
     * Returns vf.a_2 with no payload type, unlike the l_2 methods.
     */
    @o_2("https://accounts.example/api/v4.5/logout")
    vf.a_2 logout(
            @a_2 Token token
    );

    @o_2("https://accounts.example/api/v4.5/login")
    l_2<retrofit2.Response<Token>> login(
            @a_2 Verify request
    );

    @f_2("https://accounts.example/api/v4.5/login/check_contact")
    l_2<retrofit2.Response<CheckContact>> loginCheckContact(
            @t_2("contact_type") Integer contactType,
            @t_2("country_code_id") Integer country_code,
            @t_2("phone") String phone,
            @t_2("email") String email
    );

    @o_2("https://accounts.example/api/v4.5/login/send_verify_code")
    l_2<retrofit2.Response<Void>> loginSendVerifyCode(
            @a_2 Verify verify
    );

    @o_2("https://accounts.example/api/v4.5/register/send_verify_code")
    l_2<retrofit2.Response<Void>> registerSendVerifyCode(
            @a_2 Verify verify
    );

    @k_2({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    @f_2("https://accounts.example/api/v4.5/nationality_dict")
    l_2<List<CountryDict>> getNationalityDict();

    @f_2("https://accounts.example/api/v4.5/register/check_contact")
    l_2<retrofit2.Response<CheckContact>> registerCheckContact(
            @t_2("contact_type") Integer contactType,
            @t_2("country_code_id") Integer country_code,
            @t_2("phone") String phone,
            @t_2("email") String email);

    @o_2("https://accounts.example/api/v4.5/social/register/send_verify_code")
    l_2<retrofit2.Response<Void>> socialSendVerifyCode(
            @a_2 Verify verify
    );

    /**
     * This uses the same URL as verifySendVerifyCode but also passes accessToken under the name
     * Authorization. socialVerifyCheckContact and socialVerify pair the same way with their twins
     * that have no token.
     */
    @o_2("https://accounts.example/api/v4.5/verify/send_verify_code")
    l_2<retrofit2.Response<Void>> verifySendVerifyCodeWithAuth(
            @i_2("Authorization") String accessToken,
            @a_2 Verify verify
    );

    @f_2("https://accounts.example/api/v4.5/verify/check_contact")
    l_2<retrofit2.Response<CheckContact>> socialVerifyCheckContact(
            @i_2("Authorization") String accessToken,
            @t_2("contact_type") Integer contactType,
            @t_2("country_code_id") Integer country_code,
            @t_2("phone") String phone,
            @t_2("email") String email
    );

    @o_2("https://accounts.example/api/v4.5/verify")
    l_2<retrofit2.Response<Token>> socialVerify(
            @i_2("Authorization") String accessToken,
            @a_2 Verify verify
    );

    /**
     * This yields a Token inside retrofit2.Response, while register below yields only a User
     * without the wrapper.
     */
    @o_2("https://accounts.example/api/v4.5/register_and_login")
    l_2<retrofit2.Response<Token>> registerAndLogin(@a_2 RegisterRequest registerRequest);

    @o_2("https://accounts.example/api/v4.5/register")
    l_2<User> register(@a_2 RegisterRequest registerRequest);

    @o_2("https://accounts.example/api/v4.5/register/verify")
    l_2<retrofit2.Response<RegisterVerifyResult>> registerVerify(@a_2 Verify verify);

    @o_2("https://accounts.example/api/v4.5/social/register")
    l_2<retrofit2.Response<Token>> socialRegister(@a_2 SocialRegisterRequest request);

    @o_2("https://accounts.example/api/v4.5/social/login")
    l_2<retrofit2.Response<SocialToken>> socialLogin(@a_2 SocialLoginRequest request);

    /**
     * This goes to the media host, not the accounts host used by every other method here.
     */
    @o_2("https://media.example/api/img/avatar")
    l_2<Image> registerUploadAvatar(@a_2 a0 multipartBody);

    /*password manager*/

    @o_2("https://accounts.example/api/v4.5/password/send_verify_code")
    l_2<retrofit2.Response<Void>> passwordSendVerifyCode(
            @a_2 Verify request
    );

    @o_2("https://accounts.example/api/v4.5/password/verify")
    l_2<retrofit2.Response<Void>> passwordVerify(
            @a_2 Verify request
    );

    /**
     * Returns a Token, unlike passwordSendVerifyCode and passwordVerify, which return no body.
     */
    @o_2("https://accounts.example/api/v4.5/password")
    l_2<retrofit2.Response<Token>> postPassword(@a_2 Verify verify);

    /**
     * Returns a plain retrofit2.Call, which the caller runs with execute() or enqueue(), rather
     * than an l_2 like the rest.
     */
    @o_2("https://accounts.example/api/v4.5/refresh")
    Call<Token> refreshToken(@a_2 Token token);
}
