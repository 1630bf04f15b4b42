/*
 * Declares what an ad helper must provide: initializing with an Activity, showing and dismissing a
 * banner, showing interstitial and rewarded ads with readiness checks, and reporting banner and
 * interstitial ids.
 */
package com.cocos.adsdk.core.inter

import android.app.Activity

interface IAdHelper {

    fun init(activity: Activity)

    fun showBanner(activity: Activity, position: Int)

    fun dismissBanner()

    fun showInterstitialAd()

    fun isInterstitialAdReady(): Boolean

    fun showRewardedAd()

    fun isRewardedAdReady(): Boolean

    fun getBannerId(): String

    fun getInterId(): String
}
