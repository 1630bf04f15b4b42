/*
 * Chartboost app id, app signature, and banner and interstitial id strings.
 */
package com.cocos.adsdk.mediator.entity

data class Chartboost(
    val appId: String,
    val appSignature: String,
    val bannerIds: String,
    val interstitialIds: String
)
