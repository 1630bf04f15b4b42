/*
 * Loads Chartboost interstitials for the mediator; banners are not loaded. init starts the SDK
 * with the app id and signature and turns off automatic caching, so ads are cached only when
 * loadInterstitial asks for them. Every Interstitial is registered in a map under its location id.
 * The shared SDK delegate uses that map to route cache, failure and dismiss events back to the
 * matching object and its InterLoadCallBack.
 */
package com.cocos.adsdk.mediator.load

import android.app.Activity
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ChartboostDelegate
import com.chartboost.sdk.Model.CBError
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.mediator.base.BaseInterstitial
import com.cocos.adsdk.mediator.callback.InterLoadCallBack
import com.cocos.adsdk.mediator.entity.AdsInfo
import com.cocos.adsdk.util.AppliactionUtil
import com.cocos.adsdk.util.NetUtil

class ChartboostAdHelper(
        private val activity: Activity,
        private val adsInfo: AdsInfo
) : MediatorLoaderAbs() {

    override fun init() {
        val info = adsInfo.chartboost
        Chartboost.startWithAppId(activity, info.appId, info.appSignature)
        // Caching is left to the explicit cacheInterstitial calls made in loadInterstitial.
        Chartboost.setAutoCacheAds(false)
    }

    /**
     * Each Interstitial by its interId, the location that the Chartboost callbacks name.
     */
    private val interstitialsByLocation = HashMap<String?, Interstitial>()

    override fun newInterstitial(id: String, callback: InterLoadCallBack): BaseInterstitial {
        return Interstitial().apply {
            interId = id
            loadInterCallback = callback
            // Registering here is what lets the delegate find this object; a second Interstitial
            // with the same id replaces the first in the map.
            interstitialsByLocation[id] = this
        }
    }

    override fun getChannelName() = TAG

    /**
     * Banners do nothing for this channel.
     */
    override fun loadBanner(bannerId: String) {}

    inner class Interstitial : BaseInterstitial() {

        init {
            // Chartboost keeps a single global delegate, so each new Interstitial replaces the one
            // set by the last. Callbacks go to the Interstitial whose interId is their location.
            Chartboost.setDelegate(object : ChartboostDelegate() {
                override fun didCacheInterstitial(location: String?) {
                    super.didCacheInterstitial(location)
                    collectInterLoadSuccess()
                    interstitialsByLocation[location]?.run { loadInterCallback.onLoadSuccess(interId) }
                }

                override fun didFailToLoadInterstitial(location: String?, error: CBError.CBImpressionError?) {
                    super.didFailToLoadInterstitial(location, error)
                    collectInterLoadFail()
                    // Events for a location with no registered Interstitial are counted but reach
                    // no callback.
                    interstitialsByLocation[location]?.run { loadInterCallback.onLoadFail(interId) }

                    printThis(TAG + " didFailToLoadInterstitial " + error)
                }

                override fun didDismissInterstitial(location: String?) {
                    super.didDismissInterstitial(location)
                    collectInterClose()
                    // Dismissal starts a reload through the matching object's loadInterstitial
                    // callback, if it is set.
                    interstitialsByLocation[location]?.loadInterstitial?.invoke()
                }
            })

        }

        /**
         * Counts the attempt and asks Chartboost to cache this location; the outcome arrives
         * through the delegate.
         */
        override fun loadInterstitial() {
            collectInterLoad()
            Chartboost.cacheInterstitial(interId)
        }

        override fun isInterstitialReady(interId: String): Boolean {
            // Without a network connection the ad is reported as not ready, even if Chartboost
            // holds a cached one.
            return if (!NetUtil.isNetAvailable(AppliactionUtil.getContext()))
                false
            else
                Chartboost.hasInterstitial(interId)
        }

        override fun showInterstitial(interId: String) {
            collectInterShow()
            Chartboost.showInterstitial(interId)
        }
    }

    companion object {
        val TAG: String = "chartboost"
    }
}
