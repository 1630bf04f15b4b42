// Stand-in for Google Sign-In (GoogleSignInAccount): the account read from the host's sign-in result.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
