/*
 * Social registration request that adds a token and social type to the contact, code and password
 * fields inherited from Verify.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SocialRegisterRequest extends Verify {
    private static final long serialVersionUID = 8309757760243059417L;

    /**
     * Written by setToken and setAccessToken alike.
     */
    String token;
    Integer socialType;

    /** The social network's access token is the request's token. */
    public void setAccessToken(String accessToken) { this.token = accessToken; }
}
