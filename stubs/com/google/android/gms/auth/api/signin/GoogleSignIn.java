// Stand-in for Google Sign-In (GoogleSignIn): reads the account from the host's answer to the sign-in Intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * GetClient ignores the activity, and the account is built from the Intent's plain string extras
 * id, displayName and photoUrl; a null Intent or a missing id fails with status 12501.
 */
public final class GoogleSignIn {
    static volatile GoogleSignInAccount account;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        Log.d("StubGoogleSignIn", "getSignedInAccountFromIntent id=" + id);
        if (id == null) return Tasks.forException(new ApiException(new Status(12501)));
        String photo = data.getStringExtra("photoUrl");
        account = new GoogleSignInAccount(id, data.getStringExtra("displayName"), photo == null ? null : Uri.parse(photo));
        return Tasks.forResult(account);
    }
}
