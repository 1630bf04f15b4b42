// Stand-in for Firebase Auth (FirebaseUser): an e-mail account of the in-memory account table.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    /**
     * Always false here; the real user reports whether the address was verified.
     */
    public boolean isEmailVerified() {
        return false;
    }
}
