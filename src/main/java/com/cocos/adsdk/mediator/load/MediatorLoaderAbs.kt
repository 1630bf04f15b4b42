/*
 * Shared base for channel loaders that gates every banner and interstitial load on network
 * availability and the app being in the foreground, then caches results per placement id. Cached
 * banner views and interstitial objects are set to null REMOVE_AD_TIME after they are stored,
 * through a handler on the main looper, so a later call rebuilds them. Subclasses supply
 * loadBanner(bannerId), newInterstitial and getChannelName, and call onBannerLoaded when a banner
 * arrives. They report analytics through the collect methods, which pass event names and the
 * channel name to callCocosUnityMethod.
 */
package com.cocos.adsdk.mediator.load

import android.os.Handler
import android.os.Looper
import android.view.View
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.mediator.AdMediateManager
import com.cocos.adsdk.mediator.base.BaseInterstitial
import com.cocos.adsdk.mediator.callback.InterLoadCallBack
import com.cocos.adsdk.mediator.entity.BanLineitem
import com.cocos.adsdk.mediator.entity.IntLineitem
import com.cocos.adsdk.util.AppliactionUtil
import com.cocos.adsdk.util.NetUtil

abstract class MediatorLoaderAbs : IMediatorLoader {

    companion object {
        /**
         * 45 * 60 * 1000 = 2,700,000 ms, so a cached banner or interstitial entry is cleared 45
         * minutes after it is stored.
         */
        private var REMOVE_AD_TIME = 45 * 60 * 1000L
    }

    /**
     * Only one pair of banner callbacks is kept per loader; a second loadBanner call before the
     * first finishes replaces them.
     */
    protected var loadBannerOnSuccess: ((View) -> Unit)? = null
    protected var loadBannerOnFail: (() -> Unit)? = null
    private val banners = HashMap<String, View?>()
    private val interstitials = HashMap<String, BaseInterstitial?>()
    private val removeADHandler = Handler(Looper.getMainLooper())

    override fun loadBanner(item: BanLineitem, onSuccess: (View) -> Unit, onFail: () -> Unit) {
        val placementId = item.placementid
        if (!NetUtil.isNetAvailable(AppliactionUtil.getContext())) {
            printThis("AdMediateManager no net  return ")
            onFail()
            return
        }
        if (!AdMediateManager.isForeground) {
            printThis("AdMediateManager background  return ")
            onFail()
            return
        }
        // On a cache hit it reports bannerLoadCache with item.adn and returns the stored view
        // without calling the subclass.
        if (banners[placementId] != null) {
            callCocosUnityMethod("AdMediateManager_bannerLoadCache", item.adn)
            onSuccess(banners[placementId]!!)
            return
        }
        loadBannerOnSuccess = onSuccess
        loadBannerOnFail = onFail
        loadBanner(placementId)
    }

    override fun clearBannerCache(id: String) {
        banners[id] = null
    }

    override fun loadInterstitial(item: IntLineitem, callback: InterLoadCallBack) {
        val placementId = item.placementid
        if (!NetUtil.isNetAvailable(AppliactionUtil.getContext())) {
            printThis("AdMediateManager no net return ")
            callback.onLoadFail(placementId)
            return
        }
        if (!AdMediateManager.isForeground) {
            printThis("AdMediateManager background return ")
            callback.onLoadFail(placementId)
            return
        }
        // Entries nulled by the timer count as missing. Example: the first call for "p1" creates
        // the object and schedules its clearing 45 minutes later. Calls within that window reuse
        // it with no new timer, and the first call after that builds a fresh one.
        if (interstitials[placementId] == null) {
            interstitials[placementId] = newInterstitial(placementId, callback)
            removeAD {
                interstitials[placementId] = null
            }
        }

        // If an ad is already loaded, success is reported at once and no request is made;
        // otherwise the newest callback replaces the stored one before loading.
        if (isInterstitialReady(placementId)) {
            callback.onLoadSuccess(placementId)
            return
        }

        interstitials[placementId]?.loadInterCallback = callback
        interstitials[placementId]?.loadInterstitial()
    }

    protected abstract fun newInterstitial(id: String, callback: InterLoadCallBack): BaseInterstitial

    override fun isInterstitialReady(interId: String) =
        interstitials[interId] != null && interstitials[interId]?.isInterstitialReady(interId) == true

    override fun showInterstitial(interId: String, onDismiss: () -> Unit) {
        // Does nothing when there is no entry or its ad is not ready, and onDismiss is then never
        // called.
        if (interstitials[interId]?.isInterstitialReady(interId) != true) {
            return
        }
        interstitials[interId]?.showInterstitial(interId, onDismiss)
    }

    abstract fun loadBanner(bannerId: String)

    protected fun onBannerLoaded(bannerId: String, view: View?) {
        // A null view is stored too and counts as a cache miss; each call schedules its own
        // clearing.
        banners[bannerId] = view
        removeAD {
            banners[bannerId] = null
        }
    }

    protected fun removeAD(action: () -> Unit) {
        removeADHandler.postDelayed({ action() }, REMOVE_AD_TIME)
    }

    protected fun collectBannerLoad() {
        callCocosUnityMethod("AdMediateManager_bannerLoad", getChannelName())
    }

    protected fun collectBannerLoadSuccess() {
        callCocosUnityMethod("AdMediateManager_bannerLoadSuccess", getChannelName())
    }

    protected fun collectBannerLoadFail() {
        callCocosUnityMethod("AdMediateManager_bannerLoadFail", getChannelName())
    }

    protected fun collectBannerShow() {
        callCocosUnityMethod("AdMediateManager_bannerShow", getChannelName())
    }

    protected fun collectInterLoad() {
        callCocosUnityMethod("AdMediateManager_interLoad", getChannelName())
    }

    protected fun collectInterLoadSuccess() {
        callCocosUnityMethod("AdMediateManager_interLoadSuccess", getChannelName())
    }

    protected fun collectInterLoadFail() {
        callCocosUnityMethod("AdMediateManager_interLoadFail", getChannelName())
    }

    protected fun collectInterShow() {
        callCocosUnityMethod("AdMediateManager_interShow", getChannelName())
    }

    protected fun collectInterClose() {
        callCocosUnityMethod("AdMediateManager_interClosed", "")
    }
}
