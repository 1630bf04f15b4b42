/*
 * Checks IronAdHelper when the IRONSOURCE_APP_KEY meta-data is empty. After init neither the
 * banner nor the interstitial is loaded. Asking to show the interstitial then leads to a new load
 * attempt 15 s later, and no show is ever counted.
 */
package com.cocos.adsdk.core;

import static org.junit.Assert.*;

import android.app.Activity;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronAdHelperNoKeyTest {
    private final IronAdHelper iron = IronAdHelper.INSTANCE;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void withoutAppKeyNothingLoadsAndTheInterstitialRetriesAfter15s() {
        Activity act = Ads.activity();
        // Ads.ironCounts is null before init, so the later endsWith checks see only counts made in
        // this test.
        assertNull(Ads.ironCounts());
        Ads.meta("IRONSOURCE_APP_KEY", "");
        iron.init(act, false);
        GameHost.idle(0);
        assertFalse(iron.isBannerLoad() || iron.isInterstitialAdReady());
        iron.showInterstitialAd();
        // At 14,900 ms one interstitial load has been counted. The next 100 ms crosses the 15 s
        // mark, and the count goes from 1 to 2 with shows still at 0.
        GameHost.idle(14_900);
        assertTrue(Ads.ironCounts().endsWith("interstitial loads: 1,interstitial shows: 0"));
        GameHost.idle(100);
        assertTrue(Ads.ironCounts().endsWith("interstitial loads: 2,interstitial shows: 0"));
    }
}
