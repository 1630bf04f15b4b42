/*
 * Loads AdColony banners and interstitials for the mediator. init configures the SDK with the app
 * id and every zone id taken from the comma-separated banner and interstitial lists. loadBanner
 * requests one banner view and reports through the base class's collect hooks and banner
 * callbacks. Each interstitial zone gets an inner Interstitial that keeps its loaded ad, reloads
 * when the ad expires or closes, and reports to its InterLoadCallBack.
 */
package com.cocos.adsdk.mediator.load

import android.app.Activity
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdOptions
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.cocos.adsdk.mediator.base.BaseInterstitial
import com.cocos.adsdk.mediator.callback.InterLoadCallBack
import com.cocos.adsdk.mediator.entity.AdsInfo

/**
 * AdColony插屏广告以及横幅广告
 */
class AdColonyHelper(
        private val activity: Activity,
        private val adsInfo: AdsInfo
) : MediatorLoaderAbs() {

    /**
     * Zones are passed as one flat array: with bannerIds "b1,b2" and interstitialIds "i1",
     * configure receives b1, b2 and i1 after the app id.
     */
    override fun init() {
        val adcolony = adsInfo.adcolony

        val list = mutableListOf<String>()
        list.addAll(adcolony.bannerIds.split(","))
        list.addAll(adcolony.interstitialIds.split(","))

        val option = AdColonyAppOptions()
        AdColony.configure(activity, option, adcolony.appId, *list.toTypedArray())
    }

    /**
     * Counts the request first, then asks AdColony for a BANNER-size view; the result arrives
     * later on the listener, not as a return value.
     */
    override fun loadBanner(bannerId: String) {
        collectBannerLoad()

        val options = AdColonyAdOptions()
        AdColony.requestAdView(
                bannerId,
                object : AdColonyAdViewListener() {

                    override fun onRequestFilled(adView: AdColonyAdView?) {
                        collectBannerLoadSuccess()

                        // A filled request with a null view is counted as a success but reaches
                        // neither onBannerLoaded nor loadBannerOnSuccess.
                        adView?.let {
                            onBannerLoaded(bannerId, it)
                            loadBannerOnSuccess?.invoke(it)
                        }
                    }

                    // An unfilled zone is counted and reported through loadBannerOnFail; no retry
                    // is made here.
                    override fun onRequestNotFilled(zone: AdColonyZone?) {
                        super.onRequestNotFilled(zone)
                        collectBannerLoadFail()
                        loadBannerOnFail?.invoke()
                    }
                },
                AdColonyAdSize.BANNER,
                options)
    }

    /**
     * Builds an Interstitial for the zone id and hands it the callback; nothing is requested until
     * its loadInterstitial runs.
     */
    override fun newInterstitial(id: String, callback: InterLoadCallBack): BaseInterstitial {
        return Interstitial().apply {
            interId = id
            loadInterCallback = callback
        }
    }

    override fun getChannelName() = TAG

    /**
     * Keeps at most one loaded AdColonyInterstitial for its zone and refreshes it on expiry or
     * close.
     */
    inner class Interstitial : BaseInterstitial() {

        var interstitialAd: AdColonyInterstitial? = null

        private val interListener = object : AdColonyInterstitialListener() {
            // When the held ad expires, the base class's loadInterstitial callback, if set, is run
            // to fetch another.
            override fun onExpiring(ad: AdColonyInterstitial?) {
                super.onExpiring(ad)
                loadInterstitial?.invoke()
            }

            // The ad is stored before success is reported so isInterstitialReady sees it at once;
            // removeAD receives a lambda that drops the stored ad.
            override fun onRequestFilled(ad: AdColonyInterstitial?) {
                collectInterLoadSuccess()
                interstitialAd = ad
                loadInterCallback.onLoadSuccess(interId)
                removeAD { interstitialAd = null }
            }

            override fun onLeftApplication(ad: AdColonyInterstitial?) {
                super.onLeftApplication(ad)
            }

            override fun onRequestNotFilled(zone: AdColonyZone?) {
                super.onRequestNotFilled(zone)
                collectInterLoadFail()
                loadInterCallback.onLoadFail(interId)
            }

            // After a show ends the ad is cleared, so readiness stays false until the reload
            // through loadInterstitial fills a new one.
            override fun onClosed(ad: AdColonyInterstitial?) {
                super.onClosed(ad)
                collectInterClose()
                interstitialAd = null
                loadInterstitial?.invoke()
            }
        }

        /**
         * Ready only when an ad is held and AdColony has not marked it expired.
         */
        override fun isInterstitialReady(interId: String): Boolean {
            val ad = interstitialAd
            return if (ad != null) {
                !ad.isExpired
            } else {
                false
            }
        }

        override fun showInterstitial(interId: String) {
            collectInterShow()
            // With no ad held the show call is skipped, though the show is still counted.
            interstitialAd?.show()
        }

        override fun loadInterstitial() {
            interstitialAd.apply {
                // A request is sent only when no ad is held or the held one has expired, so
                // calling again while a fresh ad is held does nothing.
                if (this == null || this.isExpired) {
                    collectInterLoad()

                    val options = AdColonyAdOptions()
                    AdColony.requestInterstitial(interId, interListener, options)
                }
            }
        }
    }

    companion object {
        val TAG: String = "adcolony"
    }
}
