/*
 * Connects the Unity Ads SDK to Cocos script callbacks. init stores the activity and the load
 * mode, then on the UI thread registers a global listener, initializes the SDK and reads the three
 * placement ids from manifest metadata. Interstitial and rewarded ads are loaded only in
 * per-placement mode and shown only when the SDK reports the placement ready. Each listener
 * forwards SDK events through callCocosUnityMethod, using a method name with a suffix for each ad
 * kind. The banner view is built once by initBannerView, attached by showBanner and cleared by
 * destroyBanner so it can be built again.
 */
package com.cocos.adsdk.core

import android.app.Activity
import android.view.View
import com.cocos.adsdk.core.retry.ErrorRetryer
import com.cocos.adsdk.ext.NO_OP_HANDLER
import com.cocos.adsdk.ext.addBannerView
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.goneAndRemove
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.ext.setBannerPosition
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.lang.reflect.Proxy

object UnityAdHelper {

    private const val TAG_BANNER_CALLBACK = "_banner_callback_unity"
    private const val TAG_INTERSTITIAL_CALLBACK = "_interstitial_callback_unity"
    private const val TAG_REWARDAD_CALLBACK = "_rewardAd_callback_unity"
    /**
     * Shared retry state for interstitial loads: a failure goes through it and a success resets
     * its count.
     */
    private val errorRetryer = ErrorRetryer()
    private lateinit var mActivity: Activity
    /**
     * When false, both load methods make no SDK call at all.
     */
    private var mUsePerPlacementLoad = false

    /**
     * These keep their initial value until the block posted by init runs on the UI thread.
     */
    private var mBannerId = ""
    private var mInterstitialId = ""
    private var mRewardId = ""

    fun init(
        activity: Activity,
        unityGameID: String,
        isTest: Boolean = false,
        usePerPlacementLoad: Boolean = false
    ) {
        this.mActivity = activity
        this.mUsePerPlacementLoad = usePerPlacementLoad
        // The listener is added before initialize so that it is already in place for events raised
        // during initialization.
        runOnUi {
            UnityAds.addListener(UnityAdsListener())
            UnityAds.initialize(activity, unityGameID, isTest, usePerPlacementLoad)
            mBannerId = activity.getMetaDataString("UNITY_AD_BANNER_ID")
            mInterstitialId = activity.getMetaDataString("UNITY_AD_INTERSTITIAL_ID")
            mRewardId = activity.getMetaDataString("UNITY_AD_REWARD_ID")
        }
    }

    //////////////// interstitial ad ////////////////////////////////////////////////////////
    private val interLoadListener = object : IUnityAdsLoadListener by (Proxy.newProxyInstance(
        IUnityAdsLoadListener::class.java.classLoader,
        arrayOf(IUnityAdsLoadListener::class.java),
        NO_OP_HANDLER
    ) as IUnityAdsLoadListener) {

        override fun onUnityAdsAdLoaded(placementId: String?) {
            // Resetting here means later failures start counting from zero again.
            errorRetryer.resetInterCount()
            callCocosUnityMethod("onUnityAdsAdLoaded" + TAG_INTERSTITIAL_CALLBACK, placementId.toString())
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String?,
            error: UnityAds.UnityAdsLoadError?,
            message: String?
        ) {
            // The retry calls loadInterstitialAd, so it still returns early when not in
            // per-placement mode. The script is told about the failure whether or not a retry is
            // scheduled.
            errorRetryer.retryInter { loadInterstitialAd() }
            callCocosUnityMethod("onUnityAdsFailedToLoad" + TAG_INTERSTITIAL_CALLBACK, "$placementId,$message")
        }

    }

    fun loadInterstitialAd() {
        // Returns early until init has assigned the activity.
        if (!isInitialized()) return
        if (mUsePerPlacementLoad)
            UnityAds.load(mInterstitialId, interLoadListener)
    }

    private val interShowListener = object : IUnityAdsShowListener by (Proxy.newProxyInstance(
        IUnityAdsShowListener::class.java.classLoader,
        arrayOf(IUnityAdsShowListener::class.java),
        NO_OP_HANDLER
    ) as IUnityAdsShowListener) {
            // Unlike the load failure, this reports the error and message, not the placement id.
            override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
                callCocosUnityMethod("onUnityAdsShowFailure" + TAG_INTERSTITIAL_CALLBACK, "$error,$message")
            }

