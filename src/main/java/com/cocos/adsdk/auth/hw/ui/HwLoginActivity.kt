/*
 * Signs the user in with a Huawei ID, passes the account to Cocos/Unity and then closes itself.
 * onCreate first tries silent sign-in. If that fails with an ApiException, the interactive sign-in
 * screen is started under REQUEST_CODE_SIGN_IN, and its result returns through onActivityResult.
 * Both routes end in dealWithResultOfSignIn, which logs the account fields, sends the account JSON
 * to onHwLoginSucceed and finishes. A failed interactive sign-in sends the status code to
 * onHwLoginFailed instead. Every touch is reported to DetectTouchUtils before normal dispatch.
 */
package com.cocos.adsdk.auth.hw.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import org.json.JSONException

class HwLoginActivity : Activity() {
    /**
     * 华为登录授权服务
     */
    private lateinit var mAuthService: AccountAuthService
    /**
     * Asks for the default profile plus email, and is built in silentSignInByHwId before the
     * service is created from it.
     */
    private var mAuthParam: AccountAuthParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception thrown while setting up sign-in closes the activity at once, and no result
        // is sent to Cocos/Unity.
        try {
            silentSignInByHwId()
        } catch (e: Exception) {
            finish()
        }
    }

    private fun silentSignInByHwId() {
        mAuthParam =
            AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setEmail()
                .createParams()
        //初始化AccountAuthService
        mAuthService = AccountAuthManager.getService(this, mAuthParam)
        //通过silentSignIn接口，进行静默登录
        val task = mAuthService.silentSignIn()
        task.addOnSuccessListener(object : OnSuccessListener<AuthAccount> {
            override fun onSuccess(authAccount: AuthAccount) {
                dealWithResultOfSignIn(authAccount);
            }
        })
        // Only an ApiException leads to the interactive sign-in screen; for other failure types
        // nothing further is started here.
        task.addOnFailureListener { e ->
            if (e is ApiException) {
                val startIntent = mAuthService.signInIntent
                safedk_HwLoginActivity_startActivityForResult_8854484fb1a81c8e9b66af8ce00217d8(
                    this,
                    startIntent,
                    REQUEST_CODE_SIGN_IN
                )
            }
        }
    }

    private fun dealWithResultOfSignIn(authAccount: AuthAccount) {
        Log.i(TAG, "display name:" + authAccount.displayName)
        Log.i(TAG, "photo uri string:" + authAccount.avatarUriString)
        Log.i(TAG, "photo uri:" + authAccount.avatarUri)
        Log.i(TAG, "email:" + authAccount.email)
        Log.i(TAG, "openid:" + authAccount.openId)
        Log.i(TAG, "unionid:" + authAccount.unionId)
        // finish runs whether or not toJson throws. On a JSONException the stack trace is printed
        // and neither Cocos/Unity callback is made.
        try {
            val userInfoJson = authAccount.toJson();
            callCocosUnityMethod("onHwLoginSucceed", userInfoJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with other request codes are ignored after the super call.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            Log.i(TAG, "onActivitResult of sigInInIntent, request code: $REQUEST_CODE_SIGN_IN")
            val authAccountTask =
                AccountAuthManager.parseAuthResultFromIntent(data)
            // On success the account goes through dealWithResultOfSignIn, which finishes the
            // activity. On failure the task's exception is cast to ApiException, and its status
            // code goes to onHwLoginFailed as a decimal string before finish.
            if (authAccountTask.isSuccessful) {
                //登录成功
                val authAccount = authAccountTask.result
                dealWithResultOfSignIn(authAccount);
                Log.i(TAG, "onActivitResult of sigInInIntent, request code: " + REQUEST_CODE_SIGN_IN)
            } else {
                //登录失败
                callCocosUnityMethod(
                    "onHwLoginFailed",
                    (authAccountTask.exception as ApiException).statusCode.toString()
                )
                Log.e(
                    TAG,
                    "sign in failed : " + (authAccountTask.exception as ApiException).statusCode,
                )
                finish()
            }
        }
    }

    companion object {
        private const val TAG = "Account"
        /**
         * Links the sign-in intent started from the failure listener to the check in
         * onActivityResult.
         */
        private const val REQUEST_CODE_SIGN_IN = 1000

        /**
         * Logs the call and returns without action for a null intent. Otherwise it passes the
         * intent to BrandSafetyUtils.detectAdClick and then starts it for a result.
         */
        @JvmStatic
        fun safedk_HwLoginActivity_startActivityForResult_8854484fb1a81c8e9b66af8ce00217d8(
            activity: HwLoginActivity,
            intent: Intent?,
            requestCode: Int
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/cocos/adsdk/auth/hw/ui/HwLoginActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "com.chukong.cocosplay")
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 重写该方法，将触摸事件上报SafeDK
     *
     * @param  ev  The touch event
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch is passed to DetectTouchUtils first, and the return value still comes from
        // the normal dispatch.
        DetectTouchUtils.activityOnTouch("com.chukong.cocosplay", ev)
        return super.dispatchTouchEvent(ev)
    }

}
