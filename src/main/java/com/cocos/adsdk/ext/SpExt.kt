/*
 * Stores and reads string values in the private SharedPreferences file SP_NAME. Only String is
 * handled: saveToSp ignores other types and getFromSp returns null for them.
 */
package com.cocos.adsdk.ext

import android.content.Context
import android.content.SharedPreferences

val SP_NAME = "sp_ad_sdk"

inline fun <reified T> Context.saveToSp(key: String, value: T) {
    when (T::class) {
        String::class -> {
            val spf = getSp(this).edit()
            // apply writes to disk in the background.
            spf.putString(key, value as String).apply()
        }
    }

}

inline fun <reified T> Context.getFromSp(key: String): T? {
    val result: Any? = when (T::class) {
        String::class -> {
            // A missing key reads as "", not null.
            getSp(this).getString(key, "")
        }
        else -> {
            null
        }
    }

    return result as T?
}

fun getSp(context: Context): SharedPreferences {
    return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
}
