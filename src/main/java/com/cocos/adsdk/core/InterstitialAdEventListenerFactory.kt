/*
 * Builds a Yandex interstitial listener that forwards each callback to the game engine under a
 * name ending in _inter_YandexAdHelper and drives the reload cycle. A successful load resets the
 * interstitial count on YandexAdHelper.errorRetryer. A failed load hands a reload to the retryer
 * before reporting the error code. A dismissal is reported first, and then the next ad starts
 * loading.
 */
package com.cocos.adsdk.core

import com.cocos.adsdk.ext.callCocosUnityMethod
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

internal object InterstitialAdEventListenerFactory: () -> InterstitialAdEventListener{
    override fun invoke(): InterstitialAdEventListener {
        return object : InterstitialAdEventListener {
            override fun onAdLoaded() {
                YandexAdHelper.errorRetryer.resetInterCount()
                callCocosUnityMethod("onAdLoaded_inter_YandexAdHelper","")
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                // The reload is passed as a lambda, so errorRetryer decides whether and when
                // loadInterstitialAd runs.
                YandexAdHelper.errorRetryer.retryInter { YandexAdHelper.loadInterstitialAd() }
                callCocosUnityMethod("onAdFailedToLoad_inter_YandexAdHelper",adRequestError.code.toString())
            }

            override fun onAdShown() {
                callCocosUnityMethod("onAdShown_inter_YandexAdHelper","")
            }

            override fun onAdDismissed() {
                callCocosUnityMethod("onAdDismissed_inter_YandexAdHelper","")
                // Loading again right after dismissal keeps a new ad on the way for the next show.
                YandexAdHelper.loadInterstitialAd()
            }

            override fun onAdClicked() {
                callCocosUnityMethod("onAdClicked_inter_YandexAdHelper","")
            }

            override fun onLeftApplication() {
                callCocosUnityMethod("onLeftApplication_inter_YandexAdHelper","")
            }

            override fun onReturnedToApplication() {
                callCocosUnityMethod("onReturnedToApplication_inter_YandexAdHelper","")
            }

            override fun onImpression(impressionData: ImpressionData?) {
                callCocosUnityMethod("onImpression_inter_YandexAdHelper","")
            }
        }
    }
}
