/*
 * Checks that a stored AdConfig2 weighted toward ironSource makes the ad manager show ironSource
 * for both banner and interstitial. The config is written to the shared preferences before init,
 * then a banner and an interstitial are requested and the visible view and recorded calls show
 * which network was chosen.
 */
package com.cocos.adsdk.core;

import static com.cocos.adsdk.core.Ads.view;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.cocos.adsdk.ext.SpExtKt;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpIronAdManagerStoredConfigTest {
    private final GpIronAdManager mgr = GpIronAdManager.INSTANCE;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void storedConfigWeightingIronSourceChoosesItForBannerAndInterstitial() {
        Activity act = Ads.activity();
        // Weights 0 for AdMob against 1000000000 for ironSource, with both ad kinds switched on,
        // so the weighted choice picks ironSource.
        SpExtKt.getSp(act).edit().putString("AdConfig2", "{\"show_banner\":true,\"show_interstitial\":true,"
                + "\"ad_strategy\":[{\"ad_type\":\"admob\",\"bannerRate\":0,\"interstitialRate\":0},"
                + "{\"ad_type\":\"ironsource\",\"bannerRate\":1000000000,\"interstitialRate\":1000000000}]}").commit();
        mgr.init(act, false);
        // no banner has loaded yet: the weighted choice alone decides
        mgr.showBannerAd(act, 0);
        IronSourceBannerLayout iron = view(act, IronSourceBannerLayout.class);
        assertEquals(View.VISIBLE, iron.getVisibility());
        assertEquals(Ads.BOTTOM, Ads.gravity(iron));
        // The AdMob banner view exists but is kept GONE.
        assertEquals(View.GONE, view(act, AdView.class).getVisibility());

        // AdMob's interstitial is made ready first, so the test shows that the weighting, not
        // availability, decides.
        GpAdHelper.INSTANCE.loadInterstitialAd();
        GameHost.idle(0);
        assertTrue(GpAdHelper.INSTANCE.isInterstitialAdReady());
        mgr.showInterstitialAd();
        GameHost.idle(0);
        assertFalse(HuaWeiManager.got("onAdOpened_interstitial_callback_gp"));
        // No AdMob open callback, and the ironSource count dialog records one interstitial show.
        assertTrue(Ads.ironCounts().endsWith("interstitial shows: 1"));
    }
}
