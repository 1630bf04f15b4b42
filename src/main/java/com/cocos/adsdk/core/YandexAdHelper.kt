/*
 * init stores the activity and initialises the Yandex SDK, whose completion runs InitAdsAction on
 * the UI thread. createBannerAd places one BannerAdView in bannerViewContainer and loads it.
 * resumeBannerLoadTimedTask arms a handler message, and handlerCallBack answers it by loading
 * again and re-arming. createInterstitialAd builds the interstitial and loads it at once, and
 * loadInterstitialAd reloads that same instance. The show and dismiss overrides only post action
 * objects to the UI thread.
 */
package com.cocos.adsdk.core

import android.app.Activity
import android.os.Handler
import android.widget.FrameLayout
import com.cocos.adsdk.constant.MetaDataConstants
import com.cocos.adsdk.core.inter.IAdHelper
import com.cocos.adsdk.core.retry.ErrorRetryer
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.runOnUi
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd

/**
 * Yandex banner and interstitial. The banner sits in a top container, hidden until shown, and is
 * reloaded on a timer; the interstitial reloads after each dismissal and retries failed loads.
 */
object YandexAdHelper : IAdHelper {
    private const val MSG_RELOAD_BANNER = 1
    private const val BANNER_RELOAD_INTERVAL_MS = 30_000L

    lateinit var activity: Activity

    /** Touch only after [activity] is set. */
    val bannerViewContainer: FrameLayout by lazy(BannerViewContainerFactory)

    /**
     * Each reload message reloads the banner and re-arms the timer, so one message leads to the
     * next until it is removed. With no banner yet, the load is skipped but the timer is still
     * re-armed. Other message codes return false and fall through to the Handler.
     */
    val handlerCallBack = Handler.Callback { msg ->
        if (msg.what == MSG_RELOAD_BANNER) {
            bannerAdView?.loadAd(AdRequest.Builder().build())
            resumeBannerLoadTimedTask()
            true
        } else {
            false
        }
    }

    private val handler: Handler by lazy(HandlerFactory)

    val errorRetryer = ErrorRetryer()

    var interstitialAd: InterstitialAd? = null

    private var bannerAdView: BannerAdView? = null

    override fun init(activity: Activity) {
        this.activity = activity
        MobileAds.initialize(activity) { runOnUi(InitAdsAction) }
    }

    fun createBannerAd() {
        bannerAdView = BannerAdView(activity).apply {
            setAdUnitId(getBannerId())
            setAdSize(AdSize.BANNER_320x50)
            setBannerAdEventListener(BannerAdEventListenerFactory())
        }
        // Calling this before init throws, because the lateinit activity is unset.
        bannerViewContainer.addView(bannerAdView)
        // This first load does not start the timer; periodic reloads need a separate
        // resumeBannerLoadTimedTask call.
        bannerAdView?.loadAd(AdRequest.Builder().build())
    }

    fun createInterstitialAd() {
        interstitialAd = InterstitialAd(activity).apply {
            setAdUnitId(getInterId())
            setInterstitialAdEventListener(InterstitialAdEventListenerFactory())
        }
        loadInterstitialAd()
    }

    fun loadInterstitialAd() {
        interstitialAd?.loadAd(AdRequest.Builder().build())
    }

    /** The banner listener never retries; this timer is its only reload. */
    fun resumeBannerLoadTimedTask() {
        // Removing any pending message first keeps at most one reload queued. Repeated calls
        // therefore restart the 30-second wait instead of stacking reloads.
        handler.removeMessages(MSG_RELOAD_BANNER)
        handler.sendEmptyMessageDelayed(MSG_RELOAD_BANNER, BANNER_RELOAD_INTERVAL_MS)
    }

    override fun showBanner(activity: Activity, position: Int) = runOnUi(ShowBannerAction(position))

    override fun dismissBanner() = runOnUi(DismissBannerAction)

    override fun showInterstitialAd() = runOnUi(ShowInterstitialAction)

    override fun isInterstitialAdReady(): Boolean = interstitialAd?.isLoaded == true

    /** There is no Yandex rewarded unit. */
    override fun showRewardedAd() {}

    override fun isRewardedAdReady(): Boolean = false

    override fun getBannerId(): String = activity.getMetaDataString(MetaDataConstants.YANDEX_BANNER_ID)

    override fun getInterId(): String = activity.getMetaDataString(MetaDataConstants.YANDEX_INTERSTITIAL_ID)
}
