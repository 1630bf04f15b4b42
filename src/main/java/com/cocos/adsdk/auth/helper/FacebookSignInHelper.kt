/*
 * Runs a Facebook login that asks only for the public profile. On success it makes a user request
 * and hands that Graph response to the caller's callback. signIn registers a fresh callback
 * manager with the shared login manager before it starts the login. The hosting activity must pass
 * its results to onActivityResult, which feeds them to that same manager; without this step no
 * branch of the registered callback runs. Cancel and error both reach the caller through onFail.
 */
package com.cocos.adsdk.auth.helper

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.cocos.adsdk.auth.callback.LoginCallBack
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

object FacebookSignInHelper {
    /**
     * Replaced on every signIn call, and onActivityResult always forwards to whichever manager is
     * current at that moment.
     */
    private var mCallbackManager = CallbackManager.Factory.create()
    private const val TAG = "FacebookSignInUtil"

    private val mAuth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance()
    }

    fun signIn(activity: Activity?, callBack: LoginCallBack<GraphResponse>) {
        try {
            // If a manager can't be created, signIn returns without registering or starting a
            // login, so the caller's callback is never called.
            mCallbackManager = CallbackManager.Factory.create()
        } catch (e: Exception) {
            return
        }
        LoginManager.getInstance()
            .registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    Log.d(TAG, "facebook:onSuccess:$result")

                     // The caller gets only the response of UserRequest.makeUserRequest, not the
                     // LoginResult itself.
                     UserRequest.makeUserRequest(object : GraphRequest.Callback {
                         override fun onCompleted(response: GraphResponse) {
                             callBack.onSuccess(response)
                         }

                     })
                }

                override fun onCancel() {
                    Log.d(TAG, "facebook:onCancel")
                    // A cancelled login becomes a failure that carries a FacebookException with
                    // the message "Cancel".
                    callBack.onFail(FacebookException("Cancel"))
                }

                override fun onError(error: FacebookException) {
                    callBack.onFail(error)
                    error.printStackTrace()
                    Log.d(TAG, "facebook:onError", error)
                }
            })
        // activity must be non-null; a null one throws here, after the callback has already been
        // registered.
        LoginManager.getInstance()
            .logInWithReadPermissions(activity!!, listOf("public_profile"))
    }

    fun signOut() {
        try {
            LoginManager.getInstance().logOut();
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must receive every result the host activity gets while a Facebook login is open, or the
     * callbacks registered in signIn never fire.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleFacebookAccessToken(
        activity: Activity, token: AccessToken, callBack: LoginCallBack<FirebaseUser?>
    ) {
        Log.d(TAG, "handleFacebookAccessToken:$token")
        val credential = FacebookAuthProvider.getCredential(token.token)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "signInWithCredential:success")
                    callBack.onSuccess(mAuth.currentUser)
                } else {
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                    callBack.onFail(task.exception)

                }
            }
    }
}
