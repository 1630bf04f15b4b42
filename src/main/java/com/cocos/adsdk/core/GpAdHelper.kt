/*
 * Manages Google Mobile Ads banner, interstitial and rewarded interstitial ads from one singleton
 * object. init must run first: it reads the three ad unit ids from manifest metadata or swaps in
 * fixed test ids, then stores the activity that every isInit check depends on. It also starts the
 * SDK, whose completion callback triggers the first rewarded load. Each full-screen format keeps
 * its loaded ad in a field that load callbacks set and show callbacks clear. A successful load
 * resets that format's count in the shared mErrorRetry, and a failure hands it a reload lambda;
 * events go to the game side through callCocosUnityMethod.
 */
package com.cocos.adsdk.core

import android.app.Activity
import android.view.View
import androidx.annotation.MainThread
import com.cocos.adsdk.core.retry.ErrorRetryer
import com.cocos.adsdk.ext.addBannerView
import com.cocos.adsdk.ext.callCocosAppActivityStaticMethod
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.ext.setBannerPosition
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * Google AdMob 广告管理类，提供横幅、插页、激励插页广告的加载、展示与回调管理。
 * 广告相关方法均在主线程执行，调用前请先调用init。
 */
object GpAdHelper {
    private val TAG = "GpAdHelper"
    /**
     * Appended to each callback name so the game side can tell formats apart, e.g. onAdLoaded plus
     * this suffix gives onAdLoaded_banner_callback_gp.
     */
    private const val TAG_BANNER_CALLBACK = "_banner_callback_gp"
    private const val TAG_REWARD_AD_CALLBACK = "_rewardAd_callback_gp"
    private const val TAG_INTERSTITIAL_CALLBACK = "_interstitial_callback_gp"

    /** 插页广告是否正在展示 */
    var interstitialAdOpened: Boolean = false
    /**
     * Shared by all three formats, but each format has its own retry and reset calls, so a success
     * only resets that format's count.
     */
    private val mErrorRetry: ErrorRetryer = ErrorRetryer()

    // Banner
    private lateinit var mBannerId: String
    /**
     * Built on first access, which adds the view to mActivity and starts its first load. mActivity
     * and mBannerId are lateinit, so every public banner method checks isInit before touching
     * this.
     */
    private val mAdView: AdView by lazy { createBannerView() }
    /**
     * Set true by the listener's onAdLoaded; nothing in this object sets it back to false.
     */
    var isBannerLoaded: Boolean = false
    // 为true时，banner加载完成后自动显示
    @Volatile
    var onAdLoadShowBannerEnable: Boolean = false

    // Interstitial

    private lateinit var mInterstitialId: String
    private var mInterstitialAd: InterstitialAd? = null

    // Rewarded Interstitial

    private lateinit var mRewardedInterstitialId: String
    private var mRewardedInterstitialAd: RewardedInterstitialAd? = null

