// Stand-in for the Facebook SDK (AccessToken): the current token and its user's profile, set by a login result.
package com.facebook;

public class AccessToken {
    private static volatile AccessToken current;
    private final String token;
    final String userId;
    final String name;
    final String pictureUrl;

    public AccessToken(String token, String userId, String name, String pictureUrl) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Memory only; the SDK persists it across launches.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "AccessToken{token=" + token + ", userId=" + userId + "}";
    }
}
