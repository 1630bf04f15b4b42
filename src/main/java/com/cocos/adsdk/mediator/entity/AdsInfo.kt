/*
 * Groups per-network credentials; every network field is non-nullable.
 */
package com.cocos.adsdk.mediator.entity

data class AdsInfo(
    val adcolony: Adcolony,
    val chartboost: Chartboost,
    val hyprMX: HyprMX,
    val mopub: Mopub,
    val vungle: Vungle
)
