/*
 * Subclasses load, check and show interstitials by id, reporting to loadInterCallback; reading
 * lateinit fields before assignment throws.
 */
package com.cocos.adsdk.mediator.base

import com.cocos.adsdk.mediator.callback.InterLoadCallBack

abstract class BaseInterstitial {
    lateinit var interId: String
    var loadInterstitial: (() -> Unit)? = null
        protected set
    lateinit var loadInterCallback: InterLoadCallBack

    abstract fun loadInterstitial()

    abstract fun isInterstitialReady(interId: String): Boolean

    abstract fun showInterstitial(interId: String)

    fun showInterstitial(interId: String, onDismiss: () -> Unit) {
        // Stored first, so the subclass show call can see it.
        loadInterstitial = onDismiss
        showInterstitial(interId)
    }
}
