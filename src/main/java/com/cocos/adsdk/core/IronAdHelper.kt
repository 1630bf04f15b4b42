/*
 * init stores the activity and then, on the UI thread, registers the interstitial listener and
 * initialises ironSource with the app key from manifest metadata. It then starts the first
 * interstitial load and creates a hidden banner, which is attached to the activity and loaded. The
 * interstitial reloads after each close, and after a failed load through ErrorRetryer; a ready ad
 * resets that retry count. The code calls loadBanner only in init. Showing and dismissing only
 * toggle the banner's visibility, and bannerLoaded mirrors the last banner load callback.
 */
package com.cocos.adsdk.core

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.cocos.adsdk.constant.MetaDataConstants
import com.cocos.adsdk.core.retry.ErrorRetryer
import com.cocos.adsdk.ext.addBannerView
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.ext.setBannerPosition
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

/**
 * ironSource banner and interstitial, the second network of GpIronAdManager. It counts loads and
 * shows for the test dialog and sends nothing to the engine. Before init every call does nothing.
 */
object IronAdHelper {
    private lateinit var activity: Activity
    private var bannerLayout: IronSourceBannerLayout? = null
    private var bannerLoaded = false
    private val errorRetryer = ErrorRetryer()
    private var bannerLoads = 0
    private var bannerShows = 0
    private var interLoads = 0
    private var interShows = 0

    private val isInit get() = ::activity.isInitialized

    fun init(context: Activity, isTest: Boolean = false) {
        activity = context
        printThis("init isTest = $isTest")
        // Everything after storing the activity is posted to the UI thread. Right after init
        // returns, bannerLayout may still be null and showBanner then does nothing.
        runOnUi {
            IronSource.setInterstitialListener(interstitialListener)
            IronSource.init(
                context, context.getMetaDataString(MetaDataConstants.IRONSOURCE_APP_KEY),
                IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER
            )
            // The listener was registered just above, so the outcome of this first load reaches
            // interstitialListener.
            loadInterstitial()
            bannerLayout = IronSource.createBanner(context, ISBannerSize.BANNER).apply {
                // The banner is attached and loaded while hidden. showBanner later only makes it
                // visible and positions it.
                visibility = View.GONE
                bannerListener = this@IronAdHelper.bannerListener
                context.addBannerView(1, this)
                // This counts load requests, not successful loads.
                bannerLoads++
                IronSource.loadBanner(this)
            }
        }
    }

    private fun loadInterstitial() {
        interLoads++
        IronSource.loadInterstitial()
    }

    private val interstitialListener = object : InterstitialListener {
        override fun onInterstitialAdReady() = errorRetryer.resetInterCount()

        // Retried loads go through loadInterstitial, so every retry also raises interLoads.
        override fun onInterstitialAdLoadFailed(error: IronSourceError) =
            errorRetryer.retryInter { loadInterstitial() }

        override fun onInterstitialAdOpened() {}

        override fun onInterstitialAdShowSucceeded() {}

        override fun onInterstitialAdShowFailed(error: IronSourceError) {}

        override fun onInterstitialAdClicked() {}

        // Only a close starts the next load; a failed show leaves no new load requested.
        override fun onInterstitialAdClosed() = loadInterstitial()
    }

    private val bannerListener = object : BannerListener {
        override fun onBannerAdLoaded() {
            bannerLoaded = true
        }

        // A failed banner load only clears the flag; nothing in this object reloads the banner
        // afterwards.
        override fun onBannerAdLoadFailed(error: IronSourceError) {
            bannerLoaded = false
        }

        override fun onBannerAdClicked() {}

        override fun onBannerAdScreenPresented() {}

        override fun onBannerAdScreenDismissed() {}

        override fun onBannerAdLeftApplication() {}
    }

    fun isBannerLoad(): Boolean = bannerLoaded

    /**
     * The activity parameter is ignored; the banner stays on the activity given to init.
     */
    fun showBanner(activity: Activity, position: Int) {
        val layout = bannerLayout ?: return
        runOnUi {
            layout.visibility = View.VISIBLE
            layout.setBannerPosition(position)
            // This counts show requests, whether or not a banner has loaded; isBannerLoad tells
            // whether one has.
            bannerShows++
        }
    }

    fun dismissBanner() {
        val layout = bannerLayout ?: return
        runOnUi { layout.visibility = View.GONE }
    }

    fun isBannerVisible(): Boolean = bannerLayout?.visibility == View.VISIBLE

    fun isInterstitialAdReady(): Boolean = isInit && IronSource.isInterstitialReady()

    /**
     * Readiness is tested on the UI thread at show time. An ad that is not ready is skipped
     * silently, so interShows counts only ads handed to showInterstitial.
     */
    fun showInterstitialAd() {
        runOnUi {
            if (isInterstitialAdReady()) {
                IronSource.showInterstitial()
                interShows++
            }
        }
    }

    fun showTestCountDialog() {
        if (!isInit) return
        runOnUi {
            AlertDialog.Builder(activity)
                .setTitle("IronAdHelper")
                .setMessage(
                    "banner loads: $bannerLoads\nbanner shows: $bannerShows\n" +
                        "interstitial loads: $interLoads\ninterstitial shows: $interShows"
                )
                .setPositiveButton("OK", null)
                .show()
        }
    }
}
