/*
 * Loads MoPub banner and interstitial ads for one activity and reports each stage through the
 * inherited collect counters and callbacks. init starts the SDK, calls callCocosUnityMethod once
 * it finishes, and only then sets up the consent flow. A banner load builds a new view, attaches a
 * listener and calls loadAd. Each interstitial is a separate object from newInterstitial that
 * loads on request and reloads after being dismissed.
 */
package com.cocos.adsdk.mediator.load

import android.app.Activity
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.mediator.base.BaseInterstitial
import com.cocos.adsdk.mediator.callback.InterLoadCallBack
import com.cocos.adsdk.mediator.entity.AdsInfo
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView

class MoPubAdHelper(
    private val activity: Activity,
    private val adsInfo: AdsInfo
) : MediatorLoaderAbs() {
    companion object {
        /**
         * TAG is also the channel name and the suffix of the Unity method, giving
         * "onInitializationFinished_mopub".
         */
        val TAG = "mopub"
    }

    /**
     * Replaced by a new view on every banner load, so only the latest banner is held; volatile
     * makes that write visible across threads.
     */
    @Volatile
    private var mAdView: MoPubView? = null

    override fun getChannelName(): String {
        return TAG
    }

    override fun loadBanner(bannerId: String) {
        newBannerViewAndLoad(bannerId)
    }

    override fun init() {
        // Only the first comma-separated banner id configures the SDK; split always returns at
        // least one element, so [0] does not throw.
        val sdkBuilder = SdkConfiguration.Builder(adsInfo.mopub.bannerIds.split(",")[0])
        MoPub.initializeSdk(
            activity.applicationContext,
            sdkBuilder.build()
        ) {
            // Runs only after SDK initialization completes, which is why consent setup is started
            // here rather than in init.
            callCocosUnityMethod("onInitializationFinished_$TAG", "")
            printThis(this, "MoPub initializeSdk Finished")
            initPersonalInfoManage()
        }
    }


    private fun initPersonalInfoManage() {
        val personalInfoMgr = MoPub.getPersonalInformationManager()

        // Ensure we have a valid personal information manager
        if (personalInfoMgr == null) {
            // Without a manager no dialog is shown and no consent listener is registered.
            return
        }

        // Ensure that a consent request form is even required before making the consent dialog available
        if (personalInfoMgr.shouldShowConsentDialog()) {
            // The dialog is shown only after it loads and reports ready; a load failure leaves
            // consent unchanged.
            personalInfoMgr.loadConsentDialog(object : ConsentDialogListener {
                override fun onConsentDialogLoaded() {
                    // The consent dialog has been successfully loaded. Show it!
                    if (personalInfoMgr.isConsentDialogReady()) {
                        personalInfoMgr.showConsentDialog()
                    }
                }

                override fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode) {
                }
            })
        }

        // Keep the granted consent in line with whether personal information may be collected.
        personalInfoMgr.subscribeConsentStatusChangeListener { _, _, _ ->
            if (MoPub.canCollectPersonalInformation()) {
                personalInfoMgr.grantConsent()
            } else {
                personalInfoMgr.revokeConsent()
            }
        }

        // Grant consent right away if personal information can already be collected.
        if (MoPub.canCollectPersonalInformation()) {
            personalInfoMgr.grantConsent()
        }
    }


    @Synchronized
    fun newBannerViewAndLoad(bannerId: String) {
        runOnUi {
            this.mAdView = MoPubView(activity.application).apply {
                adUnitId = bannerId
                // With autorefresh off, a new banner appears only when newBannerViewAndLoad is
                // called again.
                setAutorefreshEnabled(false)
                setAdSize(MoPubView.MoPubAdSize.HEIGHT_50)
                setBannerAdListener(object : MoPubView.BannerAdListener {
                    override fun onBannerLoaded(banner: MoPubView) {
                        // On success the counter is updated, the base class receives the id and
                        // view, and then the optional success lambda gets the view.
                        collectBannerLoadSuccess()
                        onBannerLoaded(bannerId, banner)
                        loadBannerOnSuccess?.invoke(banner)
                    }

                    override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
                        // On failure the counter and optional failure lambda run before the error
                        // code is logged.
                        collectBannerLoadFail()
                        loadBannerOnFail?.invoke()
                        printThis(
                            this,
                            "$TAG onBannerFailed  code = ${errorCode?.intCode} ,message= ${errorCode?.toString()}"
                        )
                    }

                    override fun onBannerClicked(banner: MoPubView?) {
                    }

                    override fun onBannerExpanded(banner: MoPubView?) {
                    }

                    override fun onBannerCollapsed(banner: MoPubView?) {
                    }

                })
            }
            // Reads the field just assigned and passes it to the private overload, which counts
            // the load attempt before calling loadAd.
            mAdView?.let { loadBanner(it) }
        }
    }

    /**
     * A private overload taking a view, distinct from the overridden loadBanner(bannerId) that
     * creates one.
     */
    private fun loadBanner(adView: MoPubView) {
        runOnUi {
            collectBannerLoad()
            adView.loadAd()
        }
    }

    override fun newInterstitial(
        id: String,
        callback: InterLoadCallBack,
    ): BaseInterstitial {
        // A fresh object per call carries the id and callback; nothing loads until
        // loadInterstitial is called.
        return Interstitial().apply {
            interId = id
            loadInterCallback = callback
        }
    }


    private inner class Interstitial : BaseInterstitial() {

        /**
         * Each load replaces this with a new MoPubInterstitial, so ready checks and show use only
         * the latest one.
         */
        private var inter: MoPubInterstitial? = null

        override fun loadInterstitial() {
            newInterstitialAdAndLoad(interId)
        }

        @Synchronized
        private fun newInterstitialAdAndLoad(interstitialId: String) {
            runOnUi {
                val mopubInterstitial = MoPubInterstitial(activity, interstitialId)
                // The listener is attached before load so the load result reaches
                // collectInterLoadSuccess or collectInterLoadFail.
                mopubInterstitial.interstitialAdListener = mInterstitialAdListener
                inter = mopubInterstitial
                collectInterLoad()
                inter?.load()
            }
        }

        override fun isInterstitialReady(interId: String): Boolean {
            // Returns false while no load has started, because inter is still null.
            return inter?.isReady == true
        }

        override fun showInterstitial(interId: String) {
            runOnUi {
                // If the ad is not ready, show does nothing and no show is counted.
                if (inter?.isReady == true) {
                    collectInterShow()
                    inter?.show()
                }
            }
        }

        private val mInterstitialAdListener = object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                collectInterLoadSuccess()
                loadInterCallback.onLoadSuccess(interId)
            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                collectInterClose()
                // Counts the close, then calls the nullable loadInterstitial function property,
                // not the loadInterstitial() method.
                loadInterstitial?.invoke()
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
            }

            override fun onInterstitialFailed(
                interstitial: MoPubInterstitial?,
                errorCode: MoPubErrorCode?,
            ) {
                collectInterLoadFail()
                // Reports the failing id to the load callback, then logs the error code.
                loadInterCallback.onLoadFail(interId)
                printThis(this, "onInterstitialFailed  message =" + errorCode)
            }

        }

    }
}
