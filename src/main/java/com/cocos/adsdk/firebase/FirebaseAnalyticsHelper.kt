/*
 * Logs Firebase Analytics events, attaching a bundle whose one parameter uses the event name as
 * both key and value.
 */
package com.cocos.adsdk.firebase

import com.cocos.adsdk.ext.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

internal object FirebaseAnalyticsHelper {
    fun logEvent(event: String) {
        Firebase.analytics.logEvent(event, bundleOf(event to event))
    }
}
