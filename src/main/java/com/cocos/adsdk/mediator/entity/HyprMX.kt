/*
 * HyprMX app id plus banner and interstitial id strings.
 */
package com.cocos.adsdk.mediator.entity

data class HyprMX(
    val appId: String,
    val bannerIds: String,
    val interstitialIds: String
)
