package com.cocos.adsdk.auth.callback

import android.app.Activity

/**
 * Finishes the activity that hosted the sign-in once a result of either kind arrives.
 */
open class LoginCallBackWrapper<T>(private val activity: Activity) : LoginCallBack<T> {
    override fun onSuccess(userInfo: T) {
        // runOnUiThread runs finish on the main thread whichever thread delivers the result.
        activity.runOnUiThread { activity.finish() }
    }

    override fun onFail(e: Exception?) {
        // A failure closes the activity the same way, so a cancelled sign-in does not leave it
        // open.
        activity.runOnUiThread { activity.finish() }
    }
}
