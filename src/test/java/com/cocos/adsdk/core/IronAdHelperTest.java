/*
 * Runs IronAdHelper's normal path. Init creates a banner layout that starts hidden, and the banner
 * and interstitial report loaded only after queued work runs. A banner is then shown at the bottom
 * and dismissed, and one interstitial is shown. The final counter string shows that showing the
 * interstitial starts a second interstitial load.
 */
package com.cocos.adsdk.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronAdHelperTest {
    private final IronAdHelper iron = IronAdHelper.INSTANCE;
    private Activity act;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        act = Ads.activity();
    }

    @Test
    public void bannerAndInterstitialLoadShowAndAreCounted() {
        iron.init(act, false);
        IronSourceBannerLayout banner = Ads.view(act, IronSourceBannerLayout.class);
        // The banner view exists right after init but stays GONE and unloaded until idle(0) lets
        // the pending load finish.
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(iron.isBannerLoad());
        GameHost.idle(0);
        assertTrue(iron.isBannerLoad());
        assertTrue(iron.isInterstitialAdReady());

        // Position 0 places the banner at the bottom, as the gravity check confirms.
        iron.showBanner(act, 0);
        assertTrue(iron.isBannerVisible());
        assertEquals(Ads.BOTTOM, Ads.gravity(banner));
        iron.dismissBanner();
        assertFalse(iron.isBannerVisible());

        iron.showInterstitialAd();
        // Readiness drops as soon as the ad is shown and comes back only after the queued reload
        // runs.
        assertFalse(iron.isInterstitialAdReady());
        GameHost.idle(0);
        assertTrue(iron.isInterstitialAdReady());
        // The totals are one banner load and one banner show. There are two interstitial loads,
        // the initial one plus the one after the show, and one interstitial show.
        assertEquals("IronAdHelper: banner loads: 1,banner shows: 1,interstitial loads: 2,interstitial shows: 1",
                Ads.ironCounts());
    }
}
