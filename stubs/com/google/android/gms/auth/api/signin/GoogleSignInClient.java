// Stand-in for Google Sign-In (GoogleSignInClient): builds the sign-in Intent the host answers; signOut clears the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The sign-in Intent carries only the requestEmail flag, and signOut just clears the stored
 * account.
 */
public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("stub.google.SIGN_IN").putExtra("requestEmail", options.requestEmail);
    }

    public Task<Void> signOut() {
        Log.d("StubGoogleSignIn", "signOut");
        GoogleSignIn.account = null;
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
