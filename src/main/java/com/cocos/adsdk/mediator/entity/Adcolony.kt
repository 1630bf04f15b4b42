/*
 * Adcolony app id and banner and interstitial ids, each one String.
 */
package com.cocos.adsdk.mediator.entity

data class Adcolony(
    val appId: String,
    val bannerIds: String,
    val interstitialIds: String
)
