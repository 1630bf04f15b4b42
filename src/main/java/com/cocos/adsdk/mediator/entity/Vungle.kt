/*
 * Holds a Vungle app id plus banner and interstitial ids, each kept as one string.
 */
package com.cocos.adsdk.mediator.entity

data class Vungle(
        val appId: String,
        val bannerIds: String,
        val interstitialIds: String
)
