// Stand-in for the Facebook SDK (LoginResult): the token of a successful login.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "LoginResult{" + accessToken + "}";
    }
}
