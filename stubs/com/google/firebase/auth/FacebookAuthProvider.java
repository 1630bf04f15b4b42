// Stand-in for Firebase Auth (FacebookAuthProvider): wraps a Facebook access token as a credential.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    /**
     * The token is dropped; the real credential carries it.
     */
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com") {};
    }
}
