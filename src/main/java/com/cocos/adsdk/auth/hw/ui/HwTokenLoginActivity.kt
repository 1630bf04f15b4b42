/*
 * Signs the user in with a Huawei ID that carries an ID token, verifies the token and reports the
 * outcome to Cocos/Unity. onCreate first reads HW_APP_ID from the manifest meta-data into the
 * shared APP_ID, then tries silent sign-in. On an ApiException it falls back to the interactive
 * sign-in screen, whose result arrives in onActivityResult. Either route ends in
 * dealWithResultOfSignIn, which starts verifyIdToken and finishes the activity right away.
 * verifyIdToken decodes the token with IdTokenUtils, validates it against the union ID and APP_ID,
 * and sends the token payload to onHwLoginSucceed or an error text to onHwLoginFailed.
 */
package com.cocos.adsdk.auth.hw.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import com.cocos.adsdk.auth.hw.beans.IdTokenEntity
import com.cocos.adsdk.auth.hw.interfaces.IVerifyCallBack
import com.cocos.adsdk.auth.hw.utils.IdTokenUtils
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.printThis
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import kotlin.reflect.KClass

@Suppress("KotlinEqualsBetweenInconvertibleTypes")
class HwTokenLoginActivity : Activity() {
    /**
     * 华为登录授权服务
     */
    private lateinit var mAuthService: AccountAuthService
    /**
     * Requests the default profile plus email and an ID token, and is set in silentSignInByHwId.
     */
    private var mAuthParam: AccountAuthParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            //读取MetaData中的HW_APP_ID，非0时替换默认APP_ID
            var appId: Int? = null
            try {
                val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                val bundle = ai.metaData
                // type is fixed to Int::class, so only the getInt branch runs. If the key is
                // absent, getInt yields 0, which keeps the default APP_ID. If the application has
                // no meta-data bundle, the call throws, the exception is printed and appId stays
                // null.
                val type: KClass<*> = Int::class
                when (type) {
                    String::class -> {
                        appId = bundle.getString("HW_APP_ID") as Int
                    }
                    Int::class -> {
                        appId = bundle.getInt("HW_APP_ID")
                    }
                    Boolean::class -> {
                        appId = bundle.getBoolean("HW_APP_ID") as Int
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // For example, a meta-data HW_APP_ID of 10123456 sets APP_ID to "10123456", while a
            // value of 0 is only logged.
            if (appId != null) {
                printThis(this, "APP_ID =$appId")
                if(appId!=0){
                    APP_ID = appId.toString()
                }
            }
            // Any exception from sign-in setup closes the activity with no Cocos/Unity callback.
            silentSignInByHwId()
        } catch (e: Exception) {
            finish()
        }
    }

    private fun silentSignInByHwId() {
        mAuthParam =
            AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setEmail()
                .setIdToken().createParams()
        //初始化AccountAuthService
        mAuthService = AccountAuthManager.getService(this, mAuthParam)
        //通过silentSignIn接口，进行静默登录
        val task = mAuthService.silentSignIn()
        task.addOnSuccessListener { authAccount ->
            dealWithResultOfSignIn(authAccount);
        }
        // Only an ApiException opens the interactive sign-in screen under REQUEST_CODE_SIGN_IN.
        task.addOnFailureListener { e ->
                if (e is ApiException) {
                    val startIntent = mAuthService.signInIntent
                    safedk_HwTokenLoginActivity_startActivityForResult_e0f08949150ef36bff6e0d28dfa1f669(
                        this,
                        startIntent,
                        REQUEST_CODE_SIGN_IN
                    )
                }
            }
    }

    /**
     * finish is called as soon as verifyIdToken returns. verifyIdToken itself sends the
     * Cocos/Unity result, either directly or from the verification callback.
     */
    private fun dealWithResultOfSignIn(authAccount: AuthAccount) {
        //开始做华为验证流程
        verifyIdToken(authAccount.idToken, authAccount.unionId,APP_ID);
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            Log.i(TAG, "onActivitResult of sigInInIntent, request code: $REQUEST_CODE_SIGN_IN")
            val authAccountTask: Task<AuthAccount> =
                AccountAuthManager.parseAuthResultFromIntent(data)
            // A failed task sends an empty string to onHwLoginFailed and logs the ApiException
            // status code before finishing. A successful task goes through dealWithResultOfSignIn.
            if (authAccountTask.isSuccessful) {
                //登录成功
                val authAccount = authAccountTask.result
                dealWithResultOfSignIn(authAccount);
                Log.i(TAG, "onActivitResult of sigInInIntent, request code: " + REQUEST_CODE_SIGN_IN)
            } else {
                //登录失败
                callCocosUnityMethod("onHwLoginFailed","")
                Log.e(
                    TAG,
                    "sign in failed : " + (authAccountTask.exception as ApiException).statusCode,
                )
                finish()
            }
        }
    }


