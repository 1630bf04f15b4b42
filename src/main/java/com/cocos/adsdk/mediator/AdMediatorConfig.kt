/*
 * Holds the default ad mediation setup, made of the loader classes for the ad networks and a JSON
 * string with network credentials plus banner and interstitial line items. Both are mutable vars,
 * so other code can reassign them at runtime.
 */
package com.cocos.adsdk.mediator

import com.cocos.adsdk.mediator.load.AdColonyHelper
import com.cocos.adsdk.mediator.load.ChartboostAdHelper
import com.cocos.adsdk.mediator.load.HyprmxAdHelper
import com.cocos.adsdk.mediator.load.MediatorLoaderAbs
import com.cocos.adsdk.mediator.load.MoPubAdHelper
import com.cocos.adsdk.mediator.load.VungleAdHelper

object AdMediatorConfig {

    /**
     * There are five loader classes, each a subclass of MediatorLoaderAbs, kept as Class objects
     * rather than instances.
     */
    var CHANNEL_CLASS: ArrayList<Class<out MediatorLoaderAbs>> = arrayListOf(
        VungleAdHelper::class.java,
        MoPubAdHelper::class.java,
        ChartboostAdHelper::class.java,
        AdColonyHelper::class.java,
        HyprmxAdHelper::class.java
    )

    /**
     * ads_info maps each network key to its adn, its appId and its comma-separated bannerIds and
     * interstitialIds, and chartboost also carries an appSignature. An empty bannerIds, as for
     * chartboost and hyprMX, lists no banners. ban_lineitem and int_lineitem give each placement a
     * priority and an adn. Every adn there matches an ads_info key, and every placementid appears
     * in that network's ID list. For example, banner priority 1 is vungle's first banner ID and
     * interstitial priority 8 is hyprMX's Interstitial_POS1.
     */
    var AD_CONFIG_JSON: String = """{
    "req_once_load_num": 2,
    "req_once_load_timeout": 1500,
    "ban_refresh": 40,
    "mopub_ad_state": 1,
    "ads_info": {
        "mopub": {
            "adn": "mopub",
            "appId": "YOUR_MOPUB_APP_ID",
            "bannerIds": "YOUR_MOPUB_BANNER_ID_1,YOUR_MOPUB_BANNER_ID_2",
            "interstitialIds": "YOUR_MOPUB_INTERSTITIAL_ID_1,YOUR_MOPUB_INTERSTITIAL_ID_2"
        },
        "adcolony": {
            "adn": "adcolony",
            "appId": "YOUR_ADCOLONY_APP_ID",
            "bannerIds": "YOUR_ADCOLONY_BANNER_ZONE_ID",
            "interstitialIds": "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID"
        },
        "chartboost": {
            "adn": "chartboost",
            "appId": "YOUR_CHARTBOOST_APP_ID",
            "appSignature": "YOUR_CHARTBOOST_APP_SIGNATURE",
            "bannerIds": "",
            "interstitialIds": "solitaire_Amz_Mopub_INT_005,solitaire_Amz_Mopub_INT"
        },
        "vungle": {
            "adn": "vungle",
            "appId": "YOUR_VUNGLE_APP_ID",
            "bannerIds": "YOUR_VUNGLE_BANNER_ID_1,YOUR_VUNGLE_BANNER_ID_2",
            "interstitialIds": "YOUR_VUNGLE_INTERSTITIAL_ID_1,YOUR_VUNGLE_INTERSTITIAL_ID_2"
        },
        "hyprMX": {
            "adn": "hyprMX",
            "appId": "YOUR_HYPRMX_APP_ID",
            "bannerIds": "",
            "interstitialIds": "Interstitial_POS1"
        }
    },
    "ban_lineitem": [
        {
            "priority": 1,
            "adn": "vungle",
            "placementid": "YOUR_VUNGLE_BANNER_ID_1"
        },
        {
            "priority": 2,
            "adn": "mopub",
            "placementid": "YOUR_MOPUB_BANNER_ID_1"
        },
        {
            "priority": 3,
            "adn": "adcolony",
            "placementid": "YOUR_ADCOLONY_BANNER_ZONE_ID"
        },
        {
            "priority": 4,
            "adn": "vungle",
            "placementid": "YOUR_VUNGLE_BANNER_ID_2"
        },
        {
            "priority": 5,
            "adn": "mopub",
            "placementid": "YOUR_MOPUB_BANNER_ID_2"
        }
    ],
    "int_lineitem": [
        {
            "priority": 1,
            "adn": "vungle",
            "placementid": "YOUR_VUNGLE_INTERSTITIAL_ID_1"
        },
        {
            "priority": 2,
            "adn": "mopub",
            "placementid": "YOUR_MOPUB_INTERSTITIAL_ID_1"
        },
        {
            "priority": 3,
            "adn": "chartboost",
            "placementid": "solitaire_Amz_Mopub_INT_005"
        },
        {
            "priority": 4,
            "adn": "adcolony",
            "placementid": "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID"
        },
        {
            "priority": 5,
            "adn": "vungle",
            "placementid": "YOUR_VUNGLE_INTERSTITIAL_ID_2"
        },
        {
            "priority": 6,
            "adn": "mopub",
            "placementid": "YOUR_MOPUB_INTERSTITIAL_ID_2"
        },
        {
            "priority": 7,
            "adn": "chartboost",
            "placementid": "solitaire_Amz_Mopub_INT"
        },
        {
            "priority": 8,
            "adn": "hyprMX",
            "placementid": "Interstitial_POS1"
        }
    ]
}"""

}
