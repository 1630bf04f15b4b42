/*
 * Creates the banner ad, then the interstitial ad, and only then resumes the timed banner load
 * task.
 */
package com.cocos.adsdk.core

internal object InitAdsAction : ()-> Unit{
    override fun invoke() {
        YandexAdHelper.createBannerAd()
        YandexAdHelper.createInterstitialAd()
        YandexAdHelper.resumeBannerLoadTimedTask()
    }
}
