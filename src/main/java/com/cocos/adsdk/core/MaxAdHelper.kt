/*
 * Connects one Activity to AppLovin MAX banner, interstitial and rewarded ads, with optional
 * Amazon bids, and reports each ad event to the game engine through callCocosUnityMethod using
 * fixed event names. init must run first. It stores the activity, then on the UI thread registers
 * Amazon and starts the AppLovin SDK. The SDK's ready callback creates the banner, interstitial
 * and rewarded ads, and each starts loading at once. Ad unit and slot ids come from the activity's
 * manifest meta-data. Interstitial and rewarded ads reload after being hidden and retry failed
 * loads with a capped exponential delay, so another ad is usually queued after each showing.
 */
package com.cocos.adsdk.core

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.getMetaDataValue
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.ext.setBannerPosition
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

object MaxAdHelper {
    /**
     * Evaluated once, on first read, from the AMAZON_APP_ID meta-data and never recomputed.
     * Reading it before init has assigned activity throws, because activity is lateinit.
     */
    private val amazonEnable by lazy {
        activity.getMetaDataString("AMAZON_APP_ID").isNotBlank()
    }
    /**
     * Assigned only by init; every other method reads it, so nothing here may run before init.
     */
    private lateinit var activity: Activity
    //MAX AD Variables
    private lateinit var interstitialAd: MaxInterstitialAd
    private lateinit var rewardedAd: MaxRewardedAd
    private var adView: MaxAdView? = null
    /**
     * Counts consecutive failed interstitial loads and serves as the backoff exponent; onAdLoaded
     * resets it to zero. It is a Double so that pow and min take it directly.
     */
    private var interRetryAttempt = 0.0
    private var rewardedAdRetryAttempt = 0.0
    // Only the first interstitial load goes through an Amazon bid request
    private var isFirstLoad = true

    /**
     * Optional hook invoked on every rewarded load, before the engine event is sent.
     */
    var rewardedLoadedAction: (() -> Unit)? = null

    fun init(act: Activity) {
        activity = act
        runOnUi {
            initAmazon()

            AppLovinSdk.getInstance(act).setMediationProvider("max")
            // Ads are created only inside this callback, so the show and ready methods find them
            // uninitialized until the SDK has finished initializing.
            AppLovinSdk.getInstance(act).initializeSdk { configuration ->
                createBannerAd()
                createInterstitialAd()
                createRewardedAd()
            }
        }
    }

    /**
     * Registers the Amazon app id, declares MAX as the mediating network and sets MRAID versions
     * and policy. Logging is switched on here unconditionally; amazonTestMode can later turn it
     * off.
     */
    private fun initAmazon() {
        if (!amazonEnable) return

        val amazonAppId = activity.getMetaDataString("AMAZON_APP_ID")
        // AmazonAdRegistration
        AdRegistration.getInstance(amazonAppId, activity)
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        AdRegistration.enableLogging(true)
    }

