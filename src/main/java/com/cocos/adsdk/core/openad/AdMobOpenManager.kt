/*
 * Loads and shows one app-open ad through the Google Mobile Ads SDK and reports each load, show,
 * dismiss and failure to the game engine through callCocosUnityMethod under a fixed event name.
 * The constructor initializes the SDK, may replace the ad unit id, and registers a process
 * lifecycle observer. fetchAd caches one ad together with its load time, and isAdAvailable treats
 * that ad as usable for four hours. Each time the process goes to the background, showing is
 * blocked for limitTime seconds, so showAdIfAvailable only fetches. When a shown ad is dismissed
 * or fails to show, the cached ad is dropped and a new one is fetched.
 */
package com.cocos.adsdk.core.openad

import android.app.Activity
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AdMobOpenManager(val currentActivity: Activity, id: String) {

    private var appOpenAd: AppOpenAd? = null
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until the first load, and
     * isAdAvailable still rejects that case because appOpenAd is null.
     */
    private var loadTime: Long = 0L
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this class must be
     * created on a thread that has one.
     */
    private val mMethodLimitHandler: Handler = Handler()
    /**
     * Seconds that showing stays blocked after backgrounding. It is read when the app goes to the
     * background, so a change applies from the next backgrounding.
     */
    private var limitTime: Int = 0
    private var showAdEnable = true

    init {
        MobileAds.initialize(currentActivity) {
            println("AdMobOpenManager ->onInitializationComplete")
        }
        // A blank id keeps the current AD_UNIT_ID. That value lives in the companion, so a
        // non-blank id here changes it for every instance.
        if (id.isNotBlank()) {
            AD_UNIT_ID = id
        }

        // If ProcessLifecycleOwner cannot be loaded, no observer is added and showAdEnable never
        // turns false.
        try {
            ProcessLifecycleOwner.get().lifecycle
                .addObserver(ProcessObserver())
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    fun getLimitTime(): Int {
        return limitTime
    }

    fun setLimitTime(limitTime: Int) {
        this.limitTime = limitTime
    }

    private val adRequest: AdRequest
        get() {
            return AdRequest.Builder().build()
        }

    val isAdAvailable: Boolean
        get() {
            // Both conditions are needed: an ad loaded at hour 10 counts as available only until
            // just before hour 14.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }

    /**
     * The early return keeps a fresh cached ad. Otherwise an asynchronous load starts, and its
     * result arrives in the callback below.
     */
    fun fetchAd() {
        if (isAdAvailable) {
            return
        }
        val callback: AppOpenAd.AppOpenAdLoadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    loadTime = Date().time
                    appOpenAd = ad
                    callCocosUnityMethod(AdMobOpenManager_onAdLoaded, "")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // On failure appOpenAd is left unchanged, and the error's string form is
                    // passed to the engine.
                    callCocosUnityMethod(AdMobOpenManager_onAdFailedToLoad, loadAdError.toString())
                    println("AdMobOpenManager ->$loadAdError")
                }
            }
        AppOpenAd.load(currentActivity, AD_UNIT_ID, adRequest, appOpenAdOrientation, callback)
    }

    private val appOpenAdOrientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // With numHours 4 the limit is 14,400,000 ms: a difference of 14,399,999 gives true and
        // 14,400,000 gives false.
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    inner class ProcessObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onAppForeground() {
            println("AdMobOpenManager onAppForeground")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onAppBackground() {
            println("AdMobOpenManager onAppBackground")
            // Example: limitTime 5 posts the re-enable after 5000 ms. Cancelling pending callbacks
            // first means repeated backgrounding restarts the window instead of letting an older
            // timer re-enable showing early.
            showAdEnable = false
            mMethodLimitHandler.removeCallbacksAndMessages(null)
            mMethodLimitHandler.postDelayed({ showAdEnable = true }, (getLimitTime() * 1000).toLong())
        }
    }

    fun setOpenAdLimitTime( limitTime: Int) {
        this.limitTime = limitTime
    }

    fun showAdIfAvailable() {
        // While blocked, this only makes sure an ad is loaded for a later call.
        if (!showAdEnable) {
            if (!isAdAvailable) {
                fetchAd()
            }
            return
        }

        // isShowingAd is stored in the companion, so a show in progress on any instance blocks
        // showing here.
        if (!isShowingAd && isAdAvailable) {
            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        callCocosUnityMethod(AdMobOpenManager_onAdDismissed, "")
                        // Clearing the ad first makes isAdAvailable false, so the fetchAd below
                        // really loads.
                        appOpenAd = null
                        isShowingAd = false
                        fetchAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        callCocosUnityMethod(AdMobOpenManager_onAdFailedToShow, "")
                        // The failed ad is dropped so fetchAd loads a replacement.
                        appOpenAd = null
                        fetchAd()
                    }

                    override fun onAdShowedFullScreenContent() {
                        callCocosUnityMethod(AdMobOpenManager_onAdShowed, "")
                        // isShowingAd becomes true only once the SDK reports the ad shown, and
                        // only dismissal resets it.
                        isShowingAd = true
                    }
                }
            // The !! relies on isAdAvailable having just confirmed appOpenAd is non-null.
            appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
            appOpenAd!!.show(currentActivity)
        } else {
            // Reached when an ad is showing or no fresh ad is cached; fetchAd returns at once if a
            // fresh ad is already held.
            fetchAd()
        }
    }

    companion object {
        private const val TAG = "AdMobOpenManager"
        private const val AdMobOpenManager_onAdLoaded = "AdMobOpenManager_onAdLoaded"
        private const val AdMobOpenManager_onAdDismissed = "AdMobOpenManager_onAdDismissed"
        private const val AdMobOpenManager_onAdFailedToShow = "AdMobOpenManager_onAdFailedToShow"
        private const val AdMobOpenManager_onAdShowed = "AdMobOpenManager_onAdShowed"
        private var isShowingAd = false
        private const val AdMobOpenManager_onAdFailedToLoad = "AdMobOpenManager_onAdFailedToLoad"
        private var AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294"
    }
}
