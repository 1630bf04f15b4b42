// Stand-in for Firebase Auth (FirebaseAuth): in-memory e-mail/password accounts, empty at start; credential sign-in fails.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts live only in this process's memory, so none survive a restart, and credential sign-in
 * always fails. Failures carry a plain Exception rather than a FirebaseAuthException, and the
 * current user changes only once the posted task runs.
 */
public class FirebaseAuth {
    private static final String TAG = "FirebaseAuth";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) return finish(null, "The email address is already in use by another account.");
        passwords.put(email, password);
        users.put(email, new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email));
        return finish(users.get(email), null);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        boolean ok = users.containsKey(email) && String.valueOf(password).equals(passwords.get(email));
        return finish(ok ? users.get(email) : null, "The email address or the password is wrong.");
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return finish(null, "Sign-in with a " + credential.provider + " credential is not available.");
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        Log.d(TAG, "signOut");
        currentUser = null;
    }

    private Task<AuthResult> finish(FirebaseUser user, String error) {
        Log.d(TAG, user != null ? "signed in " + user.getEmail() : "sign-in failed: " + error);
        TaskCompletionSource<AuthResult> tcs = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user == null) {
                tcs.setException(new Exception(error));
            } else {
                currentUser = user;
                tcs.setResult(() -> user);
            }
        });
        return tcs.getTask();
    }
}
