/*
 * Wraps the MoPub ads SDK for a Cocos game. init reads ad unit ids and partner network ids from
 * the activity's metadata and registers each configured network on one SdkConfiguration builder
 * before starting MoPub. The SDK's completion callback starts the consent flow and preloads a
 * banner and an interstitial. Banner, interstitial and rewarded events reach the game through
 * callCocosUnityMethod, using a per-format name suffix; closed interstitials and rewarded ads
 * reload themselves. All state sits in this object's fields, and init must run before any method
 * that reads the lateinit mActivity.
 */
package com.cocos.adsdk.core

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.adcolony.sdk.AdColony
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cocos.adsdk.core.retry.ErrorRetryer
import com.cocos.adsdk.ext.addBannerView
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.goneAndRemove
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.ext.setBannerPosition
import com.inmobi.sdk.InMobiSdk
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.common.SdkConfiguration
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.mobileads.AdColonyAdapterConfiguration
import com.mopub.mobileads.InMobiAdapterConfiguration
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedAdListener
import com.mopub.mobileads.MoPubRewardedAds
import com.mopub.mobileads.MoPubView
import com.mopub.mobileads.PangleAdapterConfiguration
import com.mopub.mobileads.UnityAdsAdapterConfiguration
import com.mopub.mobileads.VungleAdapterConfiguration
import java.util.HashMap

object MoPubAdHelper {

    /**
     * Suffixes appended to event names sent to the game, e.g. "onBannerLoaded" plus
     * TAG_BANNER_CALLBACK gives "onBannerLoaded_banner_callback_mopub".
     */
    private const val TAG_BANNER_CALLBACK = "_banner_callback_mopub"
    private const val TAG_INTERSTITIAL_CALLBACK = "_interstitial_callback_mopub"
    private const val TAG_MOPUB = "_mopub"
    private const val TAG_REWARDAD_CALLBACK = "_rewardAd_callback_mopub"

    /**
     * Set only by init; any method that reads it earlier, including the lifecycle forwarders and
     * the interstitial getter, throws UninitializedPropertyAccessException.
     */
    @Volatile
    private lateinit var mActivity: Activity

    /**
     * When true, banner and interstitial loads attach local extras carrying admobTestDevices.
     */
    private var isTestMode = false

    /**
     * Optional game hooks run from the banner and rewarded listeners; onDestroy sets all three
     * back to null.
     */
    var onBannerLoadAction: (() -> Unit)? = null
    var rewardedLoadedAction: (() -> Unit)? = null
    var rewardedAction: (() -> Unit)? = null

    /**
     * init overwrites these from metadata, or with the test values when isTest is true.
     */
    private var mBannerId = "YOUR_MOPUB_TEST_BANNER_ID"
    private var mInterstitialId = "YOUR_MOPUB_TEST_INTERSTITIAL_ID"
    private var mRewardId = "YOUR_MOPUB_TEST_REWARD_ID"
    /**
     * Read once, on the first test-mode load, from whatever activity is stored then; a later init
     * with another activity does not refresh it.
     */
    private val admobTestDevices: String by lazy {
        mActivity.getMetaDataString("MOPUB_ADMOB_TEST_DEVICES")
    }

    /**
     * Null until the runOnUi block in initBannerView has run, and null again after destroyBanner;
     * isInitBanner and isBannerVisible both read it directly.
     */
    @Volatile
    private var mAdView: MoPubView? = null

    /**
     * Built on first use from mActivity and mInterstitialId as they are at that moment, so init
     * must run first; onDestroy drops it, so the next init builds one for its activity and id.
     */
    @Volatile
    private var mInterstitial: MoPubInterstitial? = null
    private val mInterstitialAd: MoPubInterstitial
        /**
         * The getter is synchronized so that concurrent first reads build a single instance. The
         * listener is attached before the instance is cached, so every cached interstitial reports
         * to mInterstitialAdListener.
         */
        @Synchronized get() = mInterstitial ?: run {
            MoPubInterstitial(mActivity, mInterstitialId).also {
                it.interstitialAdListener = mInterstitialAdListener
                mInterstitial = it
            }
        }

    // 广告失败重试器
    private val errorRetryer = ErrorRetryer()

    /**
     * cocos 层接口 */

