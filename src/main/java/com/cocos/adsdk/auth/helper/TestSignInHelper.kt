/*
 * Drives a LINE Login round trip for an Activity. signIn builds a LINE login intent that asks for
 * the profile scope and starts it under REQUEST_CODE. The host must then forward the matching
 * result into onActivityResult, which reads the LINE result and reports success, cancel or error
 * through getCallBack. signOut builds a LINE API client and logs out, and init does nothing.
 * Exceptions thrown while building the intent or logging out are caught and only logged.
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
import java.util.Arrays

object TestSignInHelper : ISignInHelper<LineLoginResult> {

    /**
     * onActivityResult compares against this value and reports any other request code as an
     * unsupported request.
     */
    private const val REQUEST_CODE = 0x00100001

    override fun init(activity: Activity) {
    }

    override fun signIn(activity: Activity) {
        try {
            val loginIntent = LineLoginApi.getLoginIntent(
                activity,
                "channelId",
                LineAuthenticationParams.Builder()
                    .scopes(Arrays.asList(Scope.PROFILE))
                    .build()
            )
            // Starts the login screen through the wrapper below, which returns without starting
            // anything when the intent is null.
            safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, loginIntent, REQUEST_CODE)
        } catch (e: Exception) {
            Log.e("ERROR", e.toString())
        }
    }

    override fun signOut(activity: Activity) {
        try {
            val dataSource = LineApiClientBuilder(activity, "channelId").build()
            dataSource.logout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call creates a new callback object, and both of its methods have empty bodies.
     */
    override fun getCallBack(): LoginCallBack<LineLoginResult> =
        object : LoginCallBack<LineLoginResult> {
            override fun onSuccess(userInfo: LineLoginResult) {
            }

            override fun onFail(e: Exception?) {
            }
        }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode != REQUEST_CODE) {
            Log.e("ERROR", "Unsupported Request")
            getCallBack().onFail(Exception("Unsupported Request"))
            return
        }
        val result = LineLoginApi.getLoginResultFromIntent(data)
        // SUCCESS passes the whole LineLoginResult on and CANCEL reports a fixed "Cancel"
        // exception. Every other response code is logged and reported with the result's error data
        // as the message.
        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                result.lineCredential?.accessToken?.tokenString
                getCallBack().onSuccess(result)
            }
            LineApiResponseCode.CANCEL -> {
                getCallBack().onFail(Exception("Cancel"))
            }
            else -> {
                Log.e("ERROR", "Login FAILED!" + result.errorData)
                getCallBack().onFail(Exception(result.errorData.toString()))
            }
        }
    }

    /**
     * Logs the call and skips a null intent. Otherwise it hands the intent to
     * BrandSafetyUtils.detectAdClick and then starts it for a result on the given activity.
     */
    @JvmStatic
    fun safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(
        activity: Activity,
        intent: Intent?,
        requestCode: Int
    ) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
        if (intent == null) {
            return
        }
        BrandSafetyUtils.detectAdClick(intent, "com.chukong.cocosplay")
        activity.startActivityForResult(intent, requestCode)
    }

}
