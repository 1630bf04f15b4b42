/*
 * Checks that BaseAdHelper derives its three tags by prefixing "_banner_", "_inter_" and
 * "_rewarded_" to the subclass's TAG. For example, TAG "Demo" gives "_inter_Demo".
 */
package com.cocos.adsdk.core.base

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAdHelperTest {
    @Test
    fun tagsCarryTheSubclassTag() {
        // The overrides do nothing and return empty or false values, because only the tag
        // properties are read.
        val helper = object : BaseAdHelper() {
            override val TAG = "Demo"
            override val bannerKey = ""
            override val interKey = ""
            override val rewardedKey = ""
            override fun initSdk(success: () -> Unit, fail: () -> Unit) {}
            override fun isInterstitialAdReady() = false
            override fun isRewardedAdReady() = false
            override fun createBannerView() = View(null)
            override fun createInterstitialAd() {}
            override fun loadBanner() {}
            override fun loadInterstitialAd() {}
            override fun showInterstitialAd() {}
            override fun showRewardedAd() {}
            // Collects the three tags in a list so that one assertion can compare them.
            fun tags() = listOf(bannerTag, interTag, rewardedTag)
        }
        assertEquals(listOf("_banner_Demo", "_inter_Demo", "_rewarded_Demo"), helper.tags())
    }
}
