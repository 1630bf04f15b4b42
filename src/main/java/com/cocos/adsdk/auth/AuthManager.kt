/*
 * Runs third-party sign-in through a transparent activity. A public sign-in method records the
 * chosen provider in signType, then opens TransparentActivity with the shared activityCallBack.
 * When that activity is created, the callback starts that provider's flow. Its onActivityResult
 * passes the result to the matching helper together with a LoginCallBackWrapper, which sends
 * callCocosUnityMethod a JSON user string on success or the exception message on failure. signType
 * and line_channelId are shared state that is only read later from the activity's lifecycle, so
 * they must be set before open is called. Sign-out methods call the helpers directly.
 */
package com.cocos.adsdk.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cocos.adsdk.auth.callback.ActivityCallBack
import com.cocos.adsdk.auth.callback.LoginCallBackWrapper
import com.cocos.adsdk.auth.helper.FacebookSignInHelper
import com.cocos.adsdk.auth.helper.GoogleSignInHelper
import com.cocos.adsdk.auth.helper.ISignInHelper
import com.cocos.adsdk.auth.helper.LineSignInHelper
import com.cocos.adsdk.auth.helper.TestSignInHelper
import com.cocos.adsdk.ext.NO_OP_HANDLER
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.printThis
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.linecorp.linesdk.auth.LineLoginResult
import java.lang.reflect.Proxy
import org.json.JSONObject

object AuthManager {

    /**
     * Values for signType; its initial 0 matches none of them, so startLogin and handleLoginResult
     * do nothing until a sign-in method has set it.
     */
    private const val signType_fb = 1
    private const val signType_google = 2
    private const val signType_line = 3

    /**
     * Overwritten by each public sign-in method; a result that arrives after another sign-in call
     * is dispatched to whichever provider was chosen last.
     */
    private var signType = 0

    /**
     * Stored by lineSignIn and read when the activity is created, because the channel id is not
     * passed through the Intent.
     */
    private var line_channelId = ""

    // Callbacks not overridden here are routed to a no-op proxy
    private val activityCallBack = object :
        ActivityCallBack by (Proxy.newProxyInstance(
            ActivityCallBack::class.java.classLoader,
            arrayOf(ActivityCallBack::class.java),
            NO_OP_HANDLER
        ) as ActivityCallBack) {
        override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
            startLogin(activity)
        }