            override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
                callCocosUnityMethod("onUnityAdsShowComplete" + TAG_INTERSTITIAL_CALLBACK, placementId.toString())
                // Starts loading the next interstitial as soon as one has been shown.
                loadInterstitialAd()
            }
    }


    fun showInterstitialAd() {
        if (!isInitialized()) return;
        printThis( "showInterstitialAd")
        // If the placement is not ready, nothing is shown and the script gets no callback.
        if (UnityAds.isReady(mInterstitialId))
            UnityAds.show(mActivity, mInterstitialId, interShowListener)
    }

    /**
     * Unlike the other entry points, this has no init check.
     */
    fun isInterstitialAdReady(): Boolean {
        printThis( "isInterstitialAdReady")
        return UnityAds.isReady(mInterstitialId)
    }

    //////////////// reward ad ////////////////////////////////////////////////////////
    private val rewardedLoadListener = object : IUnityAdsLoadListener by (Proxy.newProxyInstance(
        IUnityAdsLoadListener::class.java.classLoader,
        arrayOf(IUnityAdsLoadListener::class.java),
        NO_OP_HANDLER
    ) as IUnityAdsLoadListener) {

        // Rewarded loads have no retry. A failure is only reported to the script.
        override fun onUnityAdsAdLoaded(placementId: String?) {
            callCocosUnityMethod("onUnityAdsAdLoaded" + TAG_REWARDAD_CALLBACK, placementId.toString())
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String?,
            error: UnityAds.UnityAdsLoadError?,
            message: String?
        ) {
            callCocosUnityMethod("onUnityAdsFailedToLoad" + TAG_REWARDAD_CALLBACK, "$placementId,$message")
        }
    }

    fun loadRewardedAd() {
        if (!isInitialized()) return
        if (mUsePerPlacementLoad)
            UnityAds.load(mRewardId, rewardedLoadListener)
    }

    /**
     * Becomes true once init assigns mActivity, even before init's UI-thread block has run.
     */
    private fun isInitialized() = ::mActivity.isInitialized

    fun showRewardedAd() {
        if (!isInitialized()) return;
        if (UnityAds.isReady(mRewardId))
            // No show listener is passed, so completion reaches the script only through the global
            // UnityAdsListener.
            UnityAds.show(mActivity, mRewardId)
    }

    /**
     * An instance is registered by init. It forwards events under method names that have no
     * ad-kind suffix.
     */
    internal class UnityAdsListener : IUnityAdsListener {

        override fun onUnityAdsReady(adUnitId: String) {
            callCocosUnityMethod("onUnityAdsReady", adUnitId)
        }

        override fun onUnityAdsStart(adUnitId: String) {
            callCocosUnityMethod("onUnityAdsStart", adUnitId)
        }

        override fun onUnityAdsFinish(adUnitId: String, finishState: UnityAds.FinishState) {
            // The enum name is appended to the method name, so a completed ad calls
            // "onUnityAdsFinishCOMPLETED".
            callCocosUnityMethod("onUnityAdsFinish${finishState.name}", adUnitId)
        }

        override fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String) {
            // The error enum is dropped; only the message reaches the script.
            callCocosUnityMethod("onUnityAdsError", message)
        }

    }


    private val bannerListener = object : BannerView.IListener by (Proxy.newProxyInstance(
        BannerView.IListener::class.java.classLoader,
        arrayOf(BannerView.IListener::class.java),
        NO_OP_HANDLER
    ) as BannerView.IListener) {

        override fun onBannerLoaded(bannerAdView: BannerView?) {
            callCocosUnityMethod("onBannerLoaded" + TAG_BANNER_CALLBACK, "")
        }

        override fun onBannerClick(bannerAdView: BannerView?) {
            callCocosUnityMethod("onBannerClick" + TAG_BANNER_CALLBACK, "")
        }

        override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {
            // The !! throws if the SDK passes a null errorInfo.
            printThis( "onBannerFailedToLoad ," + errorInfo!!.errorMessage)
            callCocosUnityMethod("onBannerFailedToLoad" + TAG_BANNER_CALLBACK, errorInfo.errorCode.toString())
        }

        override fun onBannerLeftApplication(bannerView: BannerView?) {
            callCocosUnityMethod("onBannerLeftApplication" + TAG_BANNER_CALLBACK, "")
        }

    }

    /**
     * Written on the UI thread but also read from the caller's thread by setBannerPosition and
     * isInitBanner.
     */
    @Volatile
    private var mAdView: BannerView? = null

    /**
     * The lock covers only the posting. The null check inside the posted block keeps repeated
     * calls from building a second view, because the posted blocks run one at a time on the UI
     * thread.
     */
    @Synchronized
    fun initBannerView() {
        if (!isInitialized()) return
        runOnUi {
            if (mAdView == null) {
                mAdView = BannerView(mActivity, mBannerId, UnityBannerSize(320, 50)).apply {
                    listener = bannerListener
                    load()
                }
            }
        }
    }

    /**
     * Attaches the view to the activity passed in, which may differ from the stored one. It does
     * nothing if initBannerView has not created a view yet.
     */
    fun showBanner(activity: Activity, position: Int) {
        if (!isInitialized()) return;
        printThis( "showBanner")
        runOnUi {
            mAdView?.let {
                activity.addBannerView(position, it)
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs on the caller's thread and has no init check.
     */
    fun setBannerPosition(position: Int) {
        mAdView?.setBannerPosition(position)
    }

    fun dismissBanner() {
        if (!isInitialized()) return;
        printThis( "dismissBanner")
        runOnUi {
            // mAdView is kept, so a later showBanner can attach the same view again.
            mAdView?.goneAndRemove()
        }
    }

    /**
     * Destroys the banner without removing it from its parent and clears the field, so
     * initBannerView can build a new one; posted to the UI thread like the other banner methods.
     */
    fun destroyBanner() {
        runOnUi {
            mAdView?.destroy()
            mAdView = null
        }
    }

    /**
     * True as soon as the view is assigned, even before it has finished loading.
     */
    val isInitBanner: Boolean
        get() = mAdView != null
}