    fun init(context: Activity, isTest: Boolean = false) {
        isTestMode = isTest
        mActivity = context
        mBannerId = context.getMetaDataString("MOPUB_BANNER_ID")
        mInterstitialId = context.getMetaDataString("MOPUB_INTERSTITIAL_ID")
        mRewardId = context.getMetaDataString("MOPUB_REWARD_ID")
        // The metadata ids are read first and then replaced, so test mode never loads the
        // configured units.
        if (isTest) {
            mBannerId = "YOUR_MOPUB_TEST_BANNER_ID"
            mInterstitialId = "YOUR_MOPUB_TEST_INTERSTITIAL_ID"
            mRewardId = "YOUR_MOPUB_TEST_REWARD_ID"
        }
        // The banner unit id is the ad unit passed to the configuration builder; the other two ids
        // are used only when their ads load.
        val builder = SdkConfiguration.Builder(mBannerId)
        //初始化第三方
        initUnityAd(context, builder)
        initAdColony(context, builder)
        initPangle(context, builder)
        initInmobi(context, builder)
        initVungle(context, builder)
        // The callback notifies the game first and then starts consent and preloading. Preloading
        // does not wait for a consent answer, since the consent dialog loads asynchronously.
        MoPub.initializeSdk(
            context.applicationContext,
            builder.build(),
        ) {
            callCocosUnityMethod("onInitializationFinished$TAG_MOPUB", "")
            printThis("MoPub initializeSdk Finished")
            //初始化隐私设置
            initPersonalInfoManage()
            //预加载广告
            preLoadAd()
        }
    }

    private fun initVungle(context: Activity, builder: SdkConfiguration.Builder) {
        val vungleGameId = context.getMetaDataString("VUNGLE_APP_ID")
        // A blank VUNGLE_APP_ID skips Vungle entirely; otherwise the id is passed under the key
        // "appId".
        if (vungleGameId.isBlank()) {
            return
        }
        val extraMaps = HashMap<String, String>()
        extraMaps["appId"] = vungleGameId
        builder.withAdditionalNetwork(VungleAdapterConfiguration::class.java.name)
        builder.withMediatedNetworkConfiguration(VungleAdapterConfiguration::class.java.name, extraMaps)
    }

    private fun initInmobi(context: Activity, builder: SdkConfiguration.Builder) {
        val accountId = context.getMetaDataString("INMOBI_ACCOUNT_ID")
        if (accountId.isBlank()) {
            return
        }
        val map = HashMap<String, String>()
        map["accountid"] = accountId
        builder.withAdditionalNetwork(InMobiAdapterConfiguration::class.java.name)
            .withMediatedNetworkConfiguration(InMobiAdapterConfiguration::class.java.name, map)
        // InMobi is also initialised directly, with a null consent object and an empty completion
        // callback, so its init result is not checked.
        InMobiSdk.init(context, accountId, null) {}
    }

    private fun initUnityAd(context: Activity, builder: SdkConfiguration.Builder) {
        val gameId = context.getMetaDataString("UNITY_AD_GAME_ID")
        if (gameId.isBlank()) {
            return
        }
        val map = HashMap<String, String>()
        map["gameId"] = gameId
        builder.withAdditionalNetwork(UnityAdsAdapterConfiguration::class.java.name)
        builder.withMediatedNetworkConfiguration(UnityAdsAdapterConfiguration::class.java.name, map)
    }

    private fun initAdColony(context: Activity, builder: SdkConfiguration.Builder) {
        val zonIds = context.getMetaDataString("ADCOLONY_ZONE_ID")
        if (zonIds.isBlank()) {
            return
        }
        // Splits on commas with no trimming, so "z1,z2" gives ["z1", "z2"] but "z1, z2" gives
        // ["z1", " z2"].
        val aZoneIds: Array<String> = zonIds.split(",").toTypedArray()
        val appId = context.getMetaDataString("ADCOLONY_APP_ID")
        // Only the zone id metadata is checked for blank; the app id is read and used as it is.
        AdColony.configure(context.application, appId, *aZoneIds)
        val map = HashMap<String, String>()
        map["appId"] = appId
        // contentToString renders the zone array as text, e.g. ["z1", "z2"] becomes "[z1, z2]".
        map["allZoneIds"] = aZoneIds.contentToString()
        // AdColony gets only a mediated network configuration here, without the
        // withAdditionalNetwork call the other networks make.
        builder.withMediatedNetworkConfiguration(AdColonyAdapterConfiguration::class.java.name, map)
    }

