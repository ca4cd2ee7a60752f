/*
 * Authentication model holding an access token, a refresh token and the user they belong to.
 * getAccessToken and setAccessToken read and write the same token field as Lombok's getToken and
 * setToken.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Token extends DataModel {

	/** Explicitly declare serialVersionUID here */
	private static final long serialVersionUID = -7921815728494703853L;

	private String token;
	private String refreshToken;
	private User user;

	/**
	 * The refresh token comes first and the access token second, and user stays null.
	 */
	public Token(String refreshToken, String token) {
		this.refreshToken = refreshToken;
		this.token = token;
	}

	@Override
	public boolean isValid() {
		return true;
	}

    /** The access token is the token. */
    public String getAccessToken() { return token; }

    public void setAccessToken(String accessToken) { this.token = accessToken; }
}
