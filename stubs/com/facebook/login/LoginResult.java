/* Stand-in for the Facebook SDK's LoginResult (com.facebook.login): the token of a login. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private final AccessToken mAccessToken;

	public LoginResult(AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return mAccessToken;
	}

	@Override
	public String toString() {
		return "LoginResult{user " + mAccessToken.getUserId() + "}";
	}
}