    private fun initPangle(context: Activity, builder: SdkConfiguration.Builder) {
        val appId = context.getMetaDataString("PANGLE_APP_ID")
        if (appId.isBlank()) {
            return
        }
        val ttAdConfig = TTAdConfig.Builder()
            .appId(appId)
            .supportMultiProcess(false)
            .coppa(0)
            .build()
        // The init result is only logged; the Pangle adapter below is registered whether this
        // succeeds or fails.
        TTAdSdk.init(context, ttAdConfig, object : TTAdSdk.InitCallback {
            override fun success() {
                printThis("TTAdSdk Init success")
            }

            override fun fail(code: Int, msg: String?) {
                printThis("TTAdSdk Init fail $msg , code = $code")
            }
        })
        val map = HashMap<String, String>()
        map["app_id"] = appId
        builder.withAdditionalNetwork(PangleAdapterConfiguration::class.java.name)
            .withMediatedNetworkConfiguration(PangleAdapterConfiguration::class.java.name, map)
    }

    private fun initPersonalInfoManage() {
        val personalManager = MoPub.getPersonalInformationManager()
        // Does nothing when MoPub returns no personal information manager.
        personalManager?.run {
            // 检查用户是否应该看到Consent dialog
            if (shouldShowConsentDialog()) {
                loadConsentDialog(object : ConsentDialogListener {
                    override fun onConsentDialogLoaded() {
                        // 显示用户同意对话框
                        if (isConsentDialogReady) {
                            showConsentDialog()
                        }
                    }

                    // A failed dialog load is ignored, and nothing retries it.
                    override fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode) {}
                })
            }
            // On every consent status change, the manager grants or revokes consent according to
            // whether MoPub can currently collect personal information.
            subscribeConsentStatusChangeListener { _, _, _ ->
                if (MoPub.canCollectPersonalInformation()) {
                    grantConsent()
                } else {
                    revokeConsent()
                }
            }
            // At startup, consent is granted if collection is already allowed; nothing is revoked
            // here.
            if (MoPub.canCollectPersonalInformation()) {
                grantConsent()
            }
        }
    }

    /** Banner */
    private fun preLoadAd() {
        // Rewarded ads are not preloaded; the game must call loadRewardAd once, after which
        // onRewardedAdClosed keeps reloading them.
        initBannerView()
        loadInterstitialAd()
    }

    @Synchronized
    fun initBannerView() {
        // The view is built from the application rather than the activity and loads as soon as it
        // is created. While mAdView is non-null this block does nothing, so destroyBanner must run
        // before a fresh view can be built.
        runOnUi {
            if (mAdView == null) {
                mAdView = MoPubView(mActivity.application).apply {
                    adUnitId = mBannerId
                    setAdSize(MoPubView.MoPubAdSize.HEIGHT_50)
                    bannerAdListener = mBannerAdListener

                    loadBanner()
                }
            }
        }
    }

    fun destroyBanner() {
        // Posted to the UI thread like the other banner methods, so it runs after calls queued there.
        runOnUi {
            mAdView?.destroy()
            mAdView = null
        }
    }

    fun isInitBanner(): Boolean {
        // Reads the field directly, so it can return false until the block queued by
        // initBannerView has run.
        return mAdView != null
    }

    @Synchronized
    fun showBannerAd(activity: Activity, vp: ViewGroup, location: Int = Gravity.BOTTOM) {
        // Does nothing if the banner view has not been built. Otherwise the view is detached from
        // any current parent, so addView does not fail on a view that already has one.
        runOnUi {
            mAdView?.run {
                this.visibility = View.VISIBLE
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
                val adLp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    // Only a location of 1 gives top placement; any other value, including the
                    // default Gravity.BOTTOM, places the banner at the bottom centre.
                    gravity = if (location == 1)
                        Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    else Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                }
                vp.addView(this, adLp)
            }
        }
    }

    private fun MoPubView.loadBanner() {
        printThis("loadBanner")
        runOnUi {
            // In test mode the extras carry an empty contentUrl and the test device string from
            // metadata, and they are set before loadAd.
            if (isTestMode) {
                val localExtras = HashMap<String, Any>()
                localExtras["contentUrl"] = ""
                localExtras["testDevices"] = admobTestDevices
                this.setLocalExtras(localExtras)
            }
            this.loadAd()
        }
    }

    /**
     *    * 显示banner广告 Gravity.TOP or Gravity.CENTER_HORIZONTAL
     *   Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
     *  */
    fun showBanner(activity: Activity, position: Int) {
        printThis("showBanner")
        runOnUi {
            // Does nothing before the banner exists. Placement for the position value is handled
            // inside addBannerView.
            mAdView?.run {
                activity.addBannerView(position, this)
                mAdView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     *  设置Banner Position
     *   Gravity.TOP or Gravity.CENTER_HORIZONTAL
     *   Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
     */
    fun setBannerPosition(position: Int) {
        // Unlike the show and dismiss methods, this runs on the calling thread without runOnUi.
        mAdView?.setBannerPosition(position)
    }

    fun dismissBanner() {
        printThis("dismissBanner")
        runOnUi {
            // The view stays in mAdView after removal, so showBanner or showBannerAd can attach it
            // again without reloading.
            mAdView?.goneAndRemove()
        }
    }

    fun isBannerVisible(): Boolean = mAdView?.visibility == View.VISIBLE

    private val mBannerAdListener = object : MoPubView.BannerAdListener {
        override fun onBannerLoaded(banner: MoPubView) {
            callCocosUnityMethod("onBannerLoaded$TAG_BANNER_CALLBACK", "")
            // This is the only banner event that runs a game hook.
            onBannerLoadAction?.invoke()
        }

        override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
            // A failed banner is not retried; when errorCode is null, the string "null" is sent as
            // the code.
            callCocosUnityMethod("onBannerFailed$TAG_BANNER_CALLBACK", "${errorCode?.intCode}")
            printThis("onBannerFailed  code = ${errorCode?.intCode} ,message= ${errorCode?.toString()}")
        }

        override fun onBannerClicked(banner: MoPubView?) {
            callCocosUnityMethod("onBannerClicked$TAG_BANNER_CALLBACK", "")
        }

        override fun onBannerExpanded(banner: MoPubView?) {
            callCocosUnityMethod("onBannerExpanded$TAG_BANNER_CALLBACK", "")
        }

        override fun onBannerCollapsed(banner: MoPubView?) {
            callCocosUnityMethod("onBannerCollapsed$TAG_BANNER_CALLBACK", "")
        }
    }

    /** Interstitial start */
    fun loadInterstitialAd() {
        // Reading mInterstitialAd here builds the interstitial on first use. This load runs from
        // preloading, from the retryer and after each dismissal.
        runOnUi {
            if (isTestMode) {
                val localExtras = HashMap<String, Any>()
                localExtras["contentUrl"] = ""
                localExtras["testDevices"] = admobTestDevices
                mInterstitialAd.setLocalExtras(localExtras)
            }
            printThis("loadInterstitialAd")
            mInterstitialAd.load()
        }
    }

    /**
     *  显示插页广告
     */
    fun showInterstitialAd() {
        runOnUi {
            printThis("showInterstitialAd load =${mInterstitialAd.isReady}")
            // If the ad is not ready, nothing is shown and the game gets no event.
            if (mInterstitialAd.isReady) {
                mInterstitialAd.show()
            }
        }
    }

    /**
     *  插页广告是否加载完成
     */
    fun isInterstitialAdReady(): Boolean = mInterstitialAd.isReady

    private val mInterstitialAdListener = object : MoPubInterstitial.InterstitialAdListener {
        override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
            callCocosUnityMethod("onInterstitialLoaded$TAG_INTERSTITIAL_CALLBACK", "")
            printThis("onInterstitialLoaded")
            // A successful load resets the retry count, so a later failure starts from a fresh
            // count.
            errorRetryer.resetInterCount()
        }

        override fun onInterstitialFailed(
            interstitial: MoPubInterstitial?,
            errorCode: MoPubErrorCode?,
        ) {
            // The game sees each failure before the retry is scheduled; a null code is sent as
            // "null".
            callCocosUnityMethod(
                "onInterstitialFailed$TAG_INTERSTITIAL_CALLBACK",
                "${errorCode?.intCode}",
            )
            printThis("onInterstitialFailed  message =$errorCode")
            // 广告丢失失败重试
            errorRetryer.retryInter { this@MoPubAdHelper.loadInterstitialAd() }
        }

        override fun onInterstitialShown(interstitial: MoPubInterstitial?) {}

        override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
            callCocosUnityMethod("onInterstitialClicked$TAG_INTERSTITIAL_CALLBACK", "")
        }

        override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
            // Each dismissal starts a fresh load directly, bypassing errorRetryer, so the next
            // show can find an ad ready.
            callCocosUnityMethod("onInterstitialDismissed$TAG_INTERSTITIAL_CALLBACK", "")
            printThis("onAdClosed")
            // 预加载一条新广告
            this@MoPubAdHelper.loadInterstitialAd()
        }
    }

    /**
     *  奖励广告
     */
    fun loadRewardAd() {
        printThis("loadRewardAd")
        runOnUi {
            // The listener is set again on every load, so it is always registered before a
            // rewarded load starts.
            MoPubRewardedAds.setRewardedAdListener(mRewardedAdListener)
            MoPubRewardedAds.loadRewardedAd(mRewardId)
        }
    }

    fun showRewardAd() {
        printThis("showRewardAd")
        runOnUi {
            // There is no readiness check here, unlike showInterstitialAd; the game can call
            // isRewardAdReady first.
            MoPubRewardedAds.showRewardedAd(mRewardId)
        }
    }

    fun isRewardAdReady(): Boolean {
        printThis("isRewardAdReady")
        // Queries the SDK directly on the calling thread, without runOnUi.
        return MoPubRewardedAds.hasRewardedAd(mRewardId)
    }

    private val mRewardedAdListener = object : MoPubRewardedAdListener {
        override fun onRewardedAdLoadSuccess(adUnitId: String) {
            callCocosUnityMethod("onRewardedAdLoadSuccess$TAG_REWARDAD_CALLBACK", "")
            rewardedLoadedAction?.invoke()
        }

        // A failed rewarded load is only reported; nothing reloads it until the game calls
        // loadRewardAd again.
        override fun onRewardedAdLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            callCocosUnityMethod("onRewardedAdLoadFailure$TAG_REWARDAD_CALLBACK", "${errorCode.intCode}")
        }

        override fun onRewardedAdStarted(adUnitId: String) {
            callCocosUnityMethod("onRewardedAdStarted$TAG_REWARDAD_CALLBACK", "")
        }

        override fun onRewardedAdShowError(adUnitId: String, errorCode: MoPubErrorCode) {
            callCocosUnityMethod("onRewardedAdShowError$TAG_REWARDAD_CALLBACK", "${errorCode.intCode}")
        }

        override fun onRewardedAdCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
            // The MoPubReward value is not forwarded; the game receives only the event and
            // rewardedAction runs.
            callCocosUnityMethod("onRewardedAdCompleted$TAG_REWARDAD_CALLBACK", "")
            rewardedAction?.invoke()
        }

        override fun onRewardedAdClosed(adUnitId: String) {
            // The closed ad's unit id is sent to the game, then a new rewarded ad is loaded.
            callCocosUnityMethod("onRewardedAdClosed$TAG_REWARDAD_CALLBACK", adUnitId)
            this@MoPubAdHelper.loadRewardAd()
        }

        override fun onRewardedAdClicked(adUnitId: String) {
            // 广告被点击
            callCocosUnityMethod("onRewardedAdClicked$TAG_REWARDAD_CALLBACK", adUnitId)
        }

    }

    fun onCreate() {
        // Every lifecycle forwarder passes the stored mActivity, so init must have run with the
        // activity whose lifecycle is being forwarded.
        MoPub.onCreate(mActivity)
    }

    fun onRestart() {
        MoPub.onRestart(mActivity)
    }

    fun onResume() {
        MoPub.onResume(mActivity)
    }

    fun onStart() {
        MoPub.onStart(mActivity)
    }

    fun onStop() {
        MoPub.onStop(mActivity)
    }

    fun onDestroy() {
        // Clears the callbacks and drops the interstitial built on this activity, so they do not keep
        // references after it is destroyed; the banner view is not destroyed here.
        MoPub.onDestroy(mActivity)
        mInterstitial?.interstitialAdListener = null
        mInterstitial = null
        onBannerLoadAction = null
        rewardedLoadedAction = null
        rewardedAction = null
    }

    fun onBackPressed() {
        // Forwards the back press to MoPub with the stored activity; it returns nothing, so
        // MoPub's handling result is not passed back.
        MoPub.onBackPressed(mActivity)
    }

}
