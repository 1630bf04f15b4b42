/*
 * Wraps the Huawei HMS Ads SDK for banner, interstitial and rewarded ads in one singleton, and
 * forwards each SDK event to the game engine through callCocosUnityMethod, using an event name
 * plus a per-format suffix. init must run first: it reads the ad unit ids from manifest meta-data
 * (or uses test ids) and stores the activity. It configures the ErrorRetryer, then on the UI
 * thread initialises the SDK and preloads the interstitial and rewarded ads when auto-load is on.
 * Interstitial and rewarded loading and showing return early until an activity is stored, and SDK
 * objects are built and shown inside runOnUi blocks. A failed load goes to the retryer, a
 * successful load resets its counter, and closing an ad reloads it when auto-load is on.
 */
package com.cocos.adsdk.core

import android.app.Activity
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cocos.adsdk.core.retry.ErrorRetryer
import com.cocos.adsdk.ext.addBannerView
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.goneAndRemove
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.ext.setBannerPosition
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.ads.banner.BannerView
import com.huawei.hms.ads.reward.Reward
import com.huawei.hms.ads.reward.RewardAd
import com.huawei.hms.ads.reward.RewardAdLoadListener
import com.huawei.hms.ads.reward.RewardAdStatusListener

/**
 * 华为
 */
object HwAdHelper {
    /**
     * These defaults are the same ids init assigns in test mode; init overwrites all three from
     * meta-data before any load can run.
     */
    private var mBannerId: String = "testw6vs28auh3" //banner
    private var mInterstitialId: String = "testb4znbuh3n2" //插屏
    private var mRewardId: String = "testx9dtjwj8hp" //激励视频
    /**
     * Invoked from onRewarded after the engine has been told, so native code can grant the reward
     * too.
     */
    var rewardedAction: (() -> Unit)? = null
    /**
     * Invoked on each successful rewarded load, after the engine callback.
     */
    var rewardedLoadedAction: (() -> Unit)? = null
    /**
     * Each suffix is appended to the SDK event name, so the engine receives names such as
     * onAdLoaded_banner_callback.
     */
    private const val TAG_BANNER_CALLBACK = "_banner_callback"
    private const val TAG_INTERSTITIAL_CALLBACK = "_interstitial_callback"
    private const val TAG_REWARDAD_CALLBACK = "_rewardAd_callback"

    /**
     * Written inside runOnUi blocks but read directly by isInitBanner and isBannerVisible, which
     * may run on another thread.
     */
    @Volatile
    private var mAdView: BannerView? = null

    /**
     * 插屏
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * 奖励
     */
    private var mRewardedAd: RewardAd? = null
    /**
     * Set when show is called and cleared by the close listener; the isReady checks treat a flag
     * that is still set as a shown ad that must be replaced.
     */
    var isOpenInterstitial = false
    var isOpenRewardAd = false

    /**
     * Called after every banner load succeeds, following the engine callback.
     */
    var onBannerLoadAction: (() -> Unit)? = null

    /**
     * isAutoLoad controls both retry-on-failure and reload-after-close; isTest replaces whatever
     * the meta-data held.
     */
    fun init(activity: Activity, isTest: Boolean = false, isAutoLoad: Boolean = true) {
        printThis(this,"init")
        mBannerId = activity.getMetaDataString("HW_BANNER_ID")
        mInterstitialId =
            activity.getMetaDataString("HW_INTERSTITIAL_ID")
        mRewardId =
            activity.getMetaDataString("HW_REWARD_AD_ID")
        if (isTest) {
            mBannerId = "testw6vs28auh3"
            mInterstitialId = "testb4znbuh3n2"
            mRewardId = "testx9dtjwj8hp"
        }
        // Must be stored before initSdkAndPreLoad, because the preload methods return early while
        // mActivity is null.
        mActivity = activity
        this.isAutoLoad = isAutoLoad
        errorRetryer.setRetryEnable(isAutoLoad)
        initSdkAndPreLoad(isAutoLoad)
    }

    /**
     * Null means not initialised; isNotInit checks only this field.
     */
    private var mActivity: Activity? = null
    /**
     * Holds separate failure counters for interstitial and rewarded loads.
     */
    private val errorRetryer = ErrorRetryer()
    /**
     * Also read by the close listeners to decide whether to reload.
     */
    private var isAutoLoad: Boolean = true
    private fun initSdkAndPreLoad(isAutoLoad: Boolean) {
        // SDK init and the preloads share one UI-thread runnable, so the SDK is initialised before
        // either load starts.
        runOnUi {
            // The SDK is initialised with the application id meta-data value, which test mode does
            // not change.
            HwAds.init(mActivity, mActivity?.getMetaDataString("HW_AD_APPLICATION_ID"))
            if (isAutoLoad) {
                // A blank id skips its preload, so a format can be disabled by leaving its
                // meta-data empty.
                if (mInterstitialId.isNotBlank()) {
                    loadInterstitialAd()
                }
                if (mRewardId.isNotBlank()) {
                    loadRewardAd()
                }
            }
        }
    }


