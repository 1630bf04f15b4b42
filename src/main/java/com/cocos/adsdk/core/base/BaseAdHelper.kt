/*
 * Base for an ad network helper: a subclass supplies SDK setup, ad creation and loading, and the
 * metadata keys. This class holds the activity, reads the ad ids from the activity's metadata, and
 * owns one shared banner container. init must come first: it stores the activity and starts SDK
 * setup with callbacks that report success or failure to the engine. It then creates and loads the
 * ads and attaches the banner view. showBanner and dismissBanner return quietly before init and
 * otherwise change the container on the UI thread.
 */
package com.cocos.adsdk.core.base

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.cocos.adsdk.core.retry.ErrorRetryer
import com.cocos.adsdk.ext.addBannerView
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.ext.setBannerPosition

abstract class BaseAdHelper {

    protected abstract val TAG: String
    /**
     * Built on each read, since TAG is not yet initialised by the subclass while this base is
     * constructed.
     */
    protected val bannerTag get() = "_banner_$TAG"
    protected val interTag get() = "_inter_$TAG"
    protected val rewardedTag get() = "_rewarded_$TAG"

    /**
     * Created on first access from mActivity and attached with addBannerView, so it must not be
     * read before init sets mActivity.
     */
    private val bannerViewContainer: FrameLayout by lazy{
        FrameLayout(mActivity).apply {
            visibility = View.GONE
        }.also {
            mActivity.addBannerView(1, it)
        }
    }

    protected lateinit var mActivity: Activity
    protected val isInit get() = ::mActivity.isInitialized

    /* 错误重试器 */
    protected val errorRetry: ErrorRetryer by lazy { ErrorRetryer() }

    /* 在 metaData 中设置 banner Id 的 key 值 */
    protected abstract val bannerKey: String
    protected val bannerId: String by lazy { mActivity.getMetaDataString(bannerKey) }

    /* 在 metaData 中设置 inter Id 的 key 值 */
    protected abstract val interKey: String
    protected val interId: String by lazy { mActivity.getMetaDataString(interKey) }

    /* 在 metaData 中设置 rewarded Id 的 key 值 */
    protected abstract val rewardedKey: String
    protected val rewardedId: String by lazy { mActivity.getMetaDataString(rewardedKey) }

    /**
     * 初始化广告
     */
    fun init(act: Activity) {
        println("$TAG -> init")
        // Set before anything else, because the lazy ids and the banner container all read
        // mActivity.
        mActivity = act
        initSdk(success = {
            callCocosUnityMethod("init_success _$TAG", "")
        }, fail = {
            callCocosUnityMethod("init_fail _$TAG", "")
        })
        val view = createBannerView()
        createInterstitialAd()
        loadBanner()
        loadInterstitialAd()
        // The view is added only after both loads have started; this read creates and attaches the
        // container if no earlier call has.
        bannerViewContainer.addView(view)
    }

    protected abstract fun initSdk(success: ()-> Unit, fail: ()-> Unit)

    abstract fun isInterstitialAdReady(): Boolean
    abstract fun isRewardedAdReady(): Boolean

    protected abstract fun createBannerView(): View
    protected abstract fun createInterstitialAd()

    /**
     * 加载横幅广告
     */
    protected abstract fun loadBanner()

    /**
     * 加载插屏广告
     */
    protected abstract fun loadInterstitialAd()

    /**
     * 展示横幅广告
     */
    fun showBanner(activity: Activity, position: Int) {
        if (!isInit) return
        println("$TAG -> showBanner")
        runOnUi {
            bannerViewContainer.visibility = View.VISIBLE
            bannerViewContainer.setBannerPosition(position)
        }
    }

    /**
     * 展示插屏广告
     */
    abstract fun showInterstitialAd()

    /**
     * 展示激励广告
     */
    abstract fun showRewardedAd()

    /**
     * 隐藏横幅广告
     */
    fun dismissBanner() {
        if (!isInit) return
        println("$TAG -> dismissBanner")
        runOnUi { bannerViewContainer.visibility = View.GONE }
    }
}
