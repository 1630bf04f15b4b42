// Stand-in for the Facebook SDK (LoginManager): starts the login Intent the host answers and reports its result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, (resultCode, data) -> {
            onResult(resultCode, data, callback);
            return true;
        });
    }

    /**
     * Starts only an Intent with a stub action, which the host must answer with token, id, name,
     * pictureUrl or error extras; the real SDK opens its own login screen.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d("StubFacebook", "logInWithReadPermissions " + permissions);
        Intent intent = new Intent("stub.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Clears only the access token, while the real logOut also clears the profile.
     */
    public void logOut() {
        Log.d("StubFacebook", "logOut");
        AccessToken.setCurrentAccessToken(null);
    }

    private static void onResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra("error");
        String token = data == null ? null : data.getStringExtra("token");
        Log.d("StubFacebook", "login result " + resultCode + " error=" + error + " token=" + (token != null));
        Runnable outcome;
        if (error != null) {
            outcome = () -> callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken accessToken = new AccessToken(token, data.getStringExtra("id"), data.getStringExtra("name"), data.getStringExtra("pictureUrl"));
            AccessToken.setCurrentAccessToken(accessToken);
            outcome = () -> callback.onSuccess(new LoginResult(accessToken));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            outcome = callback::onCancel;
        } else {
            outcome = () -> callback.onError(new FacebookException("Login returned no access token"));
        }
        new Handler(Looper.getMainLooper()).post(outcome);
    }
}
