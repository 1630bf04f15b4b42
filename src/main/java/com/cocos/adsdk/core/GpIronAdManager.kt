package com.cocos.adsdk.core

import android.annotation.SuppressLint
import android.app.Activity
import com.cocos.adsdk.ext.getSp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object GpIronAdManager  {

    const val TAG = "GpIronAdManager"
    const val KEY_AD_CONFIG = "AdConfig2"

    const val JSON_FIELD_SHOW_INTERSTITIAL = "show_interstitial"
    const val JSON_FIELD_SHOW_BANNER = "show_banner"
    const val JSON_FIELD_BANNER_RATE = "bannerRate"
    const val JSON_FIELD_INTERSTITIAL_RATE = "interstitialRate"
    const val JSON_FIELD_AD_STRATEGY = "ad_strategy"

    // ad_strategy
    const val JSON_ADMOB_INDEX = 0
    const val JSON_IRON_INDEX = 1

    lateinit var context: Activity
   var ironsourceBannerEnable = true
   var admobBannerEnable = true

    private const val LOCAL_AD_CONFIG_JSON =
        """{
  "show_interstitial_after_play": 2,
  "show_interstitial": true,
  "show_banner": true,
  "show_banner_after_playeGame": 1,
"show_interstitial_frequency":1,
  "ad_resume": false,
  "ad_resume_interval": 15,
  "ad_req_failure_max": 10,
  "ad_strategy": [
    {
      "ad_type": "admob",
      "bannerRate": 100,
      "interstitialRate": 100
    },
    {
      "ad_type": "ironsource",
      "bannerRate": 0,
      "interstitialRate": 0
    }
  ],
  "ad_break_type": [
    "ironsource",
    "admob"
  ],
  "ad_break_time": 1,
  "ad_break": true
}"""


    //showAdMobBanner by remote config
    val showAdMobBanner: Boolean by lazy{
        // Drawn once on first access and cached for the process, so every later banner uses the
        // same network preference even if the rates change.
        var result = true
        handleRemoteAdConfig(true, { result = true }, { result = false })
        result
    }




    // show_banner switch from the ad config
    private val showBanner by lazy { configJsonObj.getBoolean(JSON_FIELD_SHOW_BANNER) }

    // show_interstitial switch from the ad config
    private val showInterstitial by lazy { configJsonObj.getBoolean(JSON_FIELD_SHOW_INTERSTITIAL) }


    fun init(context: Activity, isTest: Boolean = false) {
        this.context = context
        GpAdHelper.init(context, isTest)
        IronAdHelper.init(context, isTest)
        initFirebaseRemoteConfig()
    }

    private fun initFirebaseRemoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(
            3600
        ).build()

        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener {
                System.out.println("AdConfig -> firebase ${KEY_AD_CONFIG} " + FirebaseRemoteConfig.getInstance().getString(
                    KEY_AD_CONFIG))
                // Saves the active remote value even when it is empty; the empty string then makes
                // configJsonObj fall back to the bundled config.
                getSp(context)
                    .edit().putString(
                        KEY_AD_CONFIG, FirebaseRemoteConfig.getInstance().getString(
                            KEY_AD_CONFIG
                        )
                    ).apply()
                setBannerEnable()
            }
            .addOnFailureListener {
                setBannerEnable()
            }

    }


    /**
     * Flags only ever move from true to false here, so after a zero banner rate hideBannerAd
     * dismisses that network's banner only once it has loaded, until the process restarts.
     */
    private fun setBannerEnable(){

        val json = configJsonObj
        val jsonAdmobObj = json.getJSONArray(JSON_FIELD_AD_STRATEGY)
            .getJSONObject(JSON_ADMOB_INDEX)
        val jsonIronObj = json.getJSONArray(JSON_FIELD_AD_STRATEGY).getJSONObject(JSON_IRON_INDEX)

        val admobBannerRate = jsonAdmobObj.getInt(JSON_FIELD_BANNER_RATE)
        val ironsourceBannerRate = jsonIronObj.getInt(JSON_FIELD_BANNER_RATE)




        if (admobBannerRate == 0) {
            admobBannerEnable = false
        }

        if (ironsourceBannerRate == 0) {
            ironsourceBannerEnable = false
        }
    }


    /**
     * Built once on first access. If the read happens before the remote fetch completes, the
     * stored value from a previous run or the bundled JSON is used for the rest of the process, so
     * the freshly fetched config only takes effect on a later launch.
     */
    internal val configJsonObj: JSONObject by lazy {
        var configJson = LOCAL_AD_CONFIG_JSON
        try {
            // An empty stored string counts as missing and the bundled config stays; so does stored
            // text that is not valid JSON (caught where the object is built below).
            val saved = getSp(context).getString(KEY_AD_CONFIG, "") ?: LOCAL_AD_CONFIG_JSON
            if (saved.isNotEmpty()) {
                configJson = saved
            }
        } catch (e: Exception) {
            // keep the local config when the stored one can't be read
        }
        System.out.println(" AdConfig configJsonObj-> ${configJson}")

        try { JSONObject(configJson) } catch (e: Exception) { JSONObject(LOCAL_AD_CONFIG_JSON) }
    }

    fun showBannerAd(activity: Activity, position: Int) {
        // Hides any current banner first so only one network shows at a time.
        hideBannerAd()
        if (!showBanner) return
        if (showAdMobBanner) {
            if (GpAdHelper.isBannerLoaded) {
                GpAdHelper.showBanner(activity, position)
            } else if (IronAdHelper.isBannerLoad()) {
                IronAdHelper.showBanner(activity, position)
            } else {
                // Neither banner is loaded, so the preferred network is asked to show anyway.
                GpAdHelper.showBanner(activity, position)
            }
        } else {
            if (IronAdHelper.isBannerLoad()) {
                IronAdHelper.showBanner(activity, position)
            } else if (GpAdHelper.isBannerLoaded) {
                GpAdHelper.showBanner(activity, position)
            } else {
                IronAdHelper.showBanner(activity, position)
            }
        }

    }

    fun hideBannerAd() {
        System.out.println("GpIronAdManager -> hideBannerAd")
        // A network whose rate is 0 is still dismissed once its banner has loaded, since
        // showBannerAd falls back to any loaded banner.
        if(admobBannerEnable || GpAdHelper.isBannerLoaded)
        GpAdHelper.dismissBanner()
        if(ironsourceBannerEnable || IronAdHelper.isBannerLoad())
        IronAdHelper.dismissBanner()
    }


    fun getBannerVisibility(): Boolean = GpAdHelper.isBannerVisible() || IronAdHelper.isBannerVisible()

    fun interstitialAdIsOK(): Boolean {
        // ironSource is checked first; showInterstitialAd shows the network chosen by the weighted
        // draw, or the other one when only that one is ready.
        var result = IronAdHelper.isInterstitialAdReady() || GpAdHelper.isInterstitialAdReady()
        System.out.print("GpIronAdManager , 调用-> interstitialAdIsOK  = ${result}")
        return result
    }

    fun showInterstitialAd() {
        System.out.print("GpIronAdManager , 调用 -> showInterstitialAd ")
        if (!showInterstitial) return
        handleRemoteAdConfig(false, {
            if (GpAdHelper.isInterstitialAdReady() || !IronAdHelper.isInterstitialAdReady()) {
                GpAdHelper.showInterstitialAd()
            } else {
                IronAdHelper.showInterstitialAd()
            }
        }, {
            if (IronAdHelper.isInterstitialAdReady() || !GpAdHelper.isInterstitialAdReady()) {
                IronAdHelper.showInterstitialAd()
            } else {
                GpAdHelper.showInterstitialAd()
            }
        })
    }



    /**
     * Picks one network by weighted random draw from ad_strategy, using banner rates when isBanner
     * is true and interstitial rates otherwise, and runs exactly one of the two callbacks. Index 0
     * of the array is read as AdMob and index 1 as ironSource regardless of ad_type.
     */
    internal fun handleRemoteAdConfig(isBanner:Boolean ,adMob:()->Unit,iron:()->Unit) {


        val json = configJsonObj
        val jsonAdmobObj = json.getJSONArray(JSON_FIELD_AD_STRATEGY)
            .getJSONObject(JSON_ADMOB_INDEX)
        val jsonIronObj = json.getJSONArray(JSON_FIELD_AD_STRATEGY).getJSONObject(JSON_IRON_INDEX)

        val admobBannerRate = jsonAdmobObj.getInt(JSON_FIELD_BANNER_RATE)
        val ironsourceBannerRate = jsonIronObj.getInt(JSON_FIELD_BANNER_RATE)

        val admobInterstitialRate = jsonAdmobObj.getInt(JSON_FIELD_INTERSTITIAL_RATE)
         val ironsourceInterstitialRate = jsonIronObj.getInt(JSON_FIELD_INTERSTITIAL_RATE)



        val bannerRateTotal =admobBannerRate + ironsourceBannerRate
        val interstitialRateTotal =admobInterstitialRate + ironsourceInterstitialRate
        if(isBanner){
            // Range 1..total gives total outcomes and index <= admobRate wins for AdMob, so each
            // network gets its rate of them: with 100 and 0, AdMob always wins; with 0 and 100,
            // ironSource always wins; with both zero the range is empty, index is 0 and AdMob is
            // chosen.
            var index = (1..bannerRateTotal).randomOrNull() ?: 0
            // admob
            if (index <= admobBannerRate) {
                adMob()
            } else {
                // iron
                iron()
            }
        }else{
            var index = (1..interstitialRateTotal).randomOrNull() ?: 0
            // admob
            if (index <= admobInterstitialRate) {
                adMob()
            } else {
                // iron
                iron()
            }
        }

    }
}
