/*
 * Top-level ad configuration: per-network ids plus banner and interstitial line items.
 */
package com.cocos.adsdk.mediator.entity

data class AdEntity(
    val ads_info: AdsInfo,
    val ban_lineitem: List<BanLineitem>,
    val ban_refresh: Int,
    val int_lineitem: List<IntLineitem>,
    val mopub_ad_state: Int,
    val req_once_load_num: Int,
    val req_once_load_timeout: Int
)
