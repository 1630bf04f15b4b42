/*
 * Runs LINE login for a given channel ID with profile scope, then reads the result back into a
 * LineLoginResult for the callback. signIn starts the login screen for a result. An empty channel
 * ID finishes the calling activity instead of starting login. onActivityResult accepts only
 * REQUEST_CODE and fails any other code with "Unsupported Request". Any response other than
 * SUCCESS fails with that response code as the message. Sign-out builds a client for the same
 * channel ID and logs out.
 */
package com.cocos.adsdk.auth.helper

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.cocos.adsdk.auth.callback.LoginCallBack
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.api.LineApiClientBuilder
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

object LineSignInHelper {
    private const val REQUEST_CODE = 0x01

    fun signIn(activity: Activity, channelId: String) {
        try {
            // Closing the activity here means no login screen opens and onActivityResult is never
            // reached.
            if (channelId.isEmpty()) {
                activity.finish()
                return
            }

            //Line login
            val loginIntent: Intent = LineLoginApi.getLoginIntent(
                activity,
                channelId,
                LineAuthenticationParams.Builder().scopes(listOf(Scope.PROFILE)).build()
            )
            safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, loginIntent, REQUEST_CODE)
        }catch (e: Exception) {
            // Errors while building or starting the login intent are only logged, and signIn
            // reports nothing to any callback.
            Log.e("ERROR", e.toString())
        }

    }

    fun signOut(activity: Activity, channelId: String) {
        try {
            // A new client is built for each sign-out. Any failure, including one from logout, is
            // only printed.
            val apiClient = LineApiClientBuilder(activity, channelId).build()
            apiClient.logout()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onActivityResult(
        activity: Activity, requestCode: Int, resultCode: Int, data: Intent?,
        callBack: LoginCallBack<LineLoginResult>
    ) {
        if (requestCode != REQUEST_CODE) {
            Log.e("ERROR", "Unsupported Request")
            callBack.onFail(Exception("Unsupported Request"))
            return
        }
        val result = LineLoginApi.getLoginResultFromIntent(data)
        // Only SUCCESS goes to onSuccess. Every other response code goes to onFail, with the
        // code's toString() as the exception message.
        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                // Login successful
                val accessToken = result.lineCredential?.accessToken?.tokenString
                callBack.onSuccess(result)
            }
            else -> {
                // Login failed
                Log.e("ERROR", "Login FAILED!" + result.errorData)
                Log.e("Line", "login result " + result.responseCode)
                callBack.onFail(Exception(result.responseCode.toString()))
            }
        }
    }

    @JvmStatic
    fun safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(
        activity: Activity, intent: Intent?, requestCode: Int
    ) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
        // Same launch path as the Google helper: a null intent is ignored, and any other intent
        // goes through detectAdClick before startActivityForResult.
        if (intent == null) {
            return
        }
        BrandSafetyUtils.detectAdClick(intent, "com.chukong.cocosplay")
        activity.startActivityForResult(intent, requestCode)
    }
}
