// Stand-in for Firebase Auth (AuthResult): the signed-in user of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
