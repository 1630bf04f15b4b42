package com.cocos.adsdk.util

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {
    /**
     * No context or no active network reads as offline; a failure to read the state counts as
     * online.
     */
    fun isNetAvailable(context: Context?): Boolean {
        if (context == null) return false
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.activeNetworkInfo?.isConnected == true
        } catch (e: RuntimeException) {
            true
        }
    }
}