        override fun onActivityResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            handleLoginResult(activity, requestCode, resultCode, data)
        }

        // Only one branch can match since signType holds one value. Facebook gets its result
        // callback here at sign-in, while LINE and Google get theirs later in handleLoginResult.
        private fun startLogin(activity: Activity) {
            if (signType == signType_line) {
                LineSignInHelper.signIn(activity, line_channelId)
            }
            if (signType == signType_fb) {
                FacebookSignInHelper.signIn(activity, getFacebookLoginCallBack(activity))
            }
            if (signType == signType_google) {
                GoogleSignInHelper.signIn(activity)
            }
        }

        // A new wrapper is built for each LINE or Google result. Facebook's callback was already
        // registered in startLogin, so only the raw request code, result code and data are
        // forwarded.
        private fun handleLoginResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            if (signType == signType_line) {
                LineSignInHelper.onActivityResult(
                    activity,
                    requestCode,
                    resultCode,
                    data,
                    getLineLoginCallBack(activity)
                )
            }
            if (signType == signType_google) {
                GoogleSignInHelper.onActivityResult(activity,
                    requestCode,
                    resultCode,
                    data,
                    getGoogleLoginCallBack(activity))
            }
            if (signType == signType_fb) {
                FacebookSignInHelper.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    /**
     * Inside this class, activityCallBack means the companion's nullable field, not AuthManager's
     * private value of the same name. open sets the field before starting the activity and finish
     * clears it, so lifecycle calls after finishing are skipped by the null-safe calls.
     */
    class TransparentActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            activityCallBack?.onCreate(this, savedInstanceState)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            activityCallBack?.onActivityResult(this, requestCode, resultCode, data)
        }

        override fun finish() {
            super.finish()
            activityCallBack = null
        }

        companion object {
            var activityCallBack: ActivityCallBack? = null
            /**
             * Overwrites any earlier callback, so only the most recently opened flow is reachable
             * through the field.
             */
            fun open(activity: Activity, back: ActivityCallBack) {
                activityCallBack = back
                activity.startActivity(Intent(activity, TransparentActivity::class.java))
            }
        }
    }

    /**
     * Looked up by signIn; a LoginType with no entry yields null for curSignInHelper.
     */
    private val signHelps = mapOf<LoginType, ISignInHelper<*>>(
        LoginType.FB to TestSignInHelper
    )

    private var curSignInHelper: ISignInHelper<*>? = null

    /**
     * Initializes the Facebook SDK with this activity as context, ahead of any Facebook sign-in.
     */
    fun init(activity: Activity) {
        printThis("init")
        FacebookSdk.sdkInitialize(activity)
    }

    fun lineSignIn(activity: Activity, channelId: String) {
        printThis("lineSignIn")
        signType = signType_line
        line_channelId = channelId
        TransparentActivity.open(activity, activityCallBack)
    }

    fun facebookSignIn(activity: Activity) {
        printThis("facebookSignIn")
        signType = signType_fb
        TransparentActivity.open(activity, activityCallBack)
    }

    fun googleSignIn(activity: Activity) {
        printThis("googleSignIn")
        signType = signType_google
        TransparentActivity.open(activity, activityCallBack)
    }

    /**
     * Sign-out leaves signType and the transparent activity untouched.
     */
    fun lineSignOut(activity: Activity, channelId: String) {
        LineSignInHelper.signOut(activity, channelId)
    }

    fun facebookSignOut(activity: Activity) {
        FacebookSignInHelper.signOut()
    }

    fun googleSignOut(activity: Activity) {
        GoogleSignInHelper.signOut(activity)
    }

    /**
     * Builds an object with uid, displayName and photoUrl keys. For example, ("42", "Ann", "")
     * gives {"uid":"42","displayName":"Ann","photoUrl":""}.
     */
    private fun getUserInfoJson(uid: String, displayName: String, photoUrl: String, token: String = ""): String = JSONObject().let {
        it.put("uid",uid)
        it.put("displayName", displayName)
        it.put("photoUrl", photoUrl)
        return@let it.toString()
    }

    /**
     * The id and name go through toString on nullable calls, so a missing JSON body would turn
     * them into the text "null".
     */
    private fun getFacebookLoginCallBack(activity: Activity) = object : LoginCallBackWrapper<GraphResponse>(activity) {
        override fun onSuccess(userInfo: GraphResponse) {
            super.onSuccess(userInfo)
            val result = userInfo.jsonObject
            // The picture object is turned into text and parsed again to reach data.url. For
            // example, {"data":{"url":"u"}} gives the icon "u".
            val picture = result?.getJSONObject("picture").toString()
            val icon = if (picture.isNotBlank())
                JSONObject(picture).getJSONObject("data").get("url").toString() else ""

            callCocosUnityMethod("facebookLoginSuccess", getUserInfoJson(
                result?.getString("id").toString(),
                result?.getString("name").toString(),
                icon))
        }

        // A null exception or a null message is sent as the text "null".
        override fun onFail(e: Exception?) {
            super.onFail(e)
            callCocosUnityMethod("facebookLoginFailed",
                e?.message.toString())
        }
    }

    /**
     * When lineProfile is null, each profile field becomes the text "null". The id token is passed
     * as the fourth argument.
     */
    private fun getLineLoginCallBack(activity: Activity) = object : LoginCallBackWrapper<LineLoginResult>(activity) {
        override fun onSuccess(userInfo: LineLoginResult) {
            super.onSuccess(userInfo)
            callCocosUnityMethod(
                "lineLoginSuccess", getUserInfoJson(
                    userInfo.lineProfile?.userId.toString(),
                    userInfo.lineProfile?.displayName.toString(),
                    userInfo.lineProfile?.pictureUrl.toString(),
                    userInfo.lineIdToken.toString()))
        }

        override fun onFail(e: Exception?) {
            super.onFail(e)
            callCocosUnityMethod("lineLoginFailed", e?.message.toString())
        }
    }

    /**
     * photoUrl is a Uri and is converted with toString. Null fields become "null".
     */
    private fun getGoogleLoginCallBack(activity: Activity) = object : LoginCallBackWrapper<GoogleSignInAccount>(activity) {
        override fun onSuccess(userInfo: GoogleSignInAccount) {
            super.onSuccess(userInfo)
            callCocosUnityMethod("googleLoginSuccess",
                getUserInfoJson(
                    userInfo.id.toString(),
                    userInfo.displayName.toString(),
                    userInfo.photoUrl.toString()
                ))
        }

        override fun onFail(e: Exception?) {
            super.onFail(e)
            callCocosUnityMethod("googleLoginFailed", e?.message.toString())
        }
    }

    /**
     * Selects the helper but leaves signType unchanged, so startLogin still dispatches on whatever
     * signType last held.
     */
    private fun signIn(activity: Activity, type: LoginType) {
        curSignInHelper = signHelps[type]
        TransparentActivity.open(activity, activityCallBack)
    }
}