    /**
     * 解析并校验idToken，校验结果回调给Cocos/Unity。
     */
    private fun verifyIdToken(idToken: String?, unionId: String, appId: String) {
        // With no ID token, the failure is reported to Cocos/Unity.
        if (idToken == null)
        {
            Log.e(TAG, " id token id = null")
            callCocosUnityMethod("onHwLoginFailed","IdToken validate failed\nid token = null")
            return
        }
        val idTokenUtils = IdTokenUtils()
        val bean: IdTokenEntity? = idTokenUtils.decodeJsonStringFromIdtoken(idToken)
        // If decoding the token fails, the bean is null and the failure is reported.
        if (bean != null) {
            Log.i(TAG, """  idToken parse success    $bean  exp:${bean.expTime} """.trimIndent())

            // validateIdToken receives the union ID, the raw token, the current APP_ID and the
            // decoded bean, and answers through IVerifyCallBack.
            idTokenUtils.validateIdToken(unionId,
                idToken,
                appId,
                bean,
                object : IVerifyCallBack {
                    override fun onSuccess() {
                        // The success report runs on the main thread through a posted Runnable and
                        // sends the decoded payload JSON to onHwLoginSucceed.
                        Handler(Looper.getMainLooper()).post {
                            val userInfoJson = bean.payloadJson;
                            callCocosUnityMethod("onHwLoginSucceed", userInfoJson)
                            Log.i(TAG, " IdToken validate success")
                            Log.i(TAG, """  user infos:${bean.payloadJson} """.trimIndent())
                        }
                    }

                    override fun onFailed(errorMsg: String) {
                        // The failure report is made on whichever thread calls onFailed; only the
                        // log line is posted to the main thread.
                        callCocosUnityMethod("onHwLoginFailed","IdToken validate failed\n$errorMsg")
                        Handler(Looper.getMainLooper()).post {
                            Log.e(TAG, "IdToken validate failed\n$errorMsg")
                        }
                    }
                })
        } else {
            callCocosUnityMethod("onHwLoginFailed","IdToken validate failed\nid token parse failed")
        }
    }

    companion object {
        private const val TAG = "Account"
        private const val REQUEST_CODE_SIGN_IN = 1000
        /**
         * Shared by all instances of this activity. Once onCreate replaces it with a non-zero
         * HW_APP_ID, that value stays for the rest of the process until replaced again.
         */
        private var APP_ID: String="YOUR_HW_APP_ID"

        /**
         * Used by the silent-sign-in fallback. It logs the call and skips a null intent, otherwise
         * it reports the intent to BrandSafetyUtils.detectAdClick and starts it for a result.
         */
        @JvmStatic
        fun safedk_HwTokenLoginActivity_startActivityForResult_e0f08949150ef36bff6e0d28dfa1f669(
            activity: HwTokenLoginActivity,
            intent: Intent?,
            requestCode: Int
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/cocos/adsdk/auth/hw/ui/HwTokenLoginActivity;->startActivityForResult(Landroid/content/Intent;I)V")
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
        // Every touch reaches DetectTouchUtils before normal dispatch, and the normal dispatch's
        // return value is passed back.
        DetectTouchUtils.activityOnTouch("com.chukong.cocosplay", ev)
        return super.dispatchTouchEvent(ev)
    }

}
