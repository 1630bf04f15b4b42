/*
 * Declares hooks that pass an activity's creation and its returned results, with that activity, to
 * a listener.
 */
package com.cocos.adsdk.auth.callback

import android.app.Activity
import android.content.Intent
import android.os.Bundle

interface ActivityCallBack {
    fun onCreate(activity: Activity,savedInstanceState: Bundle?)
    fun onActivityResult(activity: Activity, requestCode:Int, resultCode:Int, data: Intent?)

}