    /**
     * Lazy so it is created together with mAdView, which is the only view it is attached to.
     */
    private val mBannerListener: AdListener by lazy {
        object : AdListener() {
            /**
             * 当Banner广告关闭才会回调
             */
            override fun onAdClosed() {
                super.onAdClosed()
                callCocosUnityMethod("onAdClosed$TAG_BANNER_CALLBACK", "")
            }

            /**
             * 当Banner广告被点击才会回调
             */
            override fun onAdClicked() {
                super.onAdClicked()
                callCocosUnityMethod("onAdClicked$TAG_BANNER_CALLBACK", "")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                // Besides the usual callback, opening also runs a script call through the
                // activity's static bridge.
                callCocosAppActivityStaticMethod("window.bannerOpenListener();")
                callCocosUnityMethod("onAdOpened$TAG_BANNER_CALLBACK", "")
            }

            /**
             * 当Banner广告加载失败时回调，并重试加载
             */
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                callCocosUnityMethod(
                    "onAdFailedToLoad$TAG_BANNER_CALLBACK",
                    adError.code.toString()
                )
                // Retries reload the same lazily built view, so a retry never creates a second
                // banner.
                mErrorRetry.retryBanner { loadBanner(mAdView) }
            }

            /**
             * 当Banner广告加载完成时回调
             */
            override fun onAdLoaded() {
                super.onAdLoaded()
                callCocosUnityMethod("onAdLoaded$TAG_BANNER_CALLBACK", "")
                mErrorRetry.resetBannerCount()
                isBannerLoaded = true
                // With the flag off, a load is only recorded and showBanner must be called
                // explicitly; dismissBanner clears the flag so a later load stays hidden.
                if (!onAdLoadShowBannerEnable) return
                printThis(this, "onAdLoaded showBanner $screenOrientationType")
                // Auto-show uses the latest screenOrientationType as the position and whatever
                // activity mActivity holds at that moment.
                showBanner(mActivity, screenOrientationType)
            }
        }
    }
    @Volatile
    private lateinit var mActivity :Activity
    /**
     * True once init has assigned mActivity, since reading an unassigned lateinit would throw.
     */
    private val isInit: Boolean get() = ::mActivity.isInitialized
    fun init(act: Activity, isTest: Boolean = false) {
        mBannerId = act.getMetaDataString("ADMOB_BANNER_ID")
        mInterstitialId = act.getMetaDataString("ADMOB_INTERSTITIAL_ID")
        mRewardedInterstitialId = act.getMetaDataString("ADMOB_REWARDINTERSTITIAL_ID")
        // Test ids replace whatever the metadata held, but the metadata is still read first.
        if (isTest) {
            mBannerId = "ca-app-pub-3940256099942544/6300978111"
            mInterstitialId = "ca-app-pub-3940256099942544/1033173712"
            mRewardedInterstitialId = "ca-app-pub-3940256099942544/5354046379"
        }
        // Assigned after the ids, so on the init thread isInit is never true while an id field is
        // still unset.
        mActivity = act
        runOnUi {
            MobileAds.initialize(act) {
                callCocosUnityMethod("admob_init_completed", "")
                // A blank rewarded id skips the first load. Interstitials only load when
                // loadInterstitialAd is called, and the banner only loads when mAdView is first
                // touched.
                if (mRewardedInterstitialId.isNotBlank()) loadRewardAd()
            }
        }
    }
    //region Banner

    private fun createBannerView() :AdView{
        val adView = AdView(mActivity)
        // Starts hidden; only showBanner makes it visible, even after a load.
        adView.visibility = View.GONE
        adView.adUnitId = mBannerId
        adView.adSize = AdSize.BANNER
        adView.adListener = mBannerListener
        // The view is added to the layout of the activity current at creation time; showBanner
        // moves it to the activity it is given.
        mActivity.addBannerView(1, adView)
        // The first request goes out at creation, before any show call.
        loadBanner(adView)
        return adView
    }

    private fun loadBanner(adView: AdView) {
        callCocosUnityMethod("admob_ban_load", "")
        adView.loadAd(AdRequest.Builder().build())
        }

    /**
     * The lock only covers posting the work; the view changes themselves run later on the UI
     * thread.
     */
    @Synchronized
    fun showBanner(activity: Activity, position: Int) {

        if (!isInit) return
        runOnUi {

                printThis(this, " showBanner $position")
                // If the view's root is not this activity's decor view, it is added to this
                // activity's layout, e.g. after setContext switched activities.
                if (mAdView.rootView !== activity.window.decorView) activity.addBannerView(1, mAdView)
                mAdView.setBannerPosition(position)
                mAdView.visibility = View.VISIBLE
                mAdView.invalidate()
                printThis(this, "showBanner end   , ${mAdView.visibility == View.VISIBLE}")
            }
    }

    fun isBannerVisible(): Boolean {
        if (!isInit) return false
        // Reports visibility only; the banner can be visible before any ad has loaded.
        return mAdView.visibility == View.VISIBLE
    }

    fun dismissBanner() {
        if (!isInit) return
        // Cleared on the calling thread before hiding, so a load finishing afterwards does not
        // reshow the banner.
        onAdLoadShowBannerEnable = false
        runOnUi {
            printThis(this, "dismissBanner")
                mAdView.visibility = View.GONE
                printThis(this, "dismissBanner end   , ${mAdView.visibility == View.VISIBLE}")
            }
    }

    fun setBannerPosition(position: Int) {
        if (!isInit) return
        // Unlike showBanner, this changes the view directly on the calling thread.
        mAdView.setBannerPosition(position)
    }
    @Volatile
    var screenOrientationType :Int = 1
    fun setContext(activity: Activity){
        // Replaces the activity used for later full-screen shows and loads; the existing banner
        // view moves to it on the next showBanner.
        mActivity = activity
    }
    //endregion

    //region Interstitial
    @MainThread
    @Synchronized
    fun loadInterstitialAd() {
        if (!isInit) return
        callCocosUnityMethod("admob_int_load", "")
        printThis(this, "loadInterstitialAd")
        // The request is built and sent on the UI thread; the result arrives in the callback
        // below, which fills or clears mInterstitialAd.
        runOnUi {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(mActivity, mInterstitialId, adRequest, object :
                InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    callCocosUnityMethod(
                        "onAdFailedToLoad$TAG_INTERSTITIAL_CALLBACK",
                        adError.code.toString()
                    )
                    // Cleared so isInterstitialAdReady reports false while the retry is pending.
                    mInterstitialAd = null
                    mErrorRetry.retryInter { loadInterstitialAd() }
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    callCocosUnityMethod("onAdLoaded$TAG_INTERSTITIAL_CALLBACK", "")
                    mErrorRetry.resetInterCount()
                    mInterstitialAd = interstitialAd
                }
            })
        }
    }

    fun isInterstitialAdReady(): Boolean {
        if (!isInit) return false
        return mInterstitialAd != null
    }

    @MainThread
    fun showInterstitialAd() {
        printThis(this,"调用showInterstitialAd ")
        if (!isInit) {
            callCocosUnityMethod("adNotInit", "showInterstitialAd")
            return
        }
        runOnUi {
            // With no ad loaded the call does nothing and sends no callback.
            if (isInterstitialAdReady()) {
                printThis(this,"show")
                // The callback is attached right before show, so it covers only this showing.
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                       callCocosUnityMethod(
                            "onAdClosed$TAG_INTERSTITIAL_CALLBACK",
                            ""
                        )
                        interstitialAdOpened = false
                        // Preloads the next interstitial once the current one closes.
                        loadInterstitialAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        callCocosUnityMethod(
                            "onAdFailedToShowFullScreenContent$TAG_INTERSTITIAL_CALLBACK",
                            adError.code.toString()
                        )
                        mInterstitialAd = null
                        mErrorRetry.retryInter { loadInterstitialAd() }
                    }

                    override fun onAdShowedFullScreenContent() {
                        callCocosUnityMethod("onAdOpened$TAG_INTERSTITIAL_CALLBACK", "")
                        interstitialAdOpened = true
                        // Cleared as soon as it is shown so the same ad cannot be shown twice; the
                        // next load starts on dismissal.
                        mInterstitialAd = null
                    }
                }
                mInterstitialAd?.show(mActivity)
            }
        }
    }
    //endregion

    //region Rewarded Interstitial
    fun isRewardAdReady(): Boolean {
        if (!isInit) return false
        return mRewardedInterstitialAd != null
    }

    @MainThread
    fun showRewardAd() {
        if (!isInit) {
            callCocosUnityMethod("adNotInit", "showRewardAd")
            return
        }

        runOnUi {
            // Does nothing when no ad is loaded. Only the reward event is reported here; open,
            // close and failure events come from the callback set in loadRewardAd.
            mRewardedInterstitialAd?.show(mActivity, OnUserEarnedRewardListener {
                callCocosUnityMethod("onUserEarnedReward$TAG_REWARD_AD_CALLBACK", "")
            })
        }
    }

    fun loadRewardAd() {
        if (!isInit) return
        runOnUi {
            // Cleared before requesting, so isRewardAdReady is false for the whole load.
            mRewardedInterstitialAd = null
            val request = AdRequest.Builder().build()

            RewardedInterstitialAd.load(mActivity, mRewardedInterstitialId, request,
                object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedInterstitialAd) {

                        callCocosUnityMethod("onAdLoaded$TAG_REWARD_AD_CALLBACK", "")
                        mErrorRetry.resetRewardCount()
                        mRewardedInterstitialAd = ad

                        // Attached at load time rather than at show time, so it is already in
                        // place when showRewardAd runs.
                        mRewardedInterstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                callCocosUnityMethod(
                                    "onAdFailedToShowFullScreenContent$TAG_REWARD_AD_CALLBACK", ""
                                )
                                mRewardedInterstitialAd = null
                                mErrorRetry.retryReward { loadRewardAd() }
                            }
                            override fun onAdShowedFullScreenContent() {
                                callCocosUnityMethod("onAdShowedFullScreenContent$TAG_REWARD_AD_CALLBACK", "")
                                // Cleared on show; the next load starts only when the ad is
                                // dismissed.
                                mRewardedInterstitialAd = null
                            }
                            override fun onAdDismissedFullScreenContent() {
                                callCocosUnityMethod("onAdDismissedFullScreenContent$TAG_REWARD_AD_CALLBACK", "")
                                // Dismissal starts the next load, which clears the field again
                                // first.
                                loadRewardAd()
                            }
                        }

                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        callCocosUnityMethod(
                            "onAdFailedToLoad$TAG_REWARD_AD_CALLBACK",
                            adError.code.toString()
                        )
                        // The failure is reported with its code, and the reload is handed to the
                        // retryer's rewarded counter.
                        mErrorRetry.retryReward {
                            loadRewardAd()
                        }
                    }
                })
        }
    }
    //endregion
}
