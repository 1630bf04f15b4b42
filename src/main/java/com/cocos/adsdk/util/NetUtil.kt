package com.cocos.adsdk.util

import android.content.Context
import com.cocos.adsdk.ext.netIsConnected

object NetUtil {
    /**
     * No context or no active network reads as offline; a failure to read the state counts as
     * online.
     */
    fun isNetAvailable(context: Context?): Boolean = context?.netIsConnected() == true
}
