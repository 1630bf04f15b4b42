/*
 * Runs Google sign-in with options that also request the user's email. It starts the Google
 * sign-in screen for a result, then reads the returned account in onActivityResult and passes it
 * to the callback. The caller must forward the activity's result to onActivityResult, which
 * accepts only the RC_SIGN_IN request code and fails any other. The screen is started through a
 * helper that logs, passes the intent to BrandSafetyUtils.detectAdClick, and then calls
 * startActivityForResult.
 */
package com.cocos.adsdk.auth.helper

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.cocos.adsdk.auth.callback.LoginCallBack
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

object GoogleSignInHelper {

    /**
     * Set on the launch and checked when the result returns, so both sides must use this same
     * value.
     */
    private const val RC_SIGN_IN = 1118208
    private const val TAG = "GoogleSignInUtil"

    private val mAuth = FirebaseAuth.getInstance()
    private val gso: GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

    fun signIn(activity: Activity) {
        try {
            // signIn takes no callback, so if building or starting the intent throws, the error is
            // only printed and no result ever arrives.
            val signInIntent: Intent = GoogleSignIn.getClient(activity, gso).signInIntent
            safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, signInIntent, RC_SIGN_IN)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun signOut(activity: Activity?) {
        try {
            // A null activity throws inside the try and is only printed, so sign-out fails
            // quietly.
            GoogleSignIn.getClient(activity!!,gso).signOut()
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun onActivityResult(
        activity: Activity, requestCode: Int, resultCode: Int, data: Intent?,
        callBack: LoginCallBack<GoogleSignInAccount>
    ) {
        // Any other request code gives onFail with "Unsupported Request", so only results from
        // this helper's launch should be passed in.
        if(requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in did not succeed; the catch reports the
            // status code as the message, e.g. status 7 becomes an exception with message "7".
            try {
                // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)

                // Google Sign In was successful
                val account = task.getResult(ApiException::class.java)
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.id)

                // Only the Google account is returned here; no Firebase sign-in happens on this
                // path.
                callBack.onSuccess(account)
            } catch (e: ApiException) {
                // Google Sign In failed
                callBack.onFail(Exception(e.statusCode.toString()))
                e.printStackTrace()
                Log.w(TAG, "Google sign in failed", e)
            }
        }else{
            callBack.onFail(Exception("Unsupported Request"))
        }

    }

    private fun firebaseAuthWithGoogle(activity: Activity, idToken: String,
                                       callBack: LoginCallBack<FirebaseUser?>) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(activity) {
                if (it.isSuccessful) {
                    Log.d(TAG, "signInWithCredential:success")
                    callBack.onSuccess(mAuth.currentUser)
                } else {
                    Log.w(TAG, "signInWithCredential:failure", it.exception)
                    callBack.onFail(it.exception)

                }
            }
    }

    /**
     * The launch path used by signIn; it logs, returns at once on a null intent, and otherwise
     * starts the intent for a result with the given request code.
     */
    @JvmStatic
    fun safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(
        activity: Activity, intent: Intent?, requestCode: Int
    ) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
        // A null intent is dropped without error, so no activity starts and no result will come
        // back.
        if (intent == null) {
            return
        }
        BrandSafetyUtils.detectAdClick(intent, "com.chukong.cocosplay")
        activity.startActivityForResult(intent, requestCode)
    }


}
