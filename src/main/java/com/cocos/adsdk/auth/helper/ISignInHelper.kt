/*
 * Sets out a provider sign-in contract: start, handle the returned activity result, sign out, and
 * expose the callback that receives results; init does nothing by default.
 */
package com.cocos.adsdk.auth.helper

import android.app.Activity
import android.content.Intent
import com.cocos.adsdk.auth.callback.LoginCallBack

interface ISignInHelper<RESULT> {
    fun getCallBack(): LoginCallBack<RESULT>

    fun init(activity: Activity) {}
    fun signIn(activity: Activity)
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    fun signOut(activity: Activity)
}
