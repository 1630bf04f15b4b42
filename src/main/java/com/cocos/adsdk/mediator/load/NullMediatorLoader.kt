/*
 * A mediator loader that does nothing: init and banner loading are empty, and the channel name is
 * "". Its interstitials never load, never show and always report not ready.
 */
package com.cocos.adsdk.mediator.load

import com.cocos.adsdk.mediator.base.BaseInterstitial
import com.cocos.adsdk.mediator.callback.InterLoadCallBack

class NullMediatorLoader : MediatorLoaderAbs() {
    override fun newInterstitial(id: String, callback: InterLoadCallBack): BaseInterstitial {
        // The returned object ignores the id and callback, so the callback is never called.
        return object : BaseInterstitial() {
            override fun loadInterstitial() {
            }

            override fun showInterstitial(interId: String) {
            }

            override fun isInterstitialReady(interId: String): Boolean {
                return false
            }
        }
    }

    override fun getChannelName(): String {
        return ""
    }

    override fun init() {}
    override fun loadBanner(bannerId: String) {}
}
