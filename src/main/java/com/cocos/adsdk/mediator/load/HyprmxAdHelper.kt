/*
 * Plugs the HyprMX SDK into the mediation layer as the "hyprMX" channel, serving interstitials
 * only. init starts the SDK with the app id from adsInfo.hyprMX and a user id kept across launches
 * in shared preferences. MediatorLoaderAbs gets Interstitial objects through newInterstitial and
 * drives them. loadInterstitial looks up the HyprMX placement by id and starts a load, and the
 * placement listener turns the results into analytics events and calls on loadInterCallback.
 * Readiness and showing both depend on the placement's isAdAvailable flag.
 */
package com.cocos.adsdk.mediator.load

import android.app.Activity
import com.cocos.adsdk.ext.NO_OP_HANDLER
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.mediator.base.BaseInterstitial
import com.cocos.adsdk.mediator.callback.InterLoadCallBack
import com.cocos.adsdk.mediator.entity.AdsInfo
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXErrors
import com.hyprmx.android.sdk.core.HyprMXIf
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementListener
import com.mopub.common.SharedPreferencesHelper
import java.lang.reflect.Proxy
import java.util.UUID

class HyprmxAdHelper(private val activity: Activity, private val adsInfo: AdsInfo) :
    MediatorLoaderAbs() {

    companion object {
        val TAG = "hyprMX"
    }

    override fun init() {
        val hyprmx = adsInfo.hyprMX
        // Consent is passed as unknown; initializationComplete only logs, and initializationFailed
        // takes no action.
        HyprMX.initialize(
            activity,
            hyprmx.appId, getUserId(), ConsentStatus.CONSENT_STATUS_UNKNOWN,
            object : HyprMXIf.HyprMXInitializationListener {
                override fun initializationComplete() {
                    printThis("$TAG initializationComplete")
                }

                override fun initializationFailed() {
                }
            }
        )
    }

    /**
     * Returns a random UUID stored under hyprUserId in "hyprmx_prefs". The first call generates it
     * and saves it with apply, and later calls read back the same value.
     */
    private fun getUserId(): String {
        val prefs =
            SharedPreferencesHelper.getSharedPreferences(activity, "hyprmx_prefs")
        var hyprUserId = prefs.getString("hyprUserId", null)
        if (hyprUserId == null) {
            hyprUserId = UUID.randomUUID().toString()
            prefs.edit().putString("hyprUserId", hyprUserId).apply()
        }
        return hyprUserId
    }

    override fun loadBanner(bannerId: String) {
        //没有banner广告
    }

    /**
     * Called by the base class when it has no entry for the placement id; the id and callback set
     * here are what the listener reports to.
     */
    override fun newInterstitial(id: String, callback: InterLoadCallBack): BaseInterstitial {
        return Interstitial().apply {
            this.interId = id
            this.loadInterCallback = callback
        }
    }


    override fun getChannelName() = TAG

    inner class Interstitial : BaseInterstitial() {

        private var interstitialPlacement: Placement? = null

        private val placementListener = object : PlacementListener {
            // Dynamic proxy over PlacementListener whose calls go to NO_OP_HANDLER; the
            // display-error and start callbacks below forward to it.
            private val delegate = Proxy.newProxyInstance(
                PlacementListener::class.java.classLoader,
                arrayOf(PlacementListener::class.java),
                NO_OP_HANDLER
            ) as PlacementListener

            override fun onAdAvailable(placement: Placement) {
                collectInterLoadSuccess()
                loadInterCallback.onLoadSuccess(interId)
            }

            override fun onAdNotAvailable(placement: Placement) {
                printThis("$TAG , interstitial onAdNotAvailable")
                collectInterLoadFail()
                loadInterCallback.onLoadFail(interId)
            }

            // After the default handling, runs the nullable loadInterstitial function held by
            // BaseInterstitial, if one is set.
            override fun onAdExpired(placement: Placement) {
                super.onAdExpired(placement)
                loadInterstitial?.invoke()
            }

            // Runs the same hook as expiry, then reports the close event.
            override fun onAdClosed(placement: Placement, finished: Boolean) {
                loadInterstitial?.invoke()
                collectInterClose()
            }

            override fun onAdDisplayError(placement: Placement, error: HyprMXErrors) {
                delegate.onAdDisplayError(placement, error)
            }

            override fun onAdStarted(placement: Placement) {
                delegate.onAdStarted(placement)
            }
        }

        override fun loadInterstitial() {
            // If HyprMX returns no placement for the id, nothing is loaded, no load event is sent
            // and the callback is not called.
            interstitialPlacement = HyprMX.getPlacement(interId)
            interstitialPlacement?.let {
                collectInterLoad()
                it.setPlacementListener(placementListener)
                it.loadAd()
            }
        }

        override fun isInterstitialReady(interId: String): Boolean {
            // With no placement yet, before the first load, this reads as not ready.
            return interstitialPlacement?.isAdAvailable ?: false
        }

        override fun showInterstitial(interId: String) {
            // Shows only when an ad is available; otherwise it returns without reporting a show.
            if (interstitialPlacement?.isAdAvailable == true) {
                collectInterShow()
                interstitialPlacement?.showAd()
            }
        }

    }

}
