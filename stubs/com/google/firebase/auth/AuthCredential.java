// Stand-in for Firebase Auth (AuthCredential): a provider credential; the stand-in accepts none.
package com.google.firebase.auth;

public abstract class AuthCredential {
    final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }
}
