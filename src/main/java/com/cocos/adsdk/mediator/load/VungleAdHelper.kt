/*
 * Connects the Vungle SDK to the mediator's banner and interstitial flow. init starts the SDK, and
 * every load first checks Vungle.isInitialized, failing at once if it is false. Banners go from
 * load through a canPlayAd check to getBanner, and the resulting view is handed to onBannerLoaded
 * and loadBannerOnSuccess. Each interstitial placement gets its own inner Interstitial, which
 * loads through Vungle.loadAd and shows only when canPlayAd is true. When the ad ends, its
 * loadInterstitial callback is invoked.
 */
package com.cocos.adsdk.mediator.load

import android.app.Activity
import com.cocos.adsdk.ext.NO_OP_HANDLER
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.mediator.base.BaseInterstitial
import com.cocos.adsdk.mediator.callback.InterLoadCallBack
import com.cocos.adsdk.mediator.entity.AdsInfo
import com.cocos.adsdk.util.AppliactionUtil
import com.cocos.adsdk.util.NetUtil
import com.vungle.warren.AdConfig
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import java.lang.reflect.Proxy

@Suppress("PrivatePropertyName")
class VungleAdHelper(
    private val activity: Activity,
    private val adsInfo: AdsInfo,
) : MediatorLoaderAbs() {
    companion object {
        /**
         * Serves both as the log prefix and as the value returned by getChannelName.
         */
        val TAG = "vungle"
    }


    override fun init() {
        printThis(this, "调用 Vungle 初始化 ")
        // The SDK reports results only through this callback: errors are logged, and no retry
        // happens here.
        Vungle.init(adsInfo.vungle.appId, activity.applicationContext, object : InitCallback {
            override fun onSuccess() = printThis(this, "$TAG initializationComplete")
            override fun onError(exception: VungleException?) {
                exception?.printStackTrace()
                printThis(this, "$TAG initialization onError")
            }

            // Auto-cache notices are ignored. Cached ads are found later through canPlayAd.
            override fun onAutoCacheAdAvailable(placementId: String) = Unit
        })
    }

    override fun loadBanner(bannerId: String) {
        if (Vungle.isInitialized()) {
            val adConfig = BannerAdConfig().apply {
                adSize = AdConfig.AdSize.BANNER
            }
            // This call happens only once the SDK is ready. After it, exactly one of
            // collectBannerLoadSuccess or collectBannerLoadFail runs in the callback below.
            collectBannerLoad()
            Banners.loadBanner(bannerId, adConfig, object : LoadAdCallback {
                override fun onAdLoad(placementReferenceId: String) {
                    collectBannerLoadSuccess()
                    loadBannerSuccess(bannerId)
                }

                override fun onError(placementReferenceId: String, exception: VungleException) {
                    printThis(
                        this,
                        "Vungle load Banner Ad onError , ${exception.localizedMessage}"
                    )
                    collectBannerLoadFail()
                    loadBannerOnFail?.invoke()
                }
            })
        } else {
            // If the SDK is not initialized, the load fails right away without making a request or
            // calling collectBannerLoad.
            loadBannerOnFail?.invoke()
        }
    }

    private fun loadBannerSuccess(bannerId: String) {
        // A successful load is checked again with canPlayAd, and a false result is reported as a
        // failure.
        if (Banners.canPlayAd(bannerId, AdConfig.AdSize.BANNER)) {
            // Banner play events are ignored: every callback goes to a no-op proxy
            val adBanner = Banners.getBanner(
                bannerId, AdConfig.AdSize.BANNER,
                object : PlayAdCallback by Proxy.newProxyInstance(
                    PlayAdCallback::class.java.classLoader,
                    arrayOf(PlayAdCallback::class.java),
                    NO_OP_HANDLER
                ) as PlayAdCallback {}
            )
            adBanner?.let {
                onBannerLoaded(bannerId, it)
                loadBannerOnSuccess?.invoke(it)
            }
        } else {
            loadBannerOnFail?.invoke()
        }
    }


    /**
     * Each id gets a fresh Interstitial. Its interId and callback are set after construction, and
     * the load and play callbacks read them only when an event arrives.
     */
    override fun newInterstitial(id: String, callback: InterLoadCallBack): BaseInterstitial {
        return Interstitial().apply {
            this.interId = id
            this.loadInterCallback = callback
        }
    }

    override fun getChannelName(): String = TAG


    @Suppress("CanBeParameter")
    private inner class Interstitial : BaseInterstitial() {


        /**
         * One listener is shared by all loads of this instance. It reports this instance's interId
         * rather than the id the SDK passes in.
         */
        private val mLoadAdCallback = object : LoadAdCallback {
            override fun onAdLoad(id: String) {
                collectInterLoadSuccess()
                loadInterCallback.onLoadSuccess(interId)
            }

            override fun onError(id: String, exception: VungleException) {
                collectInterLoadFail()
                printThis(this, "Vungle load Interstitial Ad onError , ${exception.localizedMessage}")
                loadInterCallback.onLoadFail(interId)
            }
        }


        override fun loadInterstitial() {
            if (Vungle.isInitialized()) {
                collectInterLoad()
                Vungle.loadAd(interId, mLoadAdCallback)
            } else {
                loadInterCallback.onLoadFail(interId)
            }
        }


        private val mPlayAdCallback = object : PlayAdCallback {
            override fun onAdClick(id: String) = Unit
            override fun onAdEnd(id: String, completed: Boolean, isCTAClicked: Boolean) = Unit
            // Close handling is tied to the single-argument onAdEnd. The three-argument overload
            // above does nothing.
            override fun onAdEnd(placementId: String) {
                collectInterClose()
                loadInterstitial?.invoke()
            }

            override fun onAdLeftApplication(id: String) = Unit
            override fun onAdRewarded(id: String) = Unit
            override fun onAdStart(id: String) = Unit
            override fun onAdViewed(id: String) = Unit
            override fun onError(placementId: String, exception: VungleException?) {
                printThis(this, "Vungle play onError ${exception?.localizedMessage}")
            }

            override fun creativeId(creativeId: String) = Unit
        }

        override fun isInterstitialReady(interId: String): Boolean {
            // If the network is unavailable, the placement counts as not ready even when the SDK
            // has an ad cached.
            return if (!NetUtil.isNetAvailable(AppliactionUtil.getContext())) {
                false
            } else Vungle.canPlayAd(interId)
        }

        override fun showInterstitial(interId: String) {
            // If canPlayAd is false, the show request is dropped with no callback and without
            // calling collectInterShow.
            if (Vungle.canPlayAd(interId)) {
                collectInterShow()
                Vungle.playAd(interId, null, mPlayAdCallback)
            }
        }


    }


}
