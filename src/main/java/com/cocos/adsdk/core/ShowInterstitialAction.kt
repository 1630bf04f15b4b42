/*
 * Shows the current interstitial only when isInterstitialAdReady reports one; otherwise it does
 * nothing.
 */
package com.cocos.adsdk.core

internal object ShowInterstitialAction : ()-> Unit
{
    override fun invoke() {
        if(YandexAdHelper.isInterstitialAdReady()){
            YandexAdHelper.interstitialAd?.show()
        }
    }
}
