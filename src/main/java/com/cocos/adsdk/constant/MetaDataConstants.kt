/*
 * Defines string keys grouped by ad network, covering app, unit, slot and zone identifiers plus a
 * few display settings. Each value repeats its constant's name exactly. Because these are const
 * val, the strings are inlined into every caller at compile time. Renaming a constant therefore
 * leaves its string unchanged, and the string is what has to match wherever the keys are looked
 * up.
 */
package com.cocos.adsdk.constant

object MetaDataConstants {
    // 广告
    const val MOPUB_BANNER_ID = "MOPUB_BANNER_ID"
    const val MOPUB_REWARD_ID = "MOPUB_REWARD_ID"
    const val MOPUB_INTERSTITIAL_ID = "MOPUB_INTERSTITIAL_ID"
    const val MOPUB_APP_ID = "MOPUB_APP_ID"
    /**
     * This AdMob-named test-device key sits in the MoPub group; only its string value is fixed
     * here.
     */
    const val MOPUB_ADMOB_TEST_DEVICES = "MOPUB_ADMOB_TEST_DEVICES"

    // Admob
    const val ADMOB_BANNER_ID = "ADMOB_BANNER_ID"
    const val ADMOB_REWARD_AD_ID = "ADMOB_REWARD_AD_ID"
    const val ADMOB_INTERSTITIAL_ID = "ADMOB_INTERSTITIAL_ID"
    const val ADMOB_REWARDINTERSTITIAL_ID = "ADMOB_REWARDINTERSTITIAL_ID"
    const val ADMOB_AD_APPLICATION_ID = "ADMOB_AD_APPLICATION_ID"

    // HUAWEI
    const val HW_BANNER_ID = "HW_BANNER_ID"
    const val HW_REWARD_AD_ID = "HW_REWARD_AD_ID"
    const val HW_INTERSTITIAL_ID = "HW_INTERSTITIAL_ID"
    const val HW_AD_APPLICATION_ID = "HW_AD_APPLICATION_ID"

    // HUAWEI 配置
    const val HW_APP_ID = "HW_APP_ID"
    /**
     * Next to the Huawei app ID, this group holds keys for a banner size type, a slogan resource
     * and a timeout, so not every Huawei key names an identifier.
     */
    const val HW_BANNER_AD_SIZE_TYPE = "HW_BANNER_AD_SIZE_TYPE"
    const val HW_SCREEN_AD_ID = "HW_SCREEN_AD_ID"
    const val HW_SCREEN_AD_SLOGAN_RES = "HW_SCREEN_AD_SLOGAN_RES"
    const val HW_SCREEN_AD_TIMEOUT = "HW_SCREEN_AD_TIMEOUT"

    // Inmobi
    const val INMOBI_ACCOUNT_ID = "INMOBI_ACCOUNT_ID"

    // AppLovin
    const val MAX_AD_BANNER_ID = "MAX_AD_BANNER_ID"
    const val MAX_AD_REWARDED_ID = "MAX_AD_REWARDED_ID"
    const val MAX_AD_INTERSTITIAL_ID = "MAX_AD_INTERSTITIAL_ID"
    /**
     * Unlike the other three MAX keys, this one names an adaptive-banner setting rather than an ad
     * unit.
     */
    const val MAX_AD_ADAPTIVE_BANNER = "MAX_AD_ADAPTIVE_BANNER"

    // UnityAd
    const val UNITY_AD_BANNER_ID = "UNITY_AD_BANNER_ID"
    const val UNITY_AD_REWARD_ID = "UNITY_AD_REWARD_ID"
    const val UNITY_AD_INTERSTITIAL_ID = "UNITY_AD_INTERSTITIAL_ID"
    const val UNITY_AD_GAME_ID = "UNITY_AD_GAME_ID"

    // AdColony
    const val ADCOLONY_APP_ID = "ADCOLONY_APP_ID"
    /**
     * AdColony has only one zone key, so this group can hold just one zone ID.
     */
    const val ADCOLONY_ZONE_ID = "ADCOLONY_ZONE_ID"

    // vungle AD
    const val VUNGLE_APP_ID = "VUNGLE_APP_ID"

    // pangle AD
    const val PANGLE_APP_ID = "PANGLE_APP_ID"

    // yandex AD
    const val YANDEX_BANNER_ID = "YANDEX_BANNER_ID"
    const val YANDEX_INTERSTITIAL_ID = "YANDEX_INTERSTITIAL_ID"

    // ironSource
    const val IRONSOURCE_APP_KEY = "IRONSOURCE_APP_KEY"

    // amazon
    const val AMAZON_APP_ID = "AMAZON_APP_ID"
    /**
     * Amazon keeps separate leader, banner and interstitial slot keys alongside its app ID.
     */
    const val AMAZON_LEADER_SLOT_ID = "AMAZON_LEADER_SLOT_ID"
    const val AMAZON_BANNER_SLOT_ID = "AMAZON_BANNER_SLOT_ID"
    const val AMAZON_INTER_SLOT_ID = "AMAZON_INTER_SLOT_ID"
}