    /**
     * The lock only covers posting the runnable; the null check inside it keeps repeated calls
     * from building a second view. Nothing is loaded here; a load comes from loadBanner or
     * showBanner.
     */
    @Synchronized
    fun initBannerView() {
        if (isNotInit()) return
        runOnUi {
            if (mAdView == null) {
                // Built on the application context, so it outlives the activity, and onDestroy
                // leaves it in place.
                mAdView = BannerView(mActivity!!.application).apply {
                    adId = mBannerId
                    bannerAdSize = getBannerSize()
                    setAdListener(object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            callCocosUnityMethod("onAdClosed$TAG_BANNER_CALLBACK", "")
                        }

                        override fun onAdLeave() {
                            super.onAdLeave()
                            callCocosUnityMethod("onAdLeave$TAG_BANNER_CALLBACK", "")
                        }

                        override fun onAdOpened() {
                            super.onAdOpened()
                            callCocosUnityMethod("onAdOpened$TAG_BANNER_CALLBACK", "")
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            callCocosUnityMethod("onAdImpression$TAG_BANNER_CALLBACK", "")
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                            callCocosUnityMethod("onAdClicked$TAG_BANNER_CALLBACK", "")
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            callCocosUnityMethod("onAdLoaded$TAG_BANNER_CALLBACK", "")
                            onBannerLoadAction?.invoke()
                        }

                        // Banner failures are only reported; they do not go through the
                        // ErrorRetryer.
                        override fun onAdFailed(errorCode: Int) {
                            super.onAdFailed(errorCode)
                            callCocosUnityMethod("onAdFailed$TAG_BANNER_CALLBACK", "$errorCode")
                            printThis(this, "onAdFailed $errorCode")
                        }
                    })
                }
            }
        }
    }

    /**
     * Posted to the UI thread like the other banner methods, so it runs after calls queued there.
     */
    fun destroyBanner() {
        runOnUi {
            // Destroy first, then clear the field, so isInitBanner turns false and a later
            // initBannerView builds a new view.
            mAdView?.destroy()
            mAdView = null
        }
    }

    /**
     * True as soon as initBannerView's runnable has built the view, whether or not an ad has
     * loaded.
     */
    fun isInitBanner(): Boolean {
        return mAdView != null
    }

    /**
     * 获取banner 广告尺寸类型
     */
    private fun getBannerSize(): BannerAdSize {
        mActivity?.apply {
            // Any exception, including a missing meta-data bundle, yields null and so the SMART
            // size.
            val typeValue: Int? = try {
                val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                val bundle = applicationInfo.metaData
                // With Int::class as the subject, the Int branch is the one taken, so the value
                // comes from getInt, which gives 0 for a missing key.
                when (Int::class) {
                    String::class -> bundle.getString("HW_BANNER_AD_SIZE_TYPE") as Int
                    Int::class -> bundle.getInt("HW_BANNER_AD_SIZE_TYPE")
                    Boolean::class -> bundle.getBoolean("HW_BANNER_AD_SIZE_TYPE") as Int?
                    else -> null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Example: a value of 3 gives BANNER_SIZE_320_50, while 0, 11 or a null value all give
            // BANNER_SIZE_SMART.
            if (typeValue != null) {
                return when (typeValue) {
                    //1~10
                    1 -> BannerAdSize.BANNER_SIZE_360_57
                    2 -> BannerAdSize.BANNER_SIZE_360_144
                    3 -> BannerAdSize.BANNER_SIZE_320_50
                    4 -> BannerAdSize.BANNER_SIZE_DYNAMIC
                    5 -> BannerAdSize.BANNER_SIZE_468_60
                    6 -> BannerAdSize.BANNER_SIZE_INVALID
                    7 -> BannerAdSize.BANNER_SIZE_320_100
                    8 -> BannerAdSize.BANNER_SIZE_728_90
                    9 -> BannerAdSize.BANNER_SIZE_300_250
                    10 -> BannerAdSize.BANNER_SIZE_160_600
                    else -> BannerAdSize.BANNER_SIZE_SMART
                }
            }
        }
        return BannerAdSize.BANNER_SIZE_SMART
    }

    /**
     * Does nothing if initBannerView has not run yet, and loads no ad; vp must accept
     * FrameLayout.LayoutParams.
     */
    @Synchronized
    fun showBannerAd(activity: Activity, vp: ViewGroup, location: Int = Gravity.BOTTOM) {
        runOnUi {
            mAdView?.apply {
                visibility = View.VISIBLE
                // A view can have only one parent, so it is detached from any earlier container
                // before addView.
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                //展示位置为顶部居中
                if (location == 1) {
                    lp.gravity = Gravity.TOP or Gravity.CENTER //中上
                } else {
                    //展示位置为底部居中
                    lp.gravity = Gravity.BOTTOM or Gravity.CENTER
                }

                vp.addView(this, lp)
            }
        }
    }

    /**
     * This extension takes a fresh AdParam on each call, so each call requests a new ad.
     */
    private fun BannerView.loadBanner(){
        printThis(this,"loadBanner")
        loadAd(AdParam.Builder().build())
    }

    fun loadBanner() {
        runOnUi {
            mAdView?.apply {
                // Inside apply the BannerView receiver is the closest, so this resolves to the
                // private extension rather than recursing into this method.
                loadBanner()
            }
        }
    }

    /**
     * Each call re-adds the view through addBannerView and requests a new ad; it does nothing
     * before initBannerView.
     */
    fun showBanner(activity: Activity, position: Int) {
        printThis(this, "showBanner")
        runOnUi {
            mAdView?.apply {
                activity.addBannerView(position, this)
                loadBanner()
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unlike the other banner methods, this is not posted to the UI thread and runs on the
     * caller's thread.
     */
    fun setBannerPosition(position: Int) {
        mAdView?.apply {
            setBannerPosition(position)
        }
    }

    fun dismissBanner() {
        printThis(this, "dismissBanner")
        runOnUi {
            mAdView?.apply {
                goneAndRemove()
            }
        }
    }

    fun isBannerVisible(): Boolean {
        // False when no banner view exists.
        return mAdView?.visibility == View.VISIBLE
    }


    /**
     * 加载插屏广告
     */
    fun loadInterstitialAd() {
        if (isNotInit()) return
        runOnUi {
            printThis(this,"loadInterstitialAd")
            mInterstitialAd = null
            // Each load builds a new InterstitialAd and replaces the previous one, so only the
            // newest ad and its listener remain reachable.
            mInterstitialAd = InterstitialAd(mActivity)
            mInterstitialAd?.apply {
                adId = mInterstitialId
                setAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        callCocosUnityMethod("onAdClicked$TAG_INTERSTITIAL_CALLBACK", "")
                    }

                    override fun onAdLeave() {
                        super.onAdLeave()
                        callCocosUnityMethod("onAdLeave$TAG_INTERSTITIAL_CALLBACK", "")
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        callCocosUnityMethod("onAdOpened$TAG_INTERSTITIAL_CALLBACK", "")
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        callCocosUnityMethod("onAdImpression$TAG_INTERSTITIAL_CALLBACK", "")
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        isOpenInterstitial = false
                        callCocosUnityMethod("onAdClosed$TAG_INTERSTITIAL_CALLBACK", "")
                        // Closing starts the next preload, so a later show can usually find a
                        // loaded ad.
                        if (isAutoLoad) {
                            loadInterstitialAd()
                        }
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        callCocosUnityMethod("onAdLoaded$TAG_INTERSTITIAL_CALLBACK", "")
                        // A success resets the interstitial failure counter, so later failures
                        // count from zero.
                        errorRetryer.resetInterCount()
                    }

                    override fun onAdFailed(errorCode: Int) {
                        super.onAdFailed(errorCode)
                        callCocosUnityMethod("onAdFailed$TAG_INTERSTITIAL_CALLBACK", "$errorCode")
                        printThis(this, "onAdFailed $errorCode")
                        // Whether and when the reload runs is left to ErrorRetryer, whose retry
                        // switch init sets from isAutoLoad.
                        errorRetryer.retryInter { loadInterstitialAd() }
                    }
                })
                loadAd(AdParam.Builder().build())
            }
        }
    }

    /**
     * Takes effect at the next loadRewardAd; an ad that is already loaded keeps its old id.
     */
    fun switchScreenChangeRewardId(id: String) {
        printThis(this, "横竖屏切换 改变id , id =$id")
        mRewardId = id
    }

    /**
     * 加载 激励广告
     */
    fun loadRewardAd() {
        if (isNotInit()) return
        runOnUi {
            printThis(this,"loadRewardAd")
            mRewardedAd = null
            // The id is read when the runnable runs, so a switchScreenChangeRewardId call made
            // before that point is used.
            mRewardedAd = RewardAd(mActivity, mRewardId)
            val rewardAdLoadListener: RewardAdLoadListener = object : RewardAdLoadListener() {
                override fun onRewardedLoaded() {
                    // Ad loaded.
                    callCocosUnityMethod("onRewardedLoaded$TAG_REWARDAD_CALLBACK", "")
                    rewardedLoadedAction?.invoke()
                    errorRetryer.resetRewardCount()
                }

                override fun onRewardAdFailedToLoad(errorCode: Int) {
                    // Ad failed to load: errorCode
                    callCocosUnityMethod("onRewardAdFailedToLoad$TAG_REWARDAD_CALLBACK", "$errorCode")
                    errorRetryer.retryReward { loadRewardAd() }
                }
            }
            mRewardedAd!!.loadAd(AdParam.Builder().build(), rewardAdLoadListener)
        }
    }

    /**
     * When no rewarded ad is loaded, nothing is shown and the engine gets no callback.
     */
    fun showRewardAd() {
        if (isNotInit()) {
            callCocosUnityMethod("adNotInit", "showRewardAd")
            return
        }
        runOnUi {
            printThis(this,"showRewardAd")
            mRewardedAd?.apply {
                if (isLoaded()) {
                    val adListener: RewardAdStatusListener = object : RewardAdStatusListener() {
                        override fun onRewardAdOpened() {
                            callCocosUnityMethod("onRewardAdOpened$TAG_REWARDAD_CALLBACK", "")
                        }

                        override fun onRewardAdFailedToShow(errorCode: Int) {
                            callCocosUnityMethod(
                                "onRewardAdFailedToShow$TAG_REWARDAD_CALLBACK",
                                "$errorCode"
                            )
                        }

                        override fun onRewardAdClosed() {
                            //激励广告关闭
                            isOpenRewardAd = false
                            callCocosUnityMethod("onRewardAdClosed$TAG_REWARDAD_CALLBACK", "")
                            if (isAutoLoad) {
                                loadRewardAd()
                            }
                        }

                        override fun onRewarded(reward: Reward) {
                            //激励广告奖励回调 在这里发奖励
                            callCocosUnityMethod("onRewarded$TAG_REWARDAD_CALLBACK", "")
                            rewardedAction?.invoke()
                        }
                    }
                    show(mActivity, adListener)
                    // Set after show is called; only onRewardAdClosed clears it, so the flag stays
                    // set while the ad is on screen.
                    isOpenRewardAd = true
                }
            }
        }
    }

    /**
     * If the open flag is still set, it is cleared, a reload starts and false is returned for this
     * query. Example: querying while an ad is still displayed returns false and begins loading a
     * replacement.
     */
    fun isRewardAdReady(): Boolean {
        if (isOpenRewardAd && mRewardedAd != null) {
            isOpenRewardAd = false
            loadRewardAd()
            return false
        }
        return mRewardedAd?.isLoaded ?: false
    }


    /**
     * Reloads only if an interstitial was created before, that is, after a load since init or
     * onDestroy.
     */
    fun updateInterstitialAd() {
        if (mInterstitialAd != null) {
            loadInterstitialAd()
        }
    }

    fun showInterstitialAd() {
        // Before init the engine is told through adNotInit, with the method name as the argument.
        if (isNotInit()) {
            callCocosUnityMethod("adNotInit", "showInterstitialAd")
            return
        }
        runOnUi {
            printThis(this@HwAdHelper, "showInterstitialAd load =" + mInterstitialAd?.isLoaded)
            // A missing or unloaded ad is skipped without any callback.
            if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
                mInterstitialAd!!.show(mActivity)
                isOpenInterstitial = true
            }
        }
    }

    private fun isNotInit() = mActivity == null


    /**
     * Same rule as isRewardAdReady: a flag still set at query time forces a reload and one false
     * result.
     */
    fun isInterstitialAdReady(): Boolean {
        if (isOpenInterstitial && mInterstitialAd != null) {
            isOpenInterstitial = false
            loadInterstitialAd()
            return false
        }
        return mInterstitialAd?.isLoaded ?: false
    }

    /**
     * Clears the callbacks and drops the activity and the ads built from it until init runs again;
     * the banner, built from the application, stays.
     */
    fun onDestroy() {
        onBannerLoadAction = null
        rewardedLoadedAction = null
        rewardedAction = null
        // With the activity cleared, loads return early and the show methods report adNotInit
        // until init runs again.
        mActivity = null
        mInterstitialAd = null
        mRewardedAd = null

    }

    fun onPause() {

    }

    fun onResume() {

    }
}
