/*
 * Wraps a Firebase Remote Config instance that is built on first use with a one-hour minimum fetch
 * interval. init fetches and activates values, and the getters then read typed values by key.
 */
package com.cocos.adsdk.firebase

import android.app.Activity
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

internal object FirebaseRemoteConfigHelper {

    val remoteConfig: FirebaseRemoteConfig by lazy {
        Firebase.remoteConfig.also {
            it.setConfigSettingsAsync(remoteConfigSettings {
                // Fetches repeated within 3600 seconds reuse cached values instead of contacting
                // the server.
                minimumFetchIntervalInSeconds = 3600
            })
        }
    }

    fun init(activity: Activity, success: () -> Unit) {
        // The complete listener runs whether the fetch succeeded or failed, so success is called
        // either way, and the listener is scoped to the activity's lifecycle.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity){
            success()
        }
    }

    fun getString(key: String): String{
        return remoteConfig.getString(key)
    }

    fun getBoolean(key: String) = remoteConfig.getBoolean(key)

    fun getDouble(key: String) = remoteConfig.getDouble(key)

    fun getLong(key: String) = remoteConfig.getLong(key)

}