    /**
     * Requests an Amazon bid sized from the MAX format (leader on tablets by AppLovinSdkUtils,
     * banner otherwise) and then loads the MAX banner. Both outcomes attach the result under their
     * own key and load the banner, so the banner still loads when the bid fails.
     */
    private fun amazonBannerLoad() {
        val amazonBannerSlotId: String
        val maxAdFormat: MaxAdFormat  
        if (AppLovinSdkUtils.isTablet(activity)) {
            amazonBannerSlotId = activity.getMetaDataString("AMAZON_LEADER_SLOT_ID")
            maxAdFormat = MaxAdFormat.LEADER
        } else {
            amazonBannerSlotId = activity.getMetaDataString("AMAZON_BANNER_SLOT_ID")
            maxAdFormat = MaxAdFormat.BANNER
        }
        val amazonAdSize = DTBAdSize(maxAdFormat.size.width, maxAdFormat.size.height, amazonBannerSlotId)
        val adLoader: DTBAdRequest = DTBAdRequest()
        adLoader.setSizes(amazonAdSize)

        adLoader.loadAd(object : DTBAdCallback{
            override fun onFailure(adError: AdError) {
                printThis("amazon loadBanner onFailure , ${adError.message}")
                adView!!.setLocalExtraParameter("amazon_ad_error", adError)
                adView?.loadAd()
            }
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                printThis("amazon loadBanner onSuccess")
                adView!!.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                adView?.loadAd()
            }
        })
    }

    /**
     * A blank MAX_AD_REWARDED_ID returns early and leaves rewardedAd uninitialized; showRewardedAd
     * and isRewardedAdReady check for that.
     */
    private fun createRewardedAd() {
        val rewardedAdUnitId = activity.getMetaDataString("MAX_AD_REWARDED_ID")
        if (rewardedAdUnitId.isBlank()) {
            return
        }
        rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, activity)
        rewardedAd.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                // The hook runs first, then the engine is notified, and only after both is the
                // retry counter reset.
                rewardedLoadedAction?.invoke()
                callCocosUnityMethod("MaxAdHelper_Rewarded_onAdLoaded", "")
                rewardedAdRetryAttempt = 0.0
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Rewarded_onAdDisplayed", "")
            }

            override fun onAdHidden(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Rewarded_onAdHidden", "")
                // Reloading on hide queues the next rewarded ad as soon as the current one closes.
                rewardedAd.loadAd()
            }

            override fun onAdClicked(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Rewarded_onAdClicked", "")
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                callCocosUnityMethod("MaxAdHelper_Rewarded_onAdLoadFailed", "$error")
                // Rewarded ad failed to load 
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds) 
                rewardedAdRetryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, rewardedAdRetryAttempt)).toLong())
                // Delay is 2^min(6, attempts) seconds: the first failure waits 2000 ms, the third
                // 8000 ms, and from the sixth on the cap holds it at 64000 ms while the counter
                // keeps growing.
                Handler().postDelayed({ rewardedAd.loadAd() }, delayMillis)
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                // Rewarded ad failed to display; load the next ad.
                callCocosUnityMethod("MaxAdHelper_Rewarded_onAdDisplayFailed", "")
                // A failed display gets an immediate reload with no backoff.
                rewardedAd.loadAd()
            }

            override fun onRewardedVideoStarted(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Rewarded_onRewardedVideoStarted", "")
            }

            override fun onRewardedVideoCompleted(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Rewarded_onRewardedVideoCompleted", "")
            }

            override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                // rewardedAction runs before the engine hears of the reward; it is invoked on
                // every reward and is not cleared afterwards.
                rewardedAction?.invoke()
                callCocosUnityMethod("MaxAdHelper_Rewarded_onUserRewarded", "")
            }
        })
        rewardedAd.loadAd()
    }

    /**
     * Same blank-id guard as the rewarded ad; the id is logged before the ad is built.
     */
    private fun createInterstitialAd() {
        val interstitialAdUnitId = activity.getMetaDataString("MAX_AD_INTERSTITIAL_ID")
        if (interstitialAdUnitId.isBlank()) {
            return
        }
        printThis("MAX_AD_INTERSTITIAL_ID = $interstitialAdUnitId")
        interstitialAd = MaxInterstitialAd(interstitialAdUnitId, activity)
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Inter_onAdLoaded", "")
                interRetryAttempt = 0.0
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Inter_onAdDisplayed", "")
            }

            override fun onAdHidden(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Inter_onAdHidden", "")
                loadInterstitialAd()
            }

            override fun onAdClicked(ad: MaxAd?) {
                callCocosUnityMethod("MaxAdHelper_Inter_onAdClicked", "")
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                // The payload joins the message and "code = " with no separator; a null error
                // gives "nullcode = null".
                callCocosUnityMethod("MaxAdHelper_Inter_onAdLoadFailed", "${error?.message}code = ${error?.code}")
                error?.let {
                    printThis("${it.message}code = ${it.code}")
                }
                // Interstitial ad failed to load
                interRetryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, interRetryAttempt)).toLong())
                // The retry goes through loadInterstitialAd rather than loadAd, but by then
                // isFirstLoad is false, so it never makes a second Amazon request.
                Handler().postDelayed({ loadInterstitialAd() }, delayMillis)
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                callCocosUnityMethod("MaxAdHelper_Inter_onAdDisplayFailed", "")
                // Interstitial ad displayed fail
                loadInterstitialAd()
            }
        })
        // The first load takes the Amazon path when Amazon is enabled.
        loadInterstitialAd()
    }

    /**
     * Only the very first call with Amazon enabled requests an Amazon interstitial bid; every
     * later call loads MAX directly. The flag is cleared before the request is sent, so a call
     * made while the bid is pending also goes straight to MAX.
     */
    private fun loadInterstitialAd() {
        if (amazonEnable) {
            if (isFirstLoad) {
                isFirstLoad = false

                val adLoader: DTBAdRequest = DTBAdRequest()
                val slotID = activity.getMetaDataString("AMAZON_INTER_SLOT_ID")
                adLoader.setSizes(DTBAdSize.DTBInterstitialAdSize(slotID))
                adLoader.loadAd(object : DTBAdCallback{
                    override fun onFailure(adError: AdError) {
                        printThis("amazon loadInterstitialAd onFailure , ${adError.message}")
                        interstitialAd.setLocalExtraParameter("amazon_ad_error", adError)
                        // The MAX load proceeds on both bid outcomes; only the extra parameter key
                        // differs.
                        interstitialAd.loadAd()
                    }
                    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                        printThis("amazon loadInterstitialAd onSuccess")
                        interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                        interstitialAd.loadAd()
                    }
                })
            } else {
                interstitialAd.loadAd()
            }
        } else {
            interstitialAd.loadAd()
        }
    }

    /**
     * The view is built and attached only when adView is null, so later calls only trigger a new
     * load. The banner id is not checked for blank here, unlike the other formats.
     */
    private fun createBannerAd() {
        if (null == adView) {
            val bannerAdUnitId = activity.getMetaDataString("MAX_AD_BANNER_ID")
            adView = MaxAdView(bannerAdUnitId, activity)
            adView!!.setGravity(Gravity.CENTER)
            adView!!.setHorizontalGravity(Gravity.CENTER)
            adView!!.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd?) {
                    // onBannerLoadAction runs before the engine event on every banner load.
                    onBannerLoadAction?.invoke()
                    callCocosUnityMethod("MaxAdHelper_Banner_onAdLoaded", "")
                }

                override fun onAdDisplayed(ad: MaxAd?) {
                    callCocosUnityMethod("MaxAdHelper_Banner_onAdDisplayed", "")
                }

                override fun onAdHidden(ad: MaxAd?) {
                    callCocosUnityMethod("MaxAdHelper_Banner_onAdHidden", "")
                }

                override fun onAdClicked(ad: MaxAd?) {
                    callCocosUnityMethod("MaxAdHelper_Banner_onAdClicked", "")
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    // The failure event is sent only when an error object is present, with its
                    // toString as payload.
                    error?.toString()?.let {
                        callCocosUnityMethod("MaxAdHelper_Banner_onAdLoadFailed", it)
                    }
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    callCocosUnityMethod("MaxAdHelper_Banner_onAdDisplayFailed", "")
                }

                override fun onAdExpanded(ad: MaxAd?) {
                    callCocosUnityMethod("MaxAdHelper_Banner_onAdExpanded", "")
                }

                override fun onAdCollapsed(ad: MaxAd?) {
                    callCocosUnityMethod("MaxAdHelper_Banner_onAdCollapsed", "")

                }
            })

            var layoutWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
            val layoutHeight: Int

            // Only an explicit true selects adaptive sizing; a missing or false value gives the
            // fixed size.
            val isAdaptiveBanner = activity.getMetaDataValue<Boolean>("MAX_AD_ADAPTIVE_BANNER")
            if (isAdaptiveBanner == true) {
                val adaptiveAdFormat = MaxAdFormat.BANNER
                // Adaptive mode keeps MATCH_PARENT width and takes its height from the SDK's
                // adaptive banner size for this activity.
                val adaptiveHeight = adaptiveAdFormat.getAdaptiveSize(activity).height

                adView?.setExtraParameter("adaptive_banner", "true")
                layoutHeight = AppLovinSdkUtils.dpToPx(activity, adaptiveHeight)
            } else {
                // Fixed mode uses 728x90 dp on large screens and 320x50 dp otherwise, converted to
                // pixels. This tablet test uses the screen size class, not the
                // AppLovinSdkUtils.isTablet check used for the Amazon slot.
                layoutWidth = AppLovinSdkUtils.dpToPx(activity, if (isTabletDevice(activity)) 728 else 320)
                layoutHeight = AppLovinSdkUtils.dpToPx(activity, if (isTabletDevice(activity)) 90 else 50)
            }

            val adViewLayoutParams = FrameLayout.LayoutParams(layoutWidth, layoutHeight)
            adView!!.setLayoutParams(adViewLayoutParams)
            // The banner is added hidden to the activity's content root, so it takes up no space
            // until showBanner makes it visible.
            val vp = activity.findViewById<ViewGroup>(android.R.id.content)
            adView?.visibility = View.GONE
            vp.addView(adView)
        }

        // With Amazon enabled the banner is loaded after the Amazon bid returns
        if (amazonEnable) {
            amazonBannerLoad()
        } else {
            adView!!.loadAd()
        }

    }

    /**
     * Makes the banner visible on the UI thread and places it through setBannerPosition; how
     * position is read is defined in that extension.
     */
    fun showBanner(activity: Activity, position: Int) {
        printThis("showBanner")
        runOnUi {
            adView?.visibility = View.VISIBLE
            adView?.setBannerPosition(position)
        }
    }

    /**
     * Moves the banner into the given container, detaching it from its current parent first, since
     * Android refuses to add a view that already has a parent. Unlike the other show methods it
     * runs on the caller's thread, not through runOnUi.
     */
    fun showBanner(activity: Activity,vp : ViewGroup) {
        adView?.apply {
                this.visibility = View.VISIBLE
                if (this.parent != null) {
                    (this.parent as ViewGroup).removeView(this)
                }
                vp.addView(this)
            }
    }

    /**
     * Converts dp to pixels on the UI thread and reassigns the params so the new size takes
     * effect; for example 320x50 dp at density 2 gives 640x100 px. Nothing changes if the banner
     * or its params are null.
     */
    fun setBannerSize(widthDp: Int, heightDp: Int) {
        runOnUi {
            adView?.apply {
                layoutParams = layoutParams?.apply {
                    printThis("setBannerSize $widthDp x${heightDp}")
                    // 设置宽度和高度  
                    this.width = AppLovinSdkUtils.dpToPx(activity, widthDp)
                    this.height = AppLovinSdkUtils.dpToPx(activity, heightDp)
                }
            }
        }
    }

    /**
     * Only hides the view; the loaded banner stays attached and is not reloaded.
     */
    fun dismissBanner() {
        printThis("dismissBanner")
        runOnUi {
            adView?.visibility = View.GONE
        }
    }

    /**
     * Reports adNotInit when the ad was never created (blank id or SDK not ready). When the ad
     * exists but is not ready, nothing is shown and no event is sent.
     */
    fun showInterstitialAd() {
        if (!MaxAdHelper::interstitialAd.isInitialized) {
            callCocosUnityMethod("adNotInit", "showInterstitialAd")
            return
        }
        runOnUi {
            if (interstitialAd.isReady) {
                interstitialAd.showAd()
            }
        }
    }

    /**
     * False both when the interstitial was never created and when it has no loaded ad.
     */
    fun isInterstitialAdReady():Boolean {
        if (!MaxAdHelper::interstitialAd.isInitialized) {
            return false
        }
        return interstitialAd.isReady
    }


    /**
     * Invoked from onUserRewarded before the engine event; callers set it before showing a
     * rewarded ad.
     */
    var rewardedAction: (() -> Unit)? = null

    /**
     * Same guard and silent no-op when not ready as showInterstitialAd, using the rewarded ad.
     */
    fun showRewardedAd() {
        if (!MaxAdHelper::rewardedAd.isInitialized) {
            callCocosUnityMethod("adNotInit", "showRewardedAd")
            return
        }
        runOnUi {
            if (rewardedAd.isReady) {
                rewardedAd.showAd()
            }
        }
    }

    fun isRewardedAdReady() :Boolean {
        if (!MaxAdHelper::rewardedAd.isInitialized) return false
        return rewardedAd.isReady
    }

    // Toggles Amazon test mode together with its logging
    fun amazonTestMode(enable: Boolean) {
        AdRegistration.enableTesting(enable)
        AdRegistration.enableLogging(enable)
    }

    /**
     * True for large and xlarge screen size classes, because the masked size values are ordered.
     */
    private fun isTabletDevice(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Optional hook invoked on every banner load, before the engine event.
     */
    var onBannerLoadAction: (() -> Unit)? = null
    /**
     * These constants hold the same strings the listeners send, but the listeners use literals, so
     * editing a constant does not change what is sent.
     */
    const val MaxAdHelper_Banner_onAdLoaded = "MaxAdHelper_Banner_onAdLoaded"
    const val MaxAdHelper_Banner_onAdDisplayed = "MaxAdHelper_Banner_onAdDisplayed"
    const val MaxAdHelper_Banner_onAdHidden = "MaxAdHelper_Banner_onAdHidden"
    const val MaxAdHelper_Banner_onAdClicked = "MaxAdHelper_Banner_onAdClicked"
    const val MaxAdHelper_Banner_onAdLoadFailed = "MaxAdHelper_Banner_onAdLoadFailed"
    const val MaxAdHelper_Banner_onAdDisplayFailed = "MaxAdHelper_Banner_onAdDisplayFailed"
    const val MaxAdHelper_Banner_onAdExpanded = "MaxAdHelper_Banner_onAdExpanded"
    const val MaxAdHelper_Banner_onAdCollapsed = "MaxAdHelper_Banner_onAdCollapsed"

    const val MaxAdHelper_Inter_onAdLoaded = "MaxAdHelper_Inter_onAdLoaded"
    const val MaxAdHelper_Inter_onAdDisplayed = "MaxAdHelper_Inter_onAdDisplayed"
    const val MaxAdHelper_Inter_onAdHidden = "MaxAdHelper_Inter_onAdHidden"
    const val MaxAdHelper_Inter_onAdClicked = "MaxAdHelper_Inter_onAdClicked"
    const val MaxAdHelper_Inter_onAdLoadFailed = "MaxAdHelper_Inter_onAdLoadFailed"
    const val MaxAdHelper_Inter_onAdDisplayFailed = "MaxAdHelper_Inter_onAdDisplayFailed"

    const val MaxAdHelper_Rewarded_onAdLoaded = "MaxAdHelper_Rewarded_onAdLoaded"
    const val MaxAdHelper_Rewarded_onAdDisplayed = "MaxAdHelper_Rewarded_onAdDisplayed"
    const val MaxAdHelper_Rewarded_onAdHidden = "MaxAdHelper_Rewarded_onAdHidden"
    const val MaxAdHelper_Rewarded_onAdClicked = "MaxAdHelper_Rewarded_onAdClicked"
    const val MaxAdHelper_Rewarded_onAdLoadFailed = "MaxAdHelper_Rewarded_onAdLoadFailed"
    const val MaxAdHelper_Rewarded_onAdDisplayFailed = "MaxAdHelper_Rewarded_onAdDisplayFailed"
    const val MaxAdHelper_Rewarded_onRewardedVideoStarted = "MaxAdHelper_Rewarded_onRewardedVideoStarted"
    const val MaxAdHelper_Rewarded_onRewardedVideoCompleted = "MaxAdHelper_Rewarded_onRewardedVideoCompleted"
    const val MaxAdHelper_Rewarded_onUserRewarded = "MaxAdHelper_Rewarded_onUserRewarded"

}
