/*
 * Checks how the ad manager chooses between AdMob and ironSource with the bundled config, and that
 * a stored config which is not JSON is ignored. The config is read once per JVM, so the first
 * test, named to run first, sees the bad stored value before any other test reads the config.
 */
package com.cocos.adsdk.core;

import static com.cocos.adsdk.core.Ads.view;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.cocos.adsdk.ext.SpExtKt;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.Arrays;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** The config is read once per JVM: the methods run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class GpIronAdManagerTest {
    private final GpIronAdManager mgr = GpIronAdManager.INSTANCE;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void aStoredConfigThatIsNotJsonLeavesTheBundledOne() {
        Activity act = Ads.activity();
        SpExtKt.getSp(act).edit().putString("AdConfig2", "not json").commit();
        // setContext alone does not initialise the networks, so a show request reports adNotInit.
        mgr.setContext(act);
        mgr.showInterstitialAd();
        assertEquals(Arrays.asList("adNotInit(showInterstitialAd)"), HuaWeiManager.calls);
    }

    @Test
    public void bundledConfigPrefersAdMobAndFallsBackToTheLoadedIronSourceBanner() {
        Activity act = Ads.activity();
        // Before init no interstitial is ready; after init and idling one is.
        assertFalse(mgr.interstitialAdIsOK());
        mgr.init(act, false);
        GameHost.idle(0);
        assertTrue(mgr.interstitialAdIsOK());
        // only ironSource's interstitial is loaded: it shows though the draw picks AdMob
        mgr.showInterstitialAd();
        // The ironSource log confirms the interstitial was shown from a ready state.
        assertTrue(Ads.log("StubIronSource").contains("showInterstitial ready=true"));

        // AdMob's banner is only created by this first call, so the loaded ironSource one shows
        mgr.showBannerAd(act, 1);
        IronSourceBannerLayout iron = view(act, IronSourceBannerLayout.class);
        AdView admob = view(act, AdView.class);
        assertEquals(View.VISIBLE, iron.getVisibility());
        assertEquals(Ads.TOP, Ads.gravity(iron));
        assertEquals(View.GONE, admob.getVisibility());
        assertTrue(mgr.getBannerVisibility());
        // Idling lets the AdMob banner load, so the next request shows AdMob at the bottom and
        // keeps ironSource hidden.
        GameHost.idle(0);
        mgr.showBannerAd(act, 0);
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals(Ads.BOTTOM, Ads.gravity(admob));
        mgr.hideBannerAd();
        // hideBannerAd hides both networks' banners.
        assertEquals(View.GONE, admob.getVisibility());
        assertEquals(View.GONE, iron.getVisibility());

        GpAdHelper.INSTANCE.loadInterstitialAd();
        GameHost.idle(0);
        mgr.showInterstitialAd();
        GameHost.idle(0);
        // Once AdMob's interstitial is loaded, the manager shows it.
        assertTrue(HuaWeiManager.calls.containsAll(Arrays.asList(
                "onAdOpened_interstitial_callback_gp()", "onAdClosed_interstitial_callback_gp()")));
        // ironSource's interstitial is still ready, as it was not the one shown.
        assertTrue(IronAdHelper.INSTANCE.isInterstitialAdReady());
    }
}
