/*
 * Builds a new Yandex banner listener on each invoke. Each callback forwards to the game engine
 * through callCocosUnityMethod, under a method name ending in _banner_YandexAdHelper. No callback
 * triggers a reload or retry.
 */
package com.cocos.adsdk.core

import com.cocos.adsdk.ext.callCocosUnityMethod
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

internal object BannerAdEventListenerFactory: ()-> BannerAdEventListener{
    override fun invoke(): BannerAdEventListener {
        return object : BannerAdEventListener {
            override fun onAdLoaded() {
                callCocosUnityMethod("onAdLoaded_banner_YandexAdHelper","")
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                // Only a load failure sends data: the error code as a decimal string. The other
                // callbacks send an empty string, and the impression data is dropped.
                callCocosUnityMethod("onAdFailedToLoad_banner_YandexAdHelper",adRequestError.code.toString())
            }

            override fun onAdClicked() {
                callCocosUnityMethod("onAdClicked_banner_YandexAdHelper","")
            }

            override fun onLeftApplication() {
                callCocosUnityMethod("onLeftApplication_banner_YandexAdHelper","")
            }

            override fun onReturnedToApplication() {
                callCocosUnityMethod("onReturnedToApplication_banner_YandexAdHelper","")
            }

            override fun onImpression(impressionData: ImpressionData?) {
                callCocosUnityMethod("onImpression_banner_YandexAdHelper","")

            }
        }
    }
}
